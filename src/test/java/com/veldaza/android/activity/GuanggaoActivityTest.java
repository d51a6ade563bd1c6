/*
 * Tests the web page screen opened with a gurl and an optional gtitle. It loads the URL, shows the
 * title, keeps followed links inside its WebView, and uses back to step through the WebView's
 * history before closing. The test pushes history entries onto the shadow WebView itself, so back
 * has a page to return to.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GuanggaoActivityTest extends BackendTestBase {

	/**
	 * A bare back-key down event to pass to onKeyDown.
	 */
	private static KeyEvent back() {
		return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	}

	@Test
	public void showsTheLinkedPageAndGoesBackThroughItsLinks() {
		String page = AppConfig.baseUrl + "page/banner?id=1";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuanggaoActivity.class)
				.putExtra("gurl", page).putExtra("gtitle", "川味小馆满30减5");
		GuanggaoActivity activity = Robolectric.buildActivity(GuanggaoActivity.class, intent).setup().get();
		WebView web = activity.findViewById(R.id.mywebView1);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertEquals("川味小馆满30减5", ((TextView) activity.findViewById(R.id.shop_title)).getText().toString());

		String link = AppConfig.baseUrl + "page/store?id=1";
		// A true return means the screen handles the link by loading it in the same WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(page);
		shadowOf(web).pushEntryToHistory(link);
		// With two history entries, the first back press calls goBack instead of finishing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back());
		assertFalse(activity.isFinishing());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// The second press finishes the screen after the single goBack.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPageWithoutTitleShowsTheAppName() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuanggaoActivity.class)
				.putExtra("gurl", AppConfig.baseUrl + "page/agreement");
		GuanggaoActivity activity = Robolectric.buildActivity(GuanggaoActivity.class, intent).setup().get();
		// With no gtitle, the title falls back to a fixed name.
		assertEquals("同城无忧", ((TextView) activity.findViewById(R.id.shop_title)).getText().toString());
		// backbtn closes the screen directly.
		activity.findViewById(R.id.backbtn).performClick();
		assertTrue(activity.isFinishing());
	}
}
