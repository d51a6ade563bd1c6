/*
 * Worker thread that fetches the file at url with a blocking HTTP GET and writes it to apkFileName
 * in external storage. It shares progress through MoreActivity's totalSize, downloadedSize and
 * lastState fields and through messages to progressHandler. The loop reads 1 KB chunks until the
 * stream ends or the UI sets paused, and a paused run deletes the partial file. Any exception ends
 * the run with message 4100.
 */
package com.veldaza.android.activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
	 * 下载APK的线程
	 */
	class DownloadThread extends Thread {
		
		final MoreActivity activity;
		private final String url;
		
		DownloadThread(MoreActivity activity,String url){
			this.activity=activity;
			this.url=url;
		}

		@Override
		public void run() {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			try {
				HttpResponse response = httpClient.execute(httpGet);
				HttpEntity entity = response.getEntity();
				int length = (int) entity.getContentLength();
				InputStream is = entity.getContent();
				// getContentLength is negative when the server sends no length, and the long is
				// cast to int.
				activity.totalSize = (int) entity.getContentLength();
				activity.progressHandler
						.sendEmptyMessage(8193);
				if (is == null) {
					throw new RuntimeException("isStream is null");
				}
				activity.apkFile = new File(
						Environment.getExternalStorageDirectory(), activity.apkFileName);

				FileOutputStream fos = new FileOutputStream(activity.apkFile);
				byte[] buf = new byte[1024];
				do {
					// lastState holds the byte count of this read, or -1 at the end of the stream;
					// the handler also shows it as the rate.
					activity.lastState = is.read(buf);
					activity.downloadedSize += activity.lastState;
					activity.progressHandler.sendEmptyMessage(8194);
					if (activity.downloadCancelled) {
						activity.sendProgress(0);
					}
					if (activity.lastState <= 0) {
						break;
					}
					fos.write(buf, 0, activity.lastState);
				} while (!activity.paused && activity.lastState > 0);
				is.close();
				fos.close();

				// A paused run counts as cancelled: message 2 clears the notification and the
				// partial file is removed.
				if (activity.paused) {
					activity.progressHandler.sendEmptyMessage(2);
					if (activity.apkFile.exists()) {
						activity.apkFile.delete();
					}
					return;
				} else {
					if (activity.downloadCancelled) {
						activity.progressHandler.sendEmptyMessage(1);
						return;
					}
					// 4099 makes the handler close the download dialog and, unless
					// downloadCancelled is set, install.
					activity.progressHandler.sendEmptyMessage(4099);
				}
			} catch (ClientProtocolException e) {
				activity.progressHandler.sendEmptyMessage(4100);
			} catch (IOException e) {
				activity.progressHandler.sendEmptyMessage(4100);
			} catch (Exception e) {
				activity.progressHandler.sendEmptyMessage(4100);
			}
		}
	}
