/*
 * Checks that the red packet screen loads its page into a WebView with JavaScript on, keeps
 * followed links inside that WebView, and closes on back.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CatchRedPacketTest extends BackendTestBase {

	@Test
	public void loadsTheRedPacketPageAndKeepsLinksInside() {
		CatchRedPacket activity = Robolectric.buildActivity(CatchRedPacket.class).setup().get();
		WebView web = activity.findViewById(R.id.catchRedPacket);
		assertEquals(AppConfig.baseUrl + "redpaper?tel=", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		String link = AppConfig.baseUrl + "redpaper?tel=13800000000";
		// Returning true means the client handled the link itself; the last loaded URL then shows
		// that it loaded the link into the same WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
