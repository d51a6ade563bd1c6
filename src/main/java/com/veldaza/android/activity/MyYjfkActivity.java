/*
 * Feedback form screen: onCreate inflates the layout, registers the activity with AppManager,
 * finds the phone and content fields and hands the back and submit buttons to listener objects.
 * submitFeedback posts the form to the server and reports back through the handler, with message 0
 * on success or 1 on failure.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.util.HashMap;
import java.util.Map;

import com.veldaza.android.activity.ApiResponse;

public class MyYjfkActivity extends BaseActivity {
	private ImageButton backButton;
	private Button submitButton;
	EditText phoneEdit, contentEdit;
	Handler handler = new MyYjfkHandler(this);
	String errorMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_yjfk);
		AppManager.getInstance().addActivity(this);
		initViews();
		backButton.setOnClickListener(new MyYjfkBackListener(this));
		submitButton.setOnClickListener(new MyYjfkSubmitListener(this));
	}

	private void initViews() {
		phoneEdit = (EditText) this.findViewById(R.id.et_phone);
		contentEdit = (EditText) this.findViewById(R.id.et_edit);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		submitButton = (Button) this.findViewById(R.id.bt_submit);
	}

	/**
	 * Blocking network call that may throw. ClientType is always 3, and title and user are sent
	 * empty. errorMessage is stored before message 1 is sent so the handler can read it.
	 */
	public void submitFeedback(String phone, String content) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("OptionTell", String.valueOf(phone));
		form.put("OptionDesc", String.valueOf(content));
		form.put("ClientType", String.valueOf(3));
		form.put("OptionTitle", "");
		form.put("OptionUser", "");

		ApiResponse response = ApiClient.requestWithParams(
				"api/Common/AddOptions", form);

		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			handler.sendEmptyMessage(0);
		} else {
			this.errorMessage = response.getMessage();
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Accepts an optional leading 0, then 1 and exactly ten more digits. For example, 12345678901
	 * and 012345678901 match, while 22345678901 and 1234567890 do not.
	 */
	public boolean isValidPhone(String strPhoneNumber) {
		String regex = "^0?1\\d{10}$";
		return strPhoneNumber.matches(regex);
	}
}
