package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class RegisterActivityTest extends BackendTestBase {

	/** Types the phone on the first page and clicks next; returns the second page it opens. */
	private RegisterActivity2 secondPage(String phone) {
		RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		first.phoneInput.setText(phone);
		first.findViewById(R.id.register_next).performClick();
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(first).getNextStartedActivity()) != null);
		assertEquals(RegisterActivity2.class.getName(), next[0].getComponent().getClassName());
		RegisterActivity2 page = Robolectric.buildActivity(RegisterActivity2.class, next[0]).setup().get();
		until(() -> BackendServer.state().lastCode("reg", phone) != null && page.logText.length() > 0);
		return page;
	}

	@Test
	public void registersWithTheSmsCodeAndLogsIn() {
		String phone = "13900000001";
		RegisterActivity2 page = secondPage(phone);
		assertEquals("验证码已发送，请注意查收", page.logText.getText().toString());

		page.codeInput.setText(BackendServer.state().lastCode("reg", phone));
		page.passwordInput.setText("abc123");
		page.confirmPasswordInput.setText("abc123");
		page.registerButton.performClick();
		until(page::isFinishing);

		String id = String.valueOf(BackendServer.state().userByPhone(phone).id);
		assertEquals(id, page.getSharedPreferences("memberID", Context.MODE_PRIVATE).getString("memberID", ""));
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registeredPhoneAndWrongCodeAreRefused() {
		RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		first.phoneInput.setText("13800000000");
		first.findViewById(R.id.register_next).performClick();
		until(() -> "此号码已注册，请更换手机号！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(first).getNextStartedActivity());

		String phone = "13900000002";
		RegisterActivity2 page = secondPage(phone);
		String code = BackendServer.state().lastCode("reg", phone);
		page.codeInput.setText(code.equals("000000") ? "111111" : "000000");
		page.passwordInput.setText("abc123");
		page.confirmPasswordInput.setText("abc123");
		page.registerButton.performClick();
		until(() -> "验证码错误或已过期".equals(page.logText.getText().toString()));
		assertNull(BackendServer.state().userByPhone(phone));
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("memberID", Context.MODE_PRIVATE)
				.getString("memberID", ""));
	}
}
