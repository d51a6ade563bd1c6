/*
 * Tests for the profile screen: the nickname can be set once and is refused the second time, the
 * password row opens reset, and logout only clears the saved memberID after the right dialog
 * button. Screens started by a click are built by the test itself, since Robolectric only records
 * the start.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class MyInfoActivityTest extends BackendTestBase {

	/**
	 * Saving asks for confirmation; the negative button is the one that goes ahead.
	 */
	void saveNick(MyNnameActivity activity, String nick) {
		activity.nameEdit.setText(nick);
		activity.findViewById(R.id.save).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void theNicknameIsChangedOnceAndShown() {
		LoginActivityTest.logInDemoUser();
		ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class).setup();
		TextView name = info.get().findViewById(R.id.my_name);
		assertEquals("演示用户", name.getText().toString());
		info.get().findViewById(R.id.my_rela_name).performClick();
		assertEquals(MyNnameActivity.class.getName(), shadowOf(info.get()).getNextStartedActivity().getComponent().getClassName());

		MyNnameActivity nname = Robolectric.buildActivity(MyNnameActivity.class).setup().get();
		// An empty nickname is refused with a toast before any dialog, so the toast is asserted at
		// once.
		nname.findViewById(R.id.save).performClick();
		assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
		saveNick(nname, "小王");
		until(nname::isFinishing);
		assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小王", BackendServer.state().userByPhone("13800000000").nick);
		// The profile shows the new name only after pause and resume, so the label is refreshed
		// when the screen comes back.
		info.pause().resume();
		assertEquals("小王", name.getText().toString());

		MyNnameActivity again = Robolectric.buildActivity(MyNnameActivity.class).setup().get();
		saveNick(again, "老王");
		until(() -> "昵称只能修改一次".equals(ShadowToast.getTextOfLatestToast()));
		// A refused second change keeps the screen open and leaves the server nickname as it was.
		assertFalse(again.isFinishing());
		assertEquals("小王", BackendServer.state().userByPhone("13800000000").nick);
	}

	@Test
	public void resetPasswordOpensAndLogOutClearsTheLoginAfterConfirm() {
		LoginActivityTest.logInDemoUser();
		MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		activity.findViewById(R.id.my_rela_sgpassdword).performClick();
		assertEquals(ResetPassWordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.my_bt_quit).performClick();
		// The neutral button backs out: the screen stays and memberID is still set.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences prefs = activity.getSharedPreferences("memberID", 0);
		assertFalse(activity.isFinishing());
		// "-1" is both the default and the logged-out value, so an absent key also reads as logged
		// out.
		assertFalse("-1".equals(prefs.getString("memberID", "-1")));

		activity.findViewById(R.id.my_bt_quit).performClick();
		// The negative button logs out, finishing the screen and writing "-1".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals("-1", prefs.getString("memberID", "-1"));
	}
}
