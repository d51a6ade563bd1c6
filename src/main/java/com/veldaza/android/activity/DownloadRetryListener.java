/*
 * Negative-button listener of the version-info dialog. It starts a fresh download unless
 * installing is already set, in which case it only shows a toast.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadRetryListener implements DialogInterface.OnClickListener{
		
		final DownloadHandler parent;
		
		DownloadRetryListener(DownloadHandler parent){
			this.parent=parent;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (parent.activity.installing) {
				Toast.makeText(parent.activity, "\u59dd\uff45\u6e6a\u6d93\u5b2d\u6d47!", Toast.LENGTH_SHORT).show();
			} else {
				// Progress and flags are reset before showUpdateDialog, so the new download counts
				// from zero and a leftover paused flag does not stop its read loop.
				parent.activity.downloadedSize = 0;
				parent.activity.paused = false;
				parent.activity.installing = true;
				parent.activity.showUpdateDialog("",
						parent.activity);
			}
		}
		
	}
