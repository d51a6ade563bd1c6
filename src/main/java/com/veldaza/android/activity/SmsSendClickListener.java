/*
 * Click listener that runs SmsFetchRunnable on a new thread, keeping the fetch off the UI thread.
 */
package com.veldaza.android.activity;

import android.view.View;

class SmsSendClickListener implements View.OnClickListener{

		final MoreActivity activity;
		
		SmsSendClickListener(MoreActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View view) {
			new Thread(new SmsFetchRunnable(this)).start();
		}
		
	}
