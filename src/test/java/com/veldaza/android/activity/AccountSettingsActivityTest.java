/*
 * Checks that changes made through the account settings screen and its child screens reach the
 * backend and come back into the screen, for the logged-in demo user. Child screens are never
 * really launched. Each test takes the intent the screen started, builds the child itself from it,
 * and hands the child's result back with receiveResult, so the order pick, crop, return, save must
 * be kept. The user record fetched from BackendServer.state() is the object the backend changes,
 * so its fields can be asserted after each request.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class AccountSettingsActivityTest extends BackendTestBase {

	@Test
	public void aPickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
		LoginActivityTest.logInDemoUser();
		State.User user = BackendServer.state().userByPhone("13800000000");
		AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
		until(() -> activity.avatarView.getBackground() != null);
		// Before any picture is chosen, the background is the placeholder drawable, and the shadow
		// records the resource id it was created from.
		assertEquals(R.drawable.img_nophoto, shadowOf(activity.avatarView.getBackground()).getCreatedFromResId());
		// A save with no new picture still shows a toast, making the count one; the later save is
		// detected by the count reaching two.
		activity.findViewById(R.id.account_save).performClick();
		assertEquals(1, ShadowToast.shownToastCount());

		// The gallery pick returns a 600 by 800 PNG written to the app cache; because it is taller
		// than wide, the crop check below can show that the result was made square.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		activity.avatarView.performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Delivering the pick result makes the screen start the crop screen, and its intent is the
		// next one taken.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		// Save is clicked only after UploadActivityTest's check sees the crop frame, since the
		// frame is laid out after setup.
		until(() -> UploadActivityTest.cropFrameShown(cropper));
		cropper.findViewById(R.id.gl_modify_avatar_save).performClick();
		Intent cropped = shadowOf(cropper).getResultIntent();
		// The cropper returns the path of the cropped file; equal width and height show that the
		// 600 by 800 input was cut square.
		Bitmap square = BitmapFactory.decodeFile(cropped.getStringExtra("path"));
		assertEquals(square.getWidth(), square.getHeight());
		// Handing the crop result back to the settings screen is what gives the next save a
		// picture to upload.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropped);

		activity.findViewById(R.id.account_save).performClick();
		until(() -> ShadowToast.shownToastCount() == 2);
		// The stored avatar path has a leading slash; stripping it gives the key under which the
		// uploaded bytes sit in the backend's files map.
		assertTrue(user.img.startsWith("/upload/head"));
		assertTrue(BackendServer.state().files.get(user.img.substring(1)).length > 0);

		// Reopened, the screen loads the uploaded picture from the backend, not the placeholder.
		AccountSettingsActivity again = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
		until(() -> again.avatarView.getBackground() != null);
		// The width matches the cropped file, which shows the drawable was decoded from the
		// uploaded square image.
		assertEquals(square.getWidth(), ((BitmapDrawable) again.avatarView.getBackground()).getBitmap().getWidth());
	}

	@Test
	public void nameAndNicknameAreChangedAndReturnedAndPasswordAndBackWork() {
		LoginActivityTest.logInDemoUser();
		State.User user = BackendServer.state().userByPhone("13800000000");
		AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();

		activity.findViewById(R.id.account_rela_name).performClick();
		Intent rename = shadowOf(activity).getNextStartedActivity();
		// A default of -1 makes a missing memberID extra fail the check instead of matching by
		// accident.
		assertEquals(user.id, rename.getIntExtra("memberID", -1));
		ResetMemberNameActivity name = Robolectric.buildActivity(ResetMemberNameActivity.class, rename).setup().get();
		assertEquals(user.phone, ((TextView) name.findViewById(R.id.reset_member_phonenumber)).getText().toString());
		name.findViewById(R.id.reset_member_ok).performClick();
		// Idling the main looper runs the posted work, so the empty-name toast exists before it is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		name.nameInput.setText("李四");
		name.findViewById(R.id.reset_member_ok).performClick();
		// The save goes through the backend, so the test waits for the child to finish before
		// checking the stored name.
		until(name::isFinishing);
		assertEquals("李四", user.name);
		// The child's result code and intent are passed back by hand; this is what updates the
		// name label on the settings screen.
		shadowOf(activity).receiveResult(rename, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		assertEquals("李四", ((TextView) activity.findViewById(R.id.account_name)).getText().toString());

		activity.findViewById(R.id.account_rela_nickname).performClick();
		Intent renick = shadowOf(activity).getNextStartedActivity();
		ResetNickNameActivity nick = Robolectric.buildActivity(ResetNickNameActivity.class, renick).setup().get();
		nick.nameInput.setText("小李");
		nick.findViewById(R.id.reset_nickname_ok).performClick();
		until(nick::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小李", user.nick);
		shadowOf(activity).receiveResult(renick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("小李", ((TextView) activity.findViewById(R.id.account_nickname)).getText().toString());

		activity.findViewById(R.id.account_rela_password).performClick();
		// The password row is checked only for which screen it starts; that screen is not built
		// here.
		assertEquals(ResetPassWordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.account_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
