/*
 * Click listener that starts an update check. It reads the installed version name into
 * localVersion, starts UpdateCheckRunnable on a new thread, and shows a progress dialog whose
 * button interrupts that thread.
 */
package com.veldaza.android.activity;

import android.app.ProgressDialog;
import android.view.View;

class UpdateClickListener implements View.OnClickListener{

		final MoreActivity activity;
		
		UpdateClickListener(MoreActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View view) {
			String temp = activity.getAppVersionName(activity);
			// A null version name leaves localVersion at its previous value.
			if (temp != null) {
				// Double.valueOf needs a plain number such as 1.2; a name like 1.2.3 throws
				// NumberFormatException here on the UI thread.
				activity.localVersion = Double.valueOf(temp);
			}
			final Thread thread= new Thread(new UpdateCheckRunnable(this));
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setTitle("\u59ab\ufffd\u93cc\u30e6\u6d3f\u93c2\ufffd");
			activity.progressDialog.setMessage("\u59dd\uff45\u6e6a\u59ab\ufffd\u93cc\u30ef\u7d1d\u7487\u98ce\u25e2\u934a\ufffd...");
			thread.start();
			activity.progressDialog.setButton("\u9359\u6828\u79f7", new UpdateCancelListener(this,thread));
			activity.progressDialog.show();
		}
		
	}
