/*
 * Checks LatestCommentActivity. Logged out, it asks the user to log in. Logged in, it pages
 * through the user's reviews ten at a time with a load-more footer, and its comment button opens
 * MyConsumeActivity.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LatestCommentActivityTest extends BackendTestBase {

	@Test
	public void loggedOutIsAskedToLogIn() {
		LatestCommentActivity a = Robolectric.buildActivity(LatestCommentActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你还没有登录，请登录!", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling lets the dialog's click handling finish before the started activity is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void latestReviewsPageAndOpenMySpending() {
		NewShopcontentActivityTest.login();
		UserCommentActivityTest.addReviews(3, 8);
		LatestCommentActivity a = Robolectric.buildActivity(LatestCommentActivity.class).setup().get();
		// The first page holds ten reviews, with a footer for loading more.
		until(() -> a.listView.getAdapter() != null && a.adapter.getCount() == 10);
		assertEquals(1, a.listView.getFooterViewsCount());
		View first = a.adapter.getView(0, null, a.listView);
		assertEquals("川味小馆", NewShopcontentActivityTest.text(first, R.id.comment_merchant));
		assertEquals("鱼很嫩，辣得过瘾。", NewShopcontentActivityTest.text(first, R.id.comment_content));

		((View) a.loadText.getParent()).performClick();
		until(() -> a.adapter.getCount() == 13);
		assertEquals(0, a.listView.getFooterViewsCount());

		a.findViewById(R.id.to_comment).performClick();
		assertEquals(MyConsumeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
