/*
 * Tests the "my" tab: the logged-out and logged-in header, the screen each row opens, gating of
 * the uploads row, app sharing to three WeChat scenes and the service-line call. Its static
 * `login` writes the member preferences that the favourites and coupon tests also use. Any
 * activity must therefore be built after `login` runs to see a logged-in user.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class MytcwyActivityTest extends BackendTestBase {

	/** Writes the "memberID" preferences for the demo user the way LoginActivity does. */
	static State.User login() {
		// Writes every key the "my" tab reads. `commit` is synchronous, so the next activity built
		// sees them. The red packet count comes from the backend's `redNum`, so the header can be
		// compared with it.
		State.User u = BackendServer.state().userByPhone("13800000000");
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("memberID", 0).edit().putString("memberID", String.valueOf(u.id))
				.putString("password", u.password).putString("nickName", u.nick).putString("acount", u.phone)
				.putString("loginacount", u.phone).putString("imageUrl", u.img)
				.putString("userrednum", String.valueOf(BackendServer.state().redNum(u)))
				.putString("userjifen", String.valueOf(u.points)).commit();
		return u;
	}

	@Test
	public void loggedOutAsksToLogIn() {
		MytcwyActivity activity = Robolectric.buildActivity(MytcwyActivity.class).setup().get();
		// Logged out, the name field shows the login prompt and the points count is hidden.
		assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.my_name)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.myjifen_num).getVisibility());

		activity.findViewById(R.id.my_rela_jifen).performClick();
		// The login-prompt toast appears only after posted work on the main looper runs, so the
		// looper is idled before reading it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("亲，请先登录哦", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.home_title).performClick();
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The "my" tab asks for the login result with request code 2. The order screen uses 3.
		assertEquals(2, login.requestCode);

		// The first back press shows the exit toast rather than closing the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出同城无忧", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInShowsAccountAndOpensScreens() {
		State.User u = login();
		MytcwyActivity activity = Robolectric.buildActivity(MytcwyActivity.class).setup().get();
		assertEquals("您好，" + u.nick, ((TextView) activity.findViewById(R.id.my_name)).getText().toString());
		assertEquals(String.valueOf(u.points), ((TextView) activity.findViewById(R.id.myjifen_num)).getText().toString());
		assertEquals(String.valueOf(BackendServer.state().redNum(u)),
				((TextView) activity.findViewById(R.id.myhongb_num)).getText().toString());

		// `ids` and `screens` are parallel: entry k of one pairs with entry k of the other, so a
		// new row needs an entry in both.
		int[] ids = {R.id.home_title, R.id.my_rela_news, R.id.my_rela_jifen, R.id.my_rela_favorite, R.id.my_rela_addr,
				R.id.my_rela_help, R.id.my_rela_tcwy, R.id.my_photo, R.id.my_rela_more, R.id.my_rela_promotion,
				R.id.my_rela_comment, R.id.my_rela_redpacket};
		Class<?>[] screens = {MyInfoActivity.class, News_NoticesActivity.class, MyJifenActivity.class,
				MyShouCActivity.class, MyAddrActivity.class, MyServerActivity.class, AboutUsActivity.class,
				AccountSettingsActivity.class, MoreActivity.class, LatestPromotionActivity.class,
				LatestCommentActivity.class, CatchRedPacket.class};
		for (int k = 0; k < ids.length; k++) {
			activity.findViewById(ids[k]).performClick();
			// Each `getNextStartedActivity` call consumes one started intent, so every iteration
			// sees only the intent its own click started.
			assertEquals(screens[k].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void myUploadsOpenWithTheMemberOrAskToLogIn() {
		MytcwyActivity activity = Robolectric.buildActivity(MytcwyActivity.class).setup().get();
		// Logged out, the uploads row only shows the login toast.
		activity.findViewById(R.id.my_rela_upload).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("亲，请先登录哦", ShadowToast.getTextOfLatestToast());

		State.User u = login();
		// A fresh activity is built so it starts after the preferences were written.
		activity = Robolectric.buildActivity(MytcwyActivity.class).setup().get();
		activity.findViewById(R.id.my_rela_upload).performClick();
		Intent upload = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyUploadActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals(u.id, upload.getIntExtra("memberID", 0));
		assertEquals(u.password, upload.getStringExtra("password"));
	}

	@Test
	public void sharesTheAppToThreeWeChatTargets() {
		MytcwyActivity activity = Robolectric.buildActivity(MytcwyActivity.class).setup().get();
		WXAPIFactory.sentRequests.clear();
		// `targets` and `scenes` are parallel: each share target must send to its matching scene.
		int[] targets = {R.id.wxpyq, R.id.wxpy, R.id.wxsc};
		int[] scenes = {SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneSession,
				SendMessageToWX.Req.WXSceneFavorite};
		for (int k = 0; k < targets.length; k++) {
			// The popup is reopened each round, since one share closes it or at least leaves it to
			// be shown again.
			activity.findViewById(R.id.my_sha_tcwy).performClick();
			activity.sharePopup.getContentView().findViewById(targets[k]).performClick();
			// The lambda needs an effectively final copy of the expected request count (1, 2, then
			// 3).
			final int n = k + 1;
			until(() -> WXAPIFactory.sentRequests.size() == n);
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(k);
			assertEquals(scenes[k], req.scene);
			// Every scene shares the app's download link, which ends with the package file
			// extension.
			assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith(".apk"));
		}
	}

	@Test
	public void callsTheServiceLine() {
		MytcwyActivity activity = Robolectric.buildActivity(MytcwyActivity.class).setup().get();
		activity.findViewById(R.id.rl_kfdh).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The call is started only after the confirming button is pressed and the looper has run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000-123-456", call.getDataString());
	}
}
