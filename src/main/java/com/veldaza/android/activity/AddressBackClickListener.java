/*
 * Click listener that finishes the MyAddrActivity it holds, closing that screen on a tap.
 */
package com.veldaza.android.activity;

import android.view.View;

class AddressBackClickListener implements View.OnClickListener{

		final MyAddrActivity activity;
		
		AddressBackClickListener(MyAddrActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View view) {
			activity.finish();
		}
		
	}
