/*
 * Tests the password change screen with the backend's demo user: a too-short new password, a wrong
 * old one, then a correct change that sends the user to login. The submit helper fills all three
 * fields, with the confirmation equal to the new password, and presses OK.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class ResetPassWordActivityTest extends BackendTestBase {

	void submit(ResetPassWordActivity activity, String old, String password) {
		activity.originPasswordInput.setText(old);
		activity.newPasswordInput.setText(password);
		activity.confirmPasswordInput.setText(password);
		activity.findViewById(R.id.resetpsw_ok).performClick();
	}

	@Test
	public void changesThePasswordThenAsksForLoginAndRefusesShortOrWrongOnes() {
		LoginActivityTest.logInDemoUser();
		ResetPassWordActivity activity = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
		submit(activity, "123456", "abc");
		// A three-character password fails the length check before any dialog appears.
		assertEquals("密码长度为6-16位!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		submit(activity, "000000", "abc123");
		// Valid input opens a confirmation dialog, and its negative button sends the request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

		submit(activity, "123456", "abc123");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The backend now holds the new password, and neither password appeared in a request path
		// or query.
		assertEquals("abc123", BackendServer.state().userByPhone("13800000000").password);
		assertNoRequestUriHas("abc123");
		assertNoRequestUriHas("123456");
		// The saved member id is back to the default, so the user is logged out.
		assertEquals("-1", activity.prefs.getString("memberID", "-1"));
	}
}
