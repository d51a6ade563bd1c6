/*
 * Click listener that starts FunctionHelpActivity, using its MoreActivity as both the Intent's
 * context and the launcher.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class FunctionHelpClickListener implements View.OnClickListener{
		
		final MoreActivity activity;
		
		FunctionHelpClickListener(MoreActivity activity){
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			Intent intent=new Intent(activity,FunctionHelpActivity.class);
			activity.startActivity(intent);
		}
		
	}
