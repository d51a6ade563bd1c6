/*
 * Loads the about content from the server on a worker thread and wires the back, agreement and
 * market links. loadAboutUs stores the agreement URL and market package list in fields for the
 * click listeners to use later, and puts the about text on screen through runOnUiThread. On
 * failure it keeps the server's message in errorMessage and reports through the handler instead.
 * Until the load succeeds, agreementUrl and marketPackages stay null.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * About us: the about text loaded from the server, a link to the service agreement page, a link
 * to rate the app in a market, and back.
 */
public class AboutUsActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView aboutText, agreementText, marketText;
	String agreementUrl;
	List marketPackages;
	String errorMessage;
	Handler handler = new AboutUsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		// Registers with AppManager so that the exit calls close this screen as well.
		AppManager.getInstance().addActivity(this);

		backButton = (ImageButton) findViewById(R.id.about_back);
		aboutText = (TextView) findViewById(R.id.about_content);
		agreementText = (TextView) findViewById(R.id.about_agreement);
		marketText = (TextView) findViewById(R.id.about_market);

		backButton.setOnClickListener(new AboutUsBackListener(this));
		agreementText.setOnClickListener(new AboutUsAgreementClickListener(this));
		marketText.setOnClickListener(new AboutUsMarketClickListener(this));

		// The request blocks on the network, so it runs off the main thread; exceptions thrown by
		// loadAboutUs go to AboutUsLoadRunnable.
		new Thread(new AboutUsLoadRunnable(this)).start();
	}

	/**
	 * Runs on a worker thread. On success keeps the agreement URL and market packages and shows
	 * the about text; otherwise keeps the message and posts 36867.
	 */
	void loadAboutUs() throws Exception {
		ApiResponse response = ApiClient.request("api/Common/AboutUs");
		// The status is compared without regard to case; any other value, null included, takes the
		// failure branch.
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONObject data = (JSONObject) response.getData();
			agreementUrl = data.optString("AgreementURL");
			List packages = new ArrayList();
			JSONArray markets = data.optJSONArray("MarketPackages");
			// The null test in the loop condition lets a missing MarketPackages array yield an
			// empty list without a separate check.
			for (int i = 0; markets != null && i < markets.length(); i++) {
				packages.add(markets.optString(i));
			}
			// The field is assigned only after the list is complete, so readers see either the
			// previous value or the full list.
			marketPackages = packages;
			final String about = data.optString("About");
			// Views may only be touched on the UI thread; about is final so the Runnable can
			// capture it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					aboutText.setText(about);
				}
			});
		} else {
			errorMessage = response.getMessage();
			// Only this branch uses the handler; errorMessage is set first so it is ready when
			// message 36867 is handled.
			handler.sendEmptyMessage(36867);
		}
	}
}
