package com.veldaza.android;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldaza.android.util.AppConfig;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Starts the backend stand-in on a free port for each test and points the app's base URL at it;
 * until() runs the main looper while the app's worker threads finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

	@Before
	public void startBackend() throws Exception {
		AppConfig.baseUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
	}

	@After
	public void stopBackend() {
		BackendServer.stop();
	}

	/** Fails when a request's path or query held the text, as a server's access log would keep it. */
	protected static void assertNoRequestUriHas(String text) {
		for (String uri : BackendServer.state().requestUris) {
			assertFalse(uri, uri.contains(text));
		}
	}

	protected void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
