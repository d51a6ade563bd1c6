/*
 * Tests the feedback form. Content that is too short is refused with a toast before anything is
 * sent. Valid content is submitted, the screen finishes, and the text reaches the backend's
 * feedback records under `OptionDesc`.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class MyYjfkActivityTest extends BackendTestBase {

	@Test
	public void feedbackReachesTheServerAndShortTextIsRefused() {
		MyYjfkActivity activity = Robolectric.buildActivity(MyYjfkActivity.class).setup().get();
		// Two characters is below the five-character minimum.
		activity.contentEdit.setText("太短");
		activity.phoneEdit.setText("13800000000");
		activity.findViewById(R.id.bt_submit).performClick();
		// The toast is read at once without waiting, so the refusal must happen on the click
		// itself.
		assertEquals("请填写不少于5个字", ShadowToast.getTextOfLatestToast());

		activity.contentEdit.setText("配送很快，包装很好");
		activity.findViewById(R.id.bt_submit).performClick();
		// The screen finishes only after a successful upload, so the success toast and the stored
		// record can be checked afterwards.
		until(activity::isFinishing);
		assertEquals("意见反馈上传成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("配送很快，包装很好", BackendServer.state().feedback.get(0).get("OptionDesc"));
	}
}
