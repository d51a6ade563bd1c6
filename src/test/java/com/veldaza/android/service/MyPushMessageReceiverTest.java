package com.veldaza.android.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.State;

public class MyPushMessageReceiverTest extends BackendTestBase {

	@After
	public void clearChannel() {
		System.clearProperty("veldaza.push.channelId");
	}

	@Test
	public void bindingLogsTheSavedAccountInWithTheChannel() {
		State.User demo = BackendServer.state().userByPhone("13800000000");
		RuntimeEnvironment.getApplication().getSharedPreferences("memberID", Context.MODE_PRIVATE).edit()
				.putString("memberID", String.valueOf(demo.id)).putString("loginacount", demo.phone)
				.putString("password", demo.password).commit();
		System.setProperty("veldaza.push.channelId", "4455667788");

		Robolectric.buildActivity(MainActivity.class).setup();
		until(() -> "4455667788".equals(demo.token));
		assertNoRequestUriHas(demo.password);
	}
}
