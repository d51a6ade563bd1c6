/*
 * Lets a user change their nickname. onCreate shows the stored nickName from the "memberID"
 * preferences or, when that is empty, the "acount" value under a phone label. updateNickName posts
 * the new nickname with the member ID to member!updateNickName.do and signals the handler with
 * 4097 on SUCCESS or 4098 otherwise. getByteLength weighs each CJK ideograph as two units and
 * every other char as one.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.util.HashMap;
import java.util.Map;

import com.veldaza.android.activity.ApiResponse;

/**
 * 用户昵称管理页面
 */
public class ResetNickNameActivity extends BaseActivity {
	/** 取消 */
	private Button cancelButton;
	/** 确定 */
	private Button okButton;
	/** 手机号码或者用户昵称标签 */
	private TextView label;
	/** 根据输入内容动态显示对应参数名称 */
	private TextView valueText;
	/** 用户更改的昵称 */
	String newNickName;
	EditText nameInput;
	/** 根据返回的值是昵称还是手机号码显示 */
	private String nickName, mobile;
	private Intent intent;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Comes from the "memberID" int extra, and is -1 when the launcher did not supply one.
	 */
	int memberId = -1;
	final Handler handler = new ResetNickNameHandler(ResetNickNameActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_member_nickname_page);
		initViews();
		intent = getIntent();
		memberId = intent.getIntExtra("memberID", -1);
		prefs = getSharedPreferences("memberID", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		nickName = prefs.getString("nickName", "");

		// The label text changes with the branch, so the user can tell whether a nickname or a
		// phone number is shown.
		if (nickName != null && !nickName.equals("")) {
			label.setText("昵称：");
			valueText.setText(nickName);
		} else {
			mobile = prefs.getString("acount", "");
			label.setText("手机号码：");
			valueText.setText(mobile);
		}
		cancelButton.setOnClickListener(new ResetNickNameCloseListener(this));
		okButton.setOnClickListener(new ResetNickNameClickListener(this));
	}

	private void initViews() {
		label = (TextView) findViewById(R.id.reset_nickname_phone);
		valueText = (TextView) findViewById(R.id.reset_nickname_phonenumber);
		nameInput = (EditText) findViewById(R.id.reset_nickname_namecontent);
		cancelButton = (Button) findViewById(R.id.reset_nickname_cancel);
		okButton = (Button) findViewById(R.id.reset_nickname_ok);
	}

	/**
	 * 提交修改后的用户昵称
	 * @param memberId
	 * @param nickName
	 * @param mobile
	 * @throws Exception
	 */
	public void updateNickName(int memberId, String nickName, String mobile) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member.memberID", String.valueOf(memberId));
		params.put("member.nickName", nickName);
		params.put("member.password", mobile);

		ApiResponse response = ApiClient.requestWithParams("member!updateNickName.do", params);
		Log.e("tagul", "http://api.shop.example:5678/");
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			handler.sendEmptyMessage(4097);
		} else {
			handler.sendEmptyMessage(4098);
		}
	}

	/**
	 * 计算输入到输入框的参数长度，汉字按2计算
	 *
	 * @param s 输入到输入框的参数
	 * @return
	 */
	public int getByteLength(String s) {
		int totalLength = 0;
		for (int i = 0; i < s.length(); i++) {
			String str = s.substring(i, i + 1);
			if (str.matches("[\u4e00-\u9fa5]")) {
				totalLength = totalLength + 2;
			} else {
				totalLength++;
			}
		}
		return totalLength;
	}
}
