/*
 * Listener for the only button of the dialog that DownloadHandler shows on message 4098; it only
 * dismisses that dialog.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class DownloadDoneDismissListener implements DialogInterface.OnClickListener{
		
		final DownloadHandler parent;
		
		DownloadDoneDismissListener(DownloadHandler parent){
			this.parent=parent;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}
