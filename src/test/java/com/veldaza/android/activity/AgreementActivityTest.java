/*
 * Opens the agreement screen, waits for its text to load from the test backend, compares it with
 * the seed's agreement, and checks that back finishes the screen.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

public class AgreementActivityTest extends BackendTestBase {

	@Test
	public void agreementShowsTheServiceTerms() {
		AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
		until(() -> activity.contentView.getText().length() > 0);
		String html = BackendServer.state().seed.getAsJsonObject("about").get("agreement").getAsString();
		// The seed holds HTML, so the expected text is that HTML rendered by Html.fromHtml and
		// flattened to a plain string, as the view shows it.
		assertEquals(Html.fromHtml(html).toString(), activity.contentView.getText().toString());
		activity.findViewById(R.id.agreement_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
