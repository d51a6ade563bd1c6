/*
 * Click listener that opens MyAddrNewActivity with no extras, unlike the edit path, which passes
 * an existing address as addrdata.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class NewAddressClickListener implements View.OnClickListener{

		final MyAddrActivity activity;
		
		NewAddressClickListener(MyAddrActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View view) {
			Intent intent=new Intent(activity,MyAddrNewActivity.class);
			activity.startActivity(intent);
		}
		
	}
