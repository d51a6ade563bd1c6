/*
 * Tests for the "more" screen: the update check and APK download flow, and the rows that open
 * other screens or an SMS share. checkForUpdate taps the update row and hands back the first new
 * dialog that is not a progress dialog, so callers see the result of the check rather than its
 * spinner. The first check runs against the seeded version and offers nothing; raising the seeded
 * versionName makes the second check offer a download, which ends in an install intent for the
 * downloaded file.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

public class MoreActivityTest extends BackendTestBase {

	/**
	 * The previous latest dialog is kept so the wait can tell a new dialog apart. ProgressDialog
	 * extends AlertDialog, so without the instanceof test the spinner shown during the check would
	 * be returned. The one-slot array lets the lambda record the dialog it saw.
	 */
	private AlertDialog checkForUpdate(MoreActivity activity) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(R.id.linearLayout77).performClick();
		final AlertDialog[] shown = new AlertDialog[1];
		until(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != before && !(shown[0] instanceof ProgressDialog));
		return shown[0];
	}

	@Test
	public void checksForAnUpdateDownloadsItAndOffersToInstall() {
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		AlertDialog latest = checkForUpdate(activity);
		// With no newer version on the server the download button is hidden.
		assertEquals(View.GONE, latest.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		latest.dismiss();

		BackendServer.state().seed.getAsJsonObject("appVersion").addProperty("versionName", "1.1");
		AlertDialog offer = checkForUpdate(activity);
		assertEquals("修复已知问题，提升稳定性", shadowOf(offer).getMessage().toString());
		// In this dialog the negative button starts the download; idling the main looper runs the
		// posted work so the download dialog is showing before the assertion.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.downloadDialog.isShowing());
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The progress bar's maximum equals the downloaded file's length, and the wait for the
		// install intent means the download has finished.
		assertEquals(65536, activity.progressBar.getMax());
		assertTrue(activity.progressBar.getProgress() > 60000);
		assertEquals(65536, activity.apkFile.length());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(activity.apkFile.getAbsolutePath(), install.getData().getPath());
		assertTrue(!activity.downloadDialog.isShowing());
	}

	@Test
	public void opensRecentlyViewedHelpAboutAndSharesBySms() {
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		int[] ids = {R.id.linearLayout111, R.id.linearLayout55, R.id.linearLayout33};
		Class<?>[] screens = {RecentlyViewedActivity.class, FunctionHelpActivity.class, AboutUsActivity.class};
		// Each tap is checked against the next started activity, which also removes it from the
		// queue, so the three rows must stay in this order.
		for (int k = 0; k < ids.length; k++) {
			activity.findViewById(ids[k]).performClick();
			assertEquals(screens[k].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		activity.findViewById(R.id.share_layout).performClick();
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		// The share body is the seed's notice text, sent to an empty smsto: address.
		assertEquals(BackendServer.state().seed.get("notice").getAsString(), sms.getStringExtra("sms_body"));
	}
}
