/*
 * Neutral-button listener of the delete confirmation dialog that only dismisses it and leaves the
 * address untouched.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class ConfirmDeleteCancelListener implements DialogInterface.OnClickListener{

		final ConfirmDeleteClickListener parent;
		
		ConfirmDeleteCancelListener(ConfirmDeleteClickListener parent){
			this.parent=parent;
		}
		
		@Override
		public void onClick(DialogInterface dialog,
				int which) {
			dialog.dismiss();
		}
		
	}
