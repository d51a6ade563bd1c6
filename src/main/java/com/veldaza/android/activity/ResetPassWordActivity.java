/*
 * Password change screen: the member id is read from the "memberID" shared preferences, and the
 * submit listener drives changePassword, which sends the old and new passwords in the body with
 * the member id in the query. The outcome goes to a Handler as code 4097 on success or 4098
 * otherwise, with the server text left in message. A loading dialog is created lazily by
 * showProgress and released by dismissProgress. Returning from request 17 with result code 0 opens
 * MainActivity and closes this screen.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ExitLoginApplication;
import com.veldaza.android.util.LoadingDialog;

import com.veldaza.android.activity.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 新密码设置
 */
public class ResetPassWordActivity extends BaseActivity {
	/** 返回 */
	private ImageButton backButton;
	/** 确认按钮 */
	private Button submitButton;
	EditText originPasswordInput, newPasswordInput, confirmPasswordInput;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	String memberId, message;
	private LoadingDialog progressDialog = null;
	private String newPasswordCache;
	final Handler handler = new ResetPassWordHandler(ResetPassWordActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resetpsw_page);
		ExitLoginApplication.getInstance().addActivity(this);

		originPasswordInput = (EditText) findViewById(R.id.origin_psw);
		newPasswordInput = (EditText) findViewById(R.id.new_psw);
		confirmPasswordInput = (EditText) findViewById(R.id.new_psw_again);
		submitButton = (Button) findViewById(R.id.resetpsw_ok);

		prefs = getSharedPreferences("memberID", MODE_PRIVATE);
		// Falls back to "-1" when no member id has been saved.
		memberId = prefs.getString("memberID", "-1");

		backButton = (ImageButton) findViewById(R.id.reppd_back);
		backButton.setOnClickListener(new ResetPassWordCloseListener(this));

		submitButton.setOnClickListener(new ResetPassWordClickListener(this));

	}

	/**
	 * 提交修改账号密码的请求
	 *
	 * @param memberId
	 * @param oldPassword
	 * @param newPassword
	 */
	public void changePassword(String memberId, String oldPassword, String newPassword) throws Exception {
		Map params = new HashMap();
		params.put("supop", oldPassword);
		params.put("supnp", newPassword);
		ApiResponse response = ApiClient
				.request("api/Account/setupass?supui=" + memberId, params);
		// Stored before either code is posted, so the handler can read the server's text.
		message = response.getMessage();

		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			handler.sendEmptyMessage(4097);
		} else {
			handler.sendEmptyMessage(4098);
		}
	}

	/**
	 * 验证密码长度是否在(6--16)位之间
	 *
	 * @param pwd
	 * @return true ：合法 ，false ：非法
	 */
	public boolean isLengthValid(String pwd) {
		// Both bounds are inclusive: lengths 6 and 16 pass, 5 and 17 fail; a null argument throws
		// NullPointerException.
		if ((pwd.length() <= 16 && pwd.length() >= 6)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 验证密码格式是否合法
	 *
	 * @param s
	 * @return
	 */
	public static boolean isPasswordFormatValid(String s) {
		// String.matches requires the whole string to match the pattern, not just a part of it.
		return s.matches("^{6,16}$");
	}

	/**
	 * 关闭加载框。
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field makes the next showProgress build a fresh dialog.
			progressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 17 coming back with result code 0 (RESULT_CANCELED) redirects to
		// MainActivity; any other result is ignored here.
		if (requestCode == 17 && resultCode == 0) {
			Intent intent = new Intent(ResetPassWordActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 显示加载框。
	 */
	final void showProgress() {
		// Builds the dialog once and reuses it on repeated calls until dismissProgress clears it.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.show(this);
			progressDialog.setLoadingMessage("处理中...");
		}
		progressDialog.show();
	}
}
