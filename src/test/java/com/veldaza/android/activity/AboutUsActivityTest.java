/*
 * Starts the about screen against the test backend and waits for the about text, which loads
 * asynchronously. It then clicks each control in turn and checks the intent it started, or that
 * the screen finishes. The expected text is read from the backend's seed JSON, so the assertion
 * follows whatever the seed holds.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

public class AboutUsActivityTest extends BackendTestBase {

	@Test
	public void showsAboutTextOpensAgreementAndMarketAndGoesBack() {
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		TextView about = (TextView) activity.findViewById(R.id.about_content);
		// The text arrives from the backend after setup returns, so the test polls until the view
		// is non-empty before comparing.
		until(() -> about.getText().length() > 0);
		assertEquals(BackendServer.state().seed.getAsJsonObject("about").get("text").getAsString(), about.getText().toString());

		activity.findViewById(R.id.about_agreement).performClick();
		Intent agreement = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuanggaoActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals(AppConfig.baseUrl + "page/agreement", agreement.getStringExtra("gurl"));

		activity.findViewById(R.id.about_market).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		// Besides the market URI, the intent names one package, and the next assertion pins that
		// package.
		assertEquals("market://details?id=com.veldaza.android", market.getDataString());
		assertEquals("com.example.appmarket", market.getPackage());

		activity.findViewById(R.id.about_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
