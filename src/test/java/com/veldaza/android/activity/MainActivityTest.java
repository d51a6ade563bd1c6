/*
 * Checks that MainActivity's bottom radio bar switches its tab host between five tab activities
 * and colours only the chosen radio. The Config shadows replace Robolectric's tab shadows with
 * empty ones so the real TabActivity and TabHost code runs. They also answer the SDK sandbox check
 * that launching a tab activity reaches. assertBackOnTab checks a return to the main frame after
 * MainActivity has been started.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;


@Config(shadows = {MainActivityTest.RealTabActivity.class, MainActivityTest.RealTabHost.class,
		MainActivityTest.RealTabSpec.class, MainActivityTest.NoSdkSandbox.class})
public class MainActivityTest extends BackendTestBase {

	// Robolectric's own TabActivity, TabHost and TabSpec shadows hand out a detached TabHost that
	// only records its tabs, so no tab activity ever starts; these let the real classes run.
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	// An @Implements class with no @Implementation methods leaves every call to the real class.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// The real LocalActivityManager launches through ActivityThread, whose SDK sandbox check
	// needs a system context Robolectric lacks.
	@Implements(android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority.class)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/**
	 * A screen that went back to the main frame: it started MainActivity, which (singleTask) brings
	 * the running frame forward, and that frame shows the given tab.
	 */
	static void assertBackOnTab(MainActivity main, Intent started, Class<?> tab) throws Exception {
		assertNotNull(started);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The launch mode is read from the manifest; singleTask is what brings the running frame
		// forward.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
				main.getPackageManager().getActivityInfo(started.getComponent(), 0).launchMode);
		// The shown tab is read from the frame passed in, not from the started intent.
		assertEquals(tab, main.getLocalActivityManager().getCurrentActivity().getClass());
	}

	@Test
	public void bottomBarSwitchesEachTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup bar = main.findViewById(R.id.bottom_radio_group);
		// Each radio lines up by index with the tab activity it should show, and the home radio
		// comes last.
		int[] radios = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4, R.id.radio_button0};
		Class<?>[] tabs = {ChannelActivity.class, ShopCarActivity.class, MyOrderActivity.class, MytcwyActivity.class, Hss.class};
		int selected = main.getResources().getColor(R.color.home_textcolorslect);
		int unselected = main.getResources().getColor(R.color.home_textcolorunslect);
		for (int i = 0; i < radios.length; i++) {
			main.findViewById(radios[i]).performClick();
			// The condition is always true; the call is made so that the waiting step inside until
			// lets the queued tab switch run.
			until(() -> true);
			Activity tab = main.getLocalActivityManager().getCurrentActivity();
			assertEquals(tabs[i], tab.getClass());
			// The tab host must be showing the decor view of the tab's window.
			assertEquals(tab.getWindow().getDecorView(), main.getTabHost().getCurrentView());
			for (int j = 0; j < bar.getChildCount(); j++) {
				RadioButton radio = (RadioButton) bar.getChildAt(j);
				// Only the clicked radio carries the selected colour.
				assertEquals(radio.getId() == radios[i] ? selected : unselected, radio.getCurrentTextColor());
			}
		}
	}
}
