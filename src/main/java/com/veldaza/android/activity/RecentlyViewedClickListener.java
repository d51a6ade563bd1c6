/*
 * Click listener that starts RecentlyViewedActivity, using its MoreActivity as both the Intent's
 * context and the launcher.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class RecentlyViewedClickListener implements View.OnClickListener{

		final MoreActivity activity;
		
		RecentlyViewedClickListener(MoreActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View view) {
			Intent intent=new Intent(activity,RecentlyViewedActivity.class);
			activity.startActivity(intent);
		}
		
	}
