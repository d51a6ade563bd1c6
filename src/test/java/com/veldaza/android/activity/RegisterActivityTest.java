/*
 * Covers both registration screens. The phone step checks whether a number is taken and passes a
 * free one on. The code step sends a verification code, refuses a stale one, registers with the
 * latest and logs the new member in. Codes and users are read straight from the backend state to
 * compare with what the screen shows.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class RegisterActivityTest extends BackendTestBase {

	@Test
	public void aFreePhoneGoesOnAndARegisteredOneIsRefused() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// This number already belongs to a backend user, so the next step is refused.
		activity.phoneInput.setText("13800000000");
		activity.findViewById(R.id.register_next).performClick();
		until(() -> "此号码已注册，请更换手机号！".equals(ShadowToast.getTextOfLatestToast()));

		activity.phoneInput.setText("13900000001");
		activity.findViewById(R.id.register_next).performClick();
		Intent[] next = new Intent[1];
		// The one-element array keeps the intent the lambda took, since getNextStartedActivity
		// removes it from the queue.
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(RegisterActivity2.class.getName(), next[0].getComponent().getClassName());
		assertEquals("13900000001", next[0].getStringExtra("phone"));

		// Stopping the server makes the same click fail at the network level, which has its own
		// toast.
		BackendServer.stop();
		activity.findViewById(R.id.register_next).performClick();
		until(() -> "网络异常，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theSentCodeRegistersAndLogsIn() {
		Intent intent = new Intent().putExtra("phone", "13900000001");
		RegisterActivity2 activity = Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();
		State state = BackendServer.state();
		// Opening the screen asks for a code at once, and the button then shows a countdown.
		until(() -> "验证码已发送，请注意查收".equals(activity.logText.getText().toString())
				&& activity.getCodeText.getText().toString().startsWith("已发送("));
		String first = state.lastCode("reg", "13900000001");
		activity.getCodeText.performClick();
		// Asking again must issue a new code, which makes the first one stale.
		until(() -> !first.equals(state.lastCode("reg", "13900000001")));

		activity.codeInput.setText(first);
		activity.passwordInput.setText("abc123");
		activity.confirmPasswordInput.setText("abc123");
		activity.registerButton.performClick();
		// The stale code is refused and no user is created.
		until(() -> "验证码错误或已过期".equals(activity.logText.getText().toString()));
		assertNull(state.userByPhone("13900000001"));

		activity.codeInput.setText(state.lastCode("reg", "13900000001"));
		activity.registerButton.performClick();
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		State.User user = state.userByPhone("13900000001");
		assertNotNull(user);
		assertEquals("abc123", user.password);
		// The member id is kept in shared preferences; -1 is the default when none is saved.
		assertEquals(String.valueOf(user.id), activity.getSharedPreferences("memberID", 0).getString("memberID", "-1"));

		// Started again from the splash, the new member is still logged in and the push bind logs in.
		activity.getSharedPreferences("FunctionHelp", 0).edit().putBoolean("isFirst", false).commit();
		// With the first-run flag cleared, the splash leads straight to the main screen.
		Intent home = new FlashActivityTest().splash();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(String.valueOf(user.id), activity.getSharedPreferences("memberID", 0).getString("memberID", "-1"));
		Robolectric.buildActivity(MainActivity.class, home).setup();
		until(() -> !user.token.isEmpty());
		// The password never appeared in a request path or query.
		assertNoRequestUriHas("abc123");
	}

	@Test
	public void aPasswordWithSymbolsIsRegisteredAsTyped() {
		Intent intent = new Intent().putExtra("phone", "13900000002");
		RegisterActivity2 activity = Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();
		State state = BackendServer.state();
		until(() -> state.lastCode("reg", "13900000002") != null);
		activity.codeInput.setText(state.lastCode("reg", "13900000002"));
		// The & and + would change meaning in an unescaped form or query string; the stored
		// password must match what was typed exactly.
		activity.passwordInput.setText("ab&cd+12");
		activity.confirmPasswordInput.setText("ab&cd+12");
		activity.registerButton.performClick();
		until(() -> shadowOf(activity).getNextStartedActivity() != null);
		assertEquals("ab&cd+12", state.userByPhone("13900000002").password);
	}

	@Test
	public void aFailedCodeRequestLetsTheUserAskAgain() {
		// With the server down before the screen opens, its automatic code request fails.
		BackendServer.stop();
		Intent intent = new Intent().putExtra("phone", "13900000001");
		RegisterActivity2 activity = Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();
		// After the failure the button shows its retry label and can be clicked again instead of
		// staying in a countdown.
		until(() -> "重新获取".equals(activity.getCodeText.getText().toString()));
		assertTrue(activity.getCodeText.isClickable());
	}
}
