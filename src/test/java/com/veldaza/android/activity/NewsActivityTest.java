/*
 * Drives the news article screen against the local backend. Each test builds the activity with an
 * article id in its "SourceID" extra, then waits on the UI for the result of the server call. The
 * cases are a loaded article, a stopped server, and an id the server does not know. For a loaded
 * article the test checks the title, the web page address and the server's click count. Both
 * failure cases show the same connection-failure toast, and the unknown id must also close the
 * progress dialog.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class NewsActivityTest extends BackendTestBase {

	private static NewsActivity open(int sourceId) {
		// The id travels only as the "SourceID" int extra. setup() runs the activity through
		// create, start and resume, so the request is already under way when this returns.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("SourceID", sourceId);
		return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheArticleFromTheServer() {
		NewsActivity activity = open(1);
		TextView title = activity.findViewById(R.id.news_title);
		// The title is filled in asynchronously, so wait for any text before comparing it.
		until(() -> title.getText().length() > 0);
		assertEquals("平台服务升级公告", title.getText().toString());
		WebView web = activity.findViewById(R.id.shownews_web);
		// The web view is pointed at the base URL plus the article path with the same id, so the
		// test reads the last loaded URL from the shadow rather than page content.
		assertEquals(AppConfig.baseUrl + "page/news?id=1", shadowOf(web).getLastLoadedUrl());
		// Opening the article is expected to leave the server-side click counter of article 1 at
		// 13.
		assertEquals(13, BackendServer.state().news.get(1).get("clicks").getAsInt());
	}

	@Test
	public void anUnreachableServerIsReported() {
		// With the server down the request fails, and the activity must still report it by toast
		// rather than crash.
		BackendServer.stop();
		open(1);
		until(() -> "连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aMissingArticleIsReportedAndTheSpinnerCloses() {
		open(999);
		until(() -> "连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// Failure must also dismiss the loading dialog; the latest dialog is the one the activity
		// showed while loading.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
