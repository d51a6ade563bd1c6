/*
 * Click listener that sets downloadCancelled and resets lastProgress to 0. It then sends a zero
 * progress, passes state 0 to handleDownloadState and closes the download dialog.
 */
package com.veldaza.android.activity;

import android.view.View;

class StartDownloadListener implements View.OnClickListener{

		final MoreActivity activity;
		
		StartDownloadListener(MoreActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View view) {
			activity.downloadCancelled = true;
			activity.lastProgress = 0;
			activity.sendProgress(0);
			activity.handleDownloadState(0);
			activity.downloadDialog.dismiss();
		}
		
	}
