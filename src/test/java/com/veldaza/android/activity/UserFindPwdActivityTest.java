package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class UserFindPwdActivityTest extends BackendTestBase {

	@Test
	public void theSentCodeSetsANewPasswordAndAnUnknownPhoneIsRefused() {
		UserFindPwdActivity activity = Robolectric.buildActivity(UserFindPwdActivity.class).setup().get();
		activity.userNameInput.setText("13900000009");
		activity.findViewById(R.id.get_code).performClick();
		until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

		State state = BackendServer.state();
		activity.userNameInput.setText("13800000000");
		activity.findViewById(R.id.get_code).performClick();
		until(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		activity.userCodeInput.setText(state.lastCode("find", "13800000000"));
		activity.newPwdInput.setText("654321");
		activity.confirmPwdInput.setText("654321");
		activity.findViewById(R.id.submit).performClick();
		until(activity::isFinishing);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", state.userByPhone("13800000000").password);
		assertNoRequestUriHas("654321");
	}

	@Test
	public void aNewPasswordWithAPlusSignLogsIn() {
		UserFindPwdActivity activity = Robolectric.buildActivity(UserFindPwdActivity.class).setup().get();
		activity.userNameInput.setText("13800000000");
		activity.findViewById(R.id.get_code).performClick();
		until(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		activity.userCodeInput.setText(BackendServer.state().lastCode("find", "13800000000"));
		activity.newPwdInput.setText("abc+123");
		activity.confirmPwdInput.setText("abc+123");
		activity.findViewById(R.id.submit).performClick();
		until(activity::isFinishing);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameInput.setText("13800000000");
		login.passwordInput.setText("abc+123");
		login.findViewById(R.id.login_login).performClick();
		until(() -> login.isFinishing() || "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(login.isFinishing());
	}
}
