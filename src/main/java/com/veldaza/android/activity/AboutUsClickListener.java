/*
 * Click listener that opens AboutUsActivity, using the MoreActivity it holds as both the Intent's
 * context and the launcher.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener implements View.OnClickListener{

		final MoreActivity activity;
		
		AboutUsClickListener(MoreActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View view) {
			Intent intent=new Intent(activity,AboutUsActivity.class);
			activity.startActivity(intent);
		}
		
	}
