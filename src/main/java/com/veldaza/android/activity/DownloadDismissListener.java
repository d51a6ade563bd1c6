/*
 * Neutral-button listener of the version-info dialog built by DownloadHandler; it only dismisses
 * that dialog.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class DownloadDismissListener implements DialogInterface.OnClickListener{
		
		final DownloadHandler parent;
		
		DownloadDismissListener(DownloadHandler parent){
			this.parent=parent;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}
