/*
 * A "more" screen whose rows each get a listener, plus an in-app update path. checkVersion reads
 * the installed version name and starts a worker thread, while requestVersion fetches the server's
 * ClientVersion and signals progressHandler. showUpdateDialog shows a progress dialog the user
 * cannot cancel and starts a DownloadThread. sendProgress throttles percentage messages, and
 * handleDownloadState turns state codes into building a notification or opening the installer.
 * totalSize, downloadedSize and lastProgress are shared between the download thread and the
 * handlers.
 */
package com.veldaza.android.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.MyApplication;
import com.veldaza.android.util.ApiClient;

import com.veldaza.android.activity.ApiResponse;
import app.model.ClientVersion;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MoreActivity extends BaseActivity {

	/**
	 * Message ids read by handleDownloadState: STATE_NOTIFY builds the notification, STATE_INSTALL
	 * removes it and starts installation.
	 */
	private final static int STATE_NOTIFY = 0;
	private final static int STATE_INSTALL = 1;

	private LinearLayout shareLayout;
	private ImageButton backButton;
	private LinearLayout accountLayout;
	private LinearLayout checkUpdateLayout;
	private LinearLayout aboutLayout;
	private LinearLayout clearCacheLayout;
	private LinearLayout privacyLayout;

	Dialog downloadDialog;
    private View dialogView;
    private TextView versionText;
    ProgressBar progressBar;
    TextView progressText;
    private Button hideButton;
    private Button cancelButton;
    
    ClientVersion versionInfo;
    
	Notification notification;
	NotificationManager notificationManager;
	private RemoteViews notificationView;
	ProgressDialog progressDialog;
	File apkFile;
	
	double localVersion;

	boolean paused = false;
	int totalSize = 0;
	int downloadedSize = 0;
	int lastState = -1;
	
	/** 用户是否取消下载 */
	boolean downloadCancelled = false;
	
	String apkPath;
	
	/**
	 * Last percentage posted by sendProgress, used to drop updates that move by less than two
	 * points.
	 */
	int lastProgress = 0;
	/**
     * 标示下载状态
     */
	boolean installing = false;
	
	Handler updateHandler = new SmsHandler(this);
	
	final Handler progressHandler = new DownloadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_page);
		bindViews();
		
		MyApplication.getInstance().addActivity(this);
		
		// Needs dialogView, so bindViews must have run first.
		downloadDialog = new Dialog(this, R.style.FullHeightDialog);
		downloadDialog.setContentView(this.dialogView);
		// Not cancelable, so Back does not dismiss the dialog; closing is left to the listeners on
		// its buttons.
		downloadDialog.setCancelable(false);
		
		hideButton.setOnClickListener(new StartDownloadListener(this));
		cancelButton.setOnClickListener(new CancelDownloadListener(this));

		// Each row gets its own listener object holding this activity, and those objects decide
		// what the row does.
		checkUpdateLayout.setOnClickListener(new AboutUsClickListener(this));
		privacyLayout.setOnClickListener(new RecentlyViewedClickListener(this));

		clearCacheLayout.setOnClickListener(new FunctionHelpClickListener(this));
		shareLayout.setOnClickListener(new SmsSendClickListener(this));
        backButton.setOnClickListener(new MoreBackClickListener(this));
		aboutLayout.setOnClickListener(new UpdateClickListener(this));
	}


	private void bindViews () {
        accountLayout = (LinearLayout) findViewById(R.id.linearLayout11);
		checkUpdateLayout = (LinearLayout) findViewById(R.id.linearLayout33);
		aboutLayout = (LinearLayout) findViewById(R.id.linearLayout77);
		clearCacheLayout = (LinearLayout) findViewById(R.id.linearLayout55);
		privacyLayout = (LinearLayout) findViewById(R.id.linearLayout111);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		backButton = (ImageButton) findViewById(R.id.more_back);
		
		// Inflated without a parent so it can later become the whole content of downloadDialog.
		dialogView = LayoutInflater.from(this).inflate(R.layout.download_dialog, null);
		this.progressBar = (ProgressBar) this.dialogView.findViewById(R.id.down_pb);
		this.progressText = (TextView) this.dialogView.findViewById(R.id.progress);
		this.hideButton = (Button) this.dialogView.findViewById(R.id.hide);
		this.cancelButton = (Button) this.dialogView.findViewById(R.id.cancel);
		this.versionText = (TextView) this.dialogView.findViewById(R.id.version);
	}
	
	String apkFileName = "huican.apk";
	
	public void checkVersion () {
        String ver =getAppVersionName(this);
        // A name such as "1.5" becomes 1.5. If no name is found, localVersion keeps its default of
        // 0.0.
        if (ver!=null)
        	 this.localVersion =Double.valueOf(ver);
        // The server check runs off the main thread.
        Thread thread = new Thread(new VersionCheckRunnable(this));
        thread.start();
	}
	
	public void requestVersion (String clientType, double version) throws Exception {
		Map params = new HashMap();
		// Sends the fixed client type "android_phone" rather than the clientType argument. The
		// version goes as text, so 1.5 becomes "1.5".
		params.put("clientType", "android_phone");
		params.put("clientVersion", ""+version);
		ApiResponse result = ApiClient.request("", params);
		// On a case-insensitive SUCCESS, versionInfo is stored before 0x1001 is posted so the
		// handler can read it. Any other status posts 0x1002.
		if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
			JSONObject obj = (JSONObject) result.getData();
			this.versionInfo = new ClientVersion(obj);
			this.progressHandler.sendEmptyMessage(0x1001);
		}
		else this.progressHandler.sendEmptyMessage(0x1002);
	} 
	
	public String getAppVersionName(Context context) {
	       String versionName = null;  
	       try {     
	         // NameNotFoundException is swallowed and null is returned, so callers must handle
	         // null.
	         versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	       } catch (PackageManager.NameNotFoundException e) {
	         // 取不到版本名时返回 null
	       }
	       return versionName;  
	 }
	
	protected void showUpdateDialog (String msg, Context ctx) {
		versionText.setText(""+versionInfo.version+ "");
		progressText.setText("");
		downloadDialog.show();
		// Needs versionInfo from a successful requestVersion. The download starts as soon as the
		// dialog is shown.
		startDownload(versionInfo.downloadUrl);
	}
	
	protected void startDownload(String downloadUrl) {
		DownloadThread thread = new DownloadThread(this, downloadUrl);
		thread.start();
	}
	
	void handleDownloadState(int msgId) {
		switch (msgId) {
			case STATE_NOTIFY:
				createNotification();
				break;
			case STATE_INSTALL:
				// notificationManager exists only after createNotification has run, hence the null
				// check. Notification id 0 is cancelled before the installer opens.
				if (notificationManager != null) {
					notificationManager.cancel(0);
				}
				installApk();
				break;
			default: break;
	    }
	}
	
	/**
     * 构建下载通知视图
     */
    private void createNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        // Builds and stores the notification with a custom RemoteViews layout and a PendingIntent
        // wrapping an empty intent. FLAG_ONGOING_EVENT marks it as ongoing.
        notification = new Notification(android.R.drawable.stat_sys_download,"", when);
        notificationView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
        this.notification.contentView = notificationView;
        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(MoreActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.notification.contentIntent = contentIntent;
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
    }
	
	protected void installApk() {
		// Clears the installing flag, then hands apkFileName at the external storage root to the
		// system installer. It uses ACTION_VIEW with the package-archive MIME type.
		this.installing = false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkFileName)),
		"application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	/** 推送下载进度*/
	public void sendProgress(int flag) {
		  // The percentage is truncated: 3,456 of 10,000 bytes gives 34. A message goes out only
		  // when the value is more than one above lastProgress, so with lastProgress at 34, 35 is
		  // dropped and 36 is sent. flag becomes msg.what and the percentage becomes arg1.
		  int progress = (int)(((double)downloadedSize / (double)totalSize)*100);
		  if(progress>lastProgress+1){
                lastProgress = progress;
                Message msg = new Message();
                msg.what = flag;
                msg.arg1 = lastProgress;
                progressHandler.sendMessage(msg);
          }
	}
	
	final String fetchNoticeText() throws Exception {
		String noticeText = "";
		ApiResponse result = ApiClient.requestText("");
		// Unlike the other status checks here, this match is case-sensitive. Any other status
		// returns the empty string.
		if ("SUCCESS".equals(result.getStatus())) {
			noticeText = (String) result.getData();
		}
		return noticeText;
	} 
	
}
