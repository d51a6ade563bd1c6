/*
 * Signs a member in: the login button's listener leads to a request to the account API with the
 * typed account, the password and a stored push token. On success the returned profile is written
 * to the "memberID" preferences file. Results reach the UI only as numbered empty messages on a
 * handler built around this activity, and any server text is left in the message field. onCreate
 * must run first, since it loads the preferences and wires the views and listeners.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;
import com.veldaza.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private Button loginButton;
	EditText usernameInput;
	EditText passwordInput;
	private TextView findPasswordLink;
	private Button registerButton;
	private ImageButton backButton;

	String savedAccount;
	String savedPassword;
	String savedMemberId;
	String message;
	String savedNickName;
	String savedUserImage;
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	/**
	 * Null while no dialog exists; showLoading creates it and dismissLoading clears it.
	 */
	private LoadingDialog loadingDialog = null;

	String pushToken;
	/**
	 * Stays "-1" until a successful login replaces it with the server's UserID.
	 */
	private String userId = "-1";

	final Handler handler = new LoginHandler(this);

	private void initViews() {
		findPasswordLink = (TextView) findViewById(R.id.find_psw);
		usernameInput = (EditText) findViewById(R.id.user_name);
		passwordInput = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.login_login);
		registerButton = (Button) findViewById(R.id.zhucebtn);
		registerButton.setOnClickListener(new LoginRegisterClickListener(this));
		findPasswordLink.setOnClickListener(new LoginFindPwdClickListener(this));
	}

	/**
	 * Handles the response inline once ApiClient.request returns, and any exception reaches the
	 * caller. The account and push token travel in the query string, while the password goes in
	 * the request parameters.
	 */
	void loginRequest(final String loginUser, final String password,final String pushToken) throws Exception {
		Map params = new HashMap();
		params.put("logpwd", password);
		ApiModels.ApiResponse response = ApiClient.request("api/Account/LoginForGetPush?loginuser=" + loginUser
				+ "&token="+pushToken+"&plattype=1", params);

		// Status is compared case-insensitively, so "success" also counts.
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONObject json = (JSONObject) response.getData();
			userId = json.optString("UserID");
			String nickName = StringUtil.normalize(json.optString("NickName"));
			String acount = StringUtil.normalize(json.optString("LoginUser"));
			String imageUrl = StringUtil.normalize(json.optString("UserImg"));
			String userjifen = StringUtil.normalize(json.optString("UserIntegral"));
			String userrednum = StringUtil.normalize(json.optString("RedNum"));
			
			
			// The profile is saved only when the response object has at least one field; the
			// success message below is sent either way.
			if (json != null && json.length() > 0) {
				prefsEditor = prefs.edit();
				prefsEditor.putString("memberID", userId);
				prefsEditor.putString("nickName", nickName);
				prefsEditor.putString("imageUrl", imageUrl);
				prefsEditor.putString("userrednum", userrednum);
				prefsEditor.putString("userjifen",userjifen);
				prefsEditor.putString("acount", acount);
				prefsEditor.putString("name", StringUtil.normalize(json.optString("Name")));
				prefsEditor.putString("loginacount", loginUser);
				prefsEditor.putString("password", password);
				// commit writes synchronously, so the stored values are in place before the
				// handler message is posted.
				prefsEditor.commit();
			}
			handler.sendEmptyMessage(4097);
		} else {
			message = response.getMessage();
			handler.sendEmptyMessage(4098);
		}
	}

	/**
	 * Accepts 11 digits starting with 1, with an optional leading 0: "13812345678" and
	 * "013812345678" pass, while "23812345678" and "1381234567" fail.
	 */
	public boolean isValidPhone(String value) {
		return value.matches("^0?1\\d{10}$");
	}

	public void resetPassword(String mobile) throws Exception {
		Map params = new HashMap();
		params.put("member.mobile", mobile);
		ApiModels.ApiResponse response = ApiClient.request("member!resetPassword.do", params);
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			// On success the server's text in the data field becomes the message for the handler.
			message = (String) response.getData();
			handler.sendEmptyMessage(4098);
		} else {
			handler.sendEmptyMessage(4101);
			message = response.getMessage();
		}
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Reuses an existing dialog, so repeated calls show one dialog instead of stacking new ones.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在登录...");
		}
		loadingDialog.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_login_page);
		MyApplication.getInstance().addActivity(this);

		prefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
		// The push token defaults to the empty string when none is stored, and it is then sent
		// as-is in the login URL.
		pushToken = prefs.getString("PushToken", "");
		initViews();
		
		backButton = (ImageButton)findViewById(R.id.ib_back);
		backButton.setOnClickListener(new LoginSkipClickListener(this));
		
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

}
