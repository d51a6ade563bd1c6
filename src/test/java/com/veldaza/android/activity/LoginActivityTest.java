/*
 * Drives the login screen against the local backend. A good login is expected to store the member
 * id and credentials in the memberID preferences and finish, after which the account settings
 * screen shows the stored nickname. An empty field is refused before any request, and a wrong
 * password is refused by the server with nothing stored. The links start the register and
 * password-recovery screens, and back finishes with a memberID of -1.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class LoginActivityTest extends BackendTestBase {

	/** Writes the "memberID" preferences as LoginActivity does for the demo user; returns its id. */
	static String logInDemoUser() {
		State.User u = BackendServer.state().userByPhone("13800000000");
		// Mode 0 is Context.MODE_PRIVATE; both acount and loginacount hold the phone number.
		RuntimeEnvironment.getApplication().getSharedPreferences("memberID", 0).edit()
				.putString("memberID", String.valueOf(u.id)).putString("nickName", u.nick).putString("imageUrl", u.img)
				.putString("acount", u.phone).putString("loginacount", u.phone).putString("password", u.password).commit();
		return String.valueOf(u.id);
	}

	@Test
	public void loginSavesTheMemberAndCloses() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.usernameInput.setText("13800000000");
		activity.passwordInput.setText("123456");
		activity.findViewById(R.id.login_login).performClick();
		// The login answer arrives on a worker thread, so the test waits for the finish.
		until(activity::isFinishing);
		SharedPreferences prefs = activity.getSharedPreferences("memberID", 0);
		assertEquals(String.valueOf(BackendServer.state().userByPhone("13800000000").id), prefs.getString("memberID", "-1"));
		assertEquals("123456", prefs.getString("password", ""));
		// The password must not appear in any request path or query.
		assertNoRequestUriHas("123456");
		AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
		assertEquals("张三", ((TextView) settings.findViewById(R.id.account_name)).getText().toString());
	}

	@Test
	public void emptyFieldAndWrongPasswordAreRefused() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.usernameInput.setText("13800000000");
		// Only the account is filled, so the toast is checked at once with no waiting.
		activity.findViewById(R.id.login_login).performClick();
		assertEquals("请填写账户或密码", ShadowToast.getTextOfLatestToast());

		activity.passwordInput.setText("654321");
		activity.findViewById(R.id.login_login).performClick();
		// The wrong password needs a server answer, so the test waits for its toast.
		until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		// -1 is the default passed to getString, so this proves no memberID key was written.
		assertEquals("-1", activity.getSharedPreferences("memberID", 0).getString("memberID", "-1"));
	}

	@Test
	public void linksOpenRegisterAndFindPasswordAndSkipReturnsNoMember() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.zhucebtn).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.find_psw).performClick();
		assertEquals(UserFindPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.ib_back).performClick();
		assertTrue(activity.isFinishing());
		// Back finishes with a result intent whose memberID extra is "-1", the no-member value.
		assertEquals("-1", shadowOf(activity).getResultIntent().getStringExtra("memberID"));
	}
}
