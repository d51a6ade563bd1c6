/*
 * Runs requestVersion with localVersion on the check thread; any exception posts 4101 to
 * progressHandler.
 */
package com.veldaza.android.activity;

class UpdateCheckRunnable implements Runnable{
		
		final UpdateClickListener parent;
		
		UpdateCheckRunnable(UpdateClickListener parent){
			this.parent=parent;
		}
		@Override
		public void run() {
			try {
				parent.activity.requestVersion("",parent.activity.localVersion);
			} catch (Exception e) {
				parent.activity.progressHandler.sendEmptyMessage(4101);
			}
		}
	}
