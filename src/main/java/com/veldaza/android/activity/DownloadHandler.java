/*
 * Applies download and update-check events from MoreActivity's worker threads to its progress bar,
 * progress text, notification, dialogs and toasts. DownloadThread posts 8193 once the size is
 * known and 8194 after every read. It then ends with 4099, 1, 2 or 4100. Every message first
 * dismisses progressDialog, whatever its code.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.veldaza.android.R;

class DownloadHandler extends Handler{

		final MoreActivity activity;
		
		DownloadHandler(MoreActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity.progressDialog.dismiss();
			switch (msg.what) {
			case 8194:// 更新状态
				activity.progressBar.setProgress(activity.downloadedSize);
				// The percentage uses long math so that downloadedSize * 100 cannot overflow int;
				// e.g. 30,000,000 of 60,000,000 bytes gives 50.
				int progress = (int) (activity.downloadedSize * 100L / activity.totalSize);
				activity.progressText.setText(progress + "%");
				break;
			case 8193:
				// The bar's maximum is the total byte count, so the setProgress calls with
				// downloadedSize in case 8194 fill it in proportion.
				activity.progressBar.setMax(activity.totalSize);
				break;
			case 4099:
				activity.downloadDialog.dismiss();
				// installApk runs only while downloadCancelled is false; otherwise the finished
				// file is left uninstalled.
				if (!activity.downloadCancelled) {
					activity.installApk();
				}
				break;
			case 0:
				RemoteViews contentView = activity.notification.contentView;
				// lastState is the last read count, which is -1 at the end of the stream, so it is
				// clamped to 0 before being shown as the rate; arg1 is the percentage, out of 100.
				int rate = (activity.lastState < 0 ? 0 : activity.lastState);
				contentView.setTextViewText(R.id.rate, rate + "b/s" + "   "
						+ msg.arg1 + "%");
				contentView
						.setProgressBar(R.id.progress, 100, msg.arg1, false);
				activity.notificationManager.notify(0, activity.notification);
				break;
			case 4101:
				Toast.makeText(activity, "\u7487\u950b\ue5c5\u93cc\u30e7\u7d89\u7f01\u6ec6\u7e5b\u93ba\ufffd!",
						Toast.LENGTH_SHORT).show();
				activity.progressDialog.dismiss();
				break;
			case 4097:
				new AlertDialog.Builder(activity)
						.setTitle("\u93c7\u5b58\u67ca\u93bb\u612e\u305a")
						.setIcon(R.drawable.ic_detail_base)
						.setMessage(activity.versionInfo.description)
						.setNeutralButton("\u9359\u6828\u79f7",
								new DownloadDismissListener(this))
						.setNegativeButton("\u93c7\u5b58\u67ca",
								new DownloadRetryListener(this)).create()
						.show();
				break;
			case 4098:
				new AlertDialog.Builder(activity).setTitle("\u93c7\u5b58\u67ca\u93bb\u612e\u305a")
						.setIcon(R.drawable.ic_detail_base)
						.setMessage("\u93ae\u3127\u6b91\u7039\u3221\u57db\u7ed4\ue219\u7b09\u95c7\ufffd\u7455\u4f79\u6d3f\u93c2\ufffd")
						.setNeutralButton("\u6769\u65bf\u6d16", new DownloadDoneDismissListener(this)).create()
						.show();
				break;
			case 1:
				activity.downloadDialog.dismiss();
				activity.handleDownloadState(1);
				break;
			case 4100:
				activity.downloadDialog.dismiss();
				activity.paused = true;
				activity.installing = false;
				Toast.makeText(activity, "\u6d93\u5b2d\u6d47\u6fb6\u8fab\u89e6!", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				// notificationManager may be null here, so it is checked before cancel.
				if (activity.notificationManager != null) {
					activity.notificationManager.cancel(0);
				}
				break;
			}
		}
		
	}
