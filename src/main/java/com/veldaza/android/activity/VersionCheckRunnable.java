/*
 * Runs requestVersion with localVersion on a worker thread and ignores any exception, posting
 * nothing.
 */
package com.veldaza.android.activity;

class VersionCheckRunnable implements Runnable{
		
		final MoreActivity activity;
		VersionCheckRunnable(MoreActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void run() {
			try {
				activity.requestVersion("", activity.localVersion);
			} catch (Exception e) {}
		}
		
	}
