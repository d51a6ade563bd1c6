/*
 * Click listener that cancels a download: it sets paused so DownloadThread's read loop stops,
 * clears installing and closes the dialog.
 */
package com.veldaza.android.activity;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener{
		
		final MoreActivity activity;
		
		CancelDownloadListener(MoreActivity activity){
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			activity.paused = true;
			activity.installing = false;
			activity.downloadDialog.dismiss();
			// If a partial file exists, message 2 removes the progress notification and the file
			// is deleted.
			if (activity.apkFile.exists()) {
				activity.progressHandler.sendEmptyMessage(2);
				activity.apkFile.delete();
			}
		}
		
	}
