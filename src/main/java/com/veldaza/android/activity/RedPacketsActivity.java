/*
 * Lists red packets passed in as a JSON array string through the "datajson" extra and lets the
 * user pick them. Each onResume shows a loading dialog and starts RedPacketsLoadRunnable on a new
 * thread. That task calls parseRedPackets, which builds packets from the JSON and posts 1002 when
 * there are entries or 1003 when there are none. The loading dialog is kept in one field, so
 * showLoading and dismissLoading share it.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.RedPacketAdapter;
import com.veldaza.android.activity.CouponEntry;

import com.veldaza.android.R;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 红包
 * 
 */
public class RedPacketsActivity extends Activity {

	ListView listView;
	private CheckBox changeCheckBox;
	List packets;
	Button confirmButton;
	private ImageButton backButton;
	TextView totalView;
	RedPacketAdapter adapter;
	private String dataJson;
	/**
	 * Taken from the "key" extra; it is not used in the code shown here.
	 */
	String key;
	private LoadingDialog dialog = null;

	final Handler handler = new RedPacketsHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_redpack);
		MyApplication.getInstance().addActivity(this);
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		dataJson = intent.getStringExtra("datajson");
		key = intent.getStringExtra("key");

		confirmButton = (Button) findViewById(R.id.redpack_confirm);
		// The confirm button starts out not clickable.
		confirmButton.setClickable(false);
		changeCheckBox = (CheckBox) findViewById(R.id.changeOrNot_redpack);
		totalView = (TextView) findViewById(R.id.tv_redPacketNum);
		backButton = (ImageButton) findViewById(R.id.back);
		
	
		changeCheckBox.setOnCheckedChangeListener(new RedPacketsCheckedListener(this));		
		confirmButton.setOnClickListener(new RedPacketsPayClickListener(this));	
		backButton.setOnClickListener(new RedPacketsCloseListener(this));
		
		listView = (ListView) findViewById(R.id.listview_redPacket);		
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen shows the dialog and parses the
		// packets again.
		showLoading();
		loadRedPackets();
	}

	
	private void loadRedPackets() {
		new Thread(new RedPacketsLoadRunnable(this)).start();
	}

	/**
	 * A null or empty string, or an array with no entries, posts 1003. Otherwise packets is
	 * rebuilt from scratch with one entry per array element and 1002 is posted. For example, "[]"
	 * gives 1003 and a one-element array gives 1002. Malformed JSON throws to the caller before
	 * any message is sent.
	 */
	final void parseRedPackets() throws Exception {		
		if(!TextUtils.isEmpty(dataJson)){			
			final JSONArray arays = new JSONArray(dataJson);			
			packets = new ArrayList();
			for(int i=0;i<arays.length();i++){
				JSONObject json = arays.getJSONObject(i);
			    final CouponEntry entry = new ApiModels.CouponEntry(json);
				packets.add(entry);
			}
			if(packets.size()==0){
				handler.sendEmptyMessage(1003);
				return;
			}
			handler.sendEmptyMessage(1002);
		}else{
			handler.sendEmptyMessage(1003);
		}
	}
 
	/**
	 * Clears the field after dismissing, so the next showLoading creates a new dialog.
	 */
	final void dismissLoading() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	private void showLoading(){
		// A dialog that is already showing is reused, so repeated resumes do not stack dialogs.
		if(dialog == null) {
			dialog = LoadingDialog.show(this);
			dialog.setLoadingMessage("正在加载中...");
    	}
		dialog.show();
	}
	
}
