/*
 * Button listener of the update-check progress dialog that closes it and interrupts the check
 * thread. Interrupt only sets a flag, so a blocking request may still run to the end.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener{

		final UpdateClickListener parent;
		private final Thread thread;
		
		UpdateCancelListener(UpdateClickListener parent,Thread thread){
			this.parent=parent;
			this.thread=thread;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (thread != null) {
				thread.interrupt();
			}
		}
		
	}
