/*
 * Main screen that shows channels in a grid and registers itself with AppManager. Every time it
 * resumes it checks the network. With no network it shows the no-network layout; otherwise it
 * shows the grid and reloads channels on a worker thread through ChannelLoadRunnable. The handler
 * brings results back to the UI thread, and pressing back twice within two seconds exits the app.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.LoadingDialog;
import app.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends BaseActivity {

	GridView channelGrid;
	List<ChannelItem> channels;
	CategoryAdapter channelAdapter;

	private LoadingDialog loadingDialog = null;
	LinearLayout noNetLayout;
	LinearLayout netLayout;
	private Button retryButton;
	private long lastBackPressTime;
	String selectedChannel;
	Handler handler = new ChannelActivityHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_main);

		AppManager.getInstance().addActivity(this);

		channelGrid = (GridView) findViewById(R.id.changgridv1);
		noNetLayout = (LinearLayout) findViewById(R.id.layout_no_net);
		netLayout = (LinearLayout) findViewById(R.id.netlay);
		channelGrid.setOnItemClickListener(new ChannelItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so coming back to the screen after regaining a connection
		// triggers a fresh load.
		if (!isNetworkAvailable()) {
			noNetLayout.setVisibility(View.VISIBLE);
			netLayout.setVisibility(View.GONE);

		}
		else {
			noNetLayout.setVisibility(View.GONE);
			netLayout.setVisibility(View.VISIBLE);
			loadChannels();
		}
	}

	private void loadChannels() {
		// A new empty list is made for each load, so the runnable fills fresh data rather than
		// adding to the previous result.
		channels = new ArrayList();
		new Thread(new ChannelLoadRunnable(this)).start();
	}
	

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}
	
	/**
	 * 双击退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
			// lastBackPressTime starts at 0, so the first press only shows the toast. For example,
			// a press at t and another at t+1500 exits, while t+2500 shows the toast again and
			// restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime < 2000) {
				AppManager.getInstance().exitApp();
				System.exit(0);
				return true;
			}
			
			Toast.makeText(ChannelActivity.this, "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
			return true;
		}

		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
