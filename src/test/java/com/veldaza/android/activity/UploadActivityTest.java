/*
 * Tests the dish upload screen. One path picks a gallery photo, crops it and sends it with a name
 * and price. The other takes a camera photo, offered only while external storage is mounted.
 * cropFrameShown reads the crop view's private frame list by reflection so a test can wait until
 * cropping is ready, and MediaProvider answers the media store authority so the camera path runs
 * under Robolectric.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class UploadActivityTest extends BackendTestBase {

	/** Whether the crop screen has laid its crop frame over the picture. */
	static boolean cropFrameShown(CropImageActivity activity) {
		try {
			// The field is read by name, so renaming it in the view makes this helper fail with an
			// AssertionError.
			Field frames = CropImageView.class.getDeclaredField("highlightViews");
			frames.setAccessible(true);
			// An empty list means the frame has not been laid over the picture yet.
			return !((List<?>) frames.get(activity.findViewById(R.id.gl_modify_avatar_image))).isEmpty();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aPickedAndCroppedPhotoIsUploadedWithNameAndPrice() throws Exception {
		// Storage is marked mounted first, since the image click checks it before showing choices.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dish.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// The 800 × 600 source has the same 4:3 shape as the crop output checked below.
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		State.User user = BackendServer.state().userByPhone("13800000000");
		// The screen takes the member id, password and store id from the intent.
		Intent start = new Intent().putExtra("memberID", user.id).putExtra("password", user.password).putExtra("merchantID", 1);
		UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, start).setup().get();
		activity.findViewById(R.id.upload_ok).performClick();
		// Submitting with no picture is refused at once.
		assertEquals("请选择菜品图片", ShadowToast.getTextOfLatestToast());

		activity.imageView.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns the photo's file URI as the pick result; the screen answers by starting the crop
		// screen with that file's path.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals(photo.getPath(), crop.getStringExtra("path"));

		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		// Save is pressed only once the frame exists, since there is nothing to crop before it.
		until(() -> cropFrameShown(cropper));
		cropper.findViewById(R.id.gl_modify_avatar_save).performClick();
		Intent cropped = shadowOf(cropper).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		Bitmap dish = BitmapFactory.decodeFile(cropped.getStringExtra("path"));
		// The crop is saved at screen width with a height of three quarters; a width of 480 gives
		// 480 × 360.
		assertEquals(CropImageActivity.screenWidth, dish.getWidth());
		assertEquals(CropImageActivity.screenWidth * 3 / 4, dish.getHeight());
		// The crop result is fed back under the crop intent.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropped);

		activity.nameInput.setText("水煮鱼");
		activity.priceInput.setText("38");
		activity.findViewById(R.id.upload_ok).performClick();
		until(activity::isFinishing);
		assertEquals("审核通过后赠送积分!", ShadowToast.getTextOfLatestToast());
		State.Upload upload = BackendServer.state().uploads.get(0);
		assertEquals("水煮鱼", upload.name);
		assertEquals(1, upload.storeId);
		// The stored pic path starts with a slash; without it, it is the key of the uploaded file,
		// which must not be empty.
		assertTrue(BackendServer.state().files.get(upload.pic.substring(1)).length > 0);
	}

	/** The phone's media provider, which the camera intent asks to scan its output file; it scans nothing. */
	public static class MediaProvider extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * An empty bundle answers every call, including the scan request, and nothing is done.
		 */
		public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
	}

	@Test
	public void aTakenPhotoGoesToTheCropScreenOnlyWithStorageMounted() {
		// Registers the provider under the media store authority before the screen starts.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Intent start = new Intent().putExtra("memberID", 10001).putExtra("password", "123456").putExtra("merchantID", 1);
		UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, start).setup().get();
		// Storage is removed after setup, so the click sees it unmounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.imageView.performClick();
		assertEquals("存储卡已拔出，不能上传图片!", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.imageView.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_take_photo).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera returns no data; the crop path comes from the screen's own shot file.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		File shot = new File(crop.getStringExtra("path"));
		// The shot lies in the screen's screenshot folder and is a PNG.
		assertEquals(UploadActivity.screenshotDir, shot.getParentFile());
		assertTrue(shot.getName().endsWith(".png"));
		// The crop screen is told the picture came from the camera.
		assertTrue(crop.getBooleanExtra("isCapturePhoto", false));
	}
}
