/*
 * Fetches the agreement HTML on a worker thread for display. fetchAgreement keeps it in htmlText,
 * and AgreementHandler then shows it as styled text in contentView.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

/**
 * Service agreement: loads the agreement HTML from the server and shows it as styled text.
 */
public class AgreementActivity extends BaseActivity {
	private ImageButton backButton;
	TextView contentView;
	String agreementContent;
	String htmlText;
	Handler handler = new AgreementHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		AppManager.getInstance().addActivity(this);

		backButton = (ImageButton) findViewById(R.id.agreement_back);
		contentView = (TextView) findViewById(R.id.agreement_content);
		backButton.setOnClickListener(new AgreementBackListener(this));

		// The request blocks, so it runs off the main thread inside AgreementLoadTask.
		new Thread(new AgreementLoadTask(this)).start();
	}

	/**
	 * Runs on a worker thread. Returns the agreement HTML, kept as htmlText for the handler, or
	 * null when the server does not answer SUCCESS.
	 */
	String fetchAgreement() throws Exception {
		ApiResponse response = ApiClient.request("api/Common/Agreement");
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			// The data must be a string here; any other type throws ClassCastException.
			htmlText = (String) response.getData();
		}
		// On failure the previous htmlText is returned unchanged, which is null if no earlier call
		// succeeded.
		return htmlText;
	}
}
