/*
 * Positive-button listener of the delete confirmation. It starts the asynchronous delete of the
 * stored position through the adapter's activity, then closes the dialog.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class ConfirmDeleteOkListener implements DialogInterface.OnClickListener{

		final ConfirmDeleteClickListener parent;
		private final int position;
		
		ConfirmDeleteOkListener(ConfirmDeleteClickListener parent,int position){
			this.parent=parent;
			this.position=position;
		}
		
		@Override
		public void onClick(DialogInterface dialog,
				int which) {
			parent.adapter.activity.deleteAddressAsync(position);
			dialog.dismiss();
		}
		
	}
