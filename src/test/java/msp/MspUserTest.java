package msp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.speech.SpeechError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MspUserTest {

	final List<Object> events = new ArrayList<Object>();

	final ResultCallback callback = new ResultCallback() {
		public void onEnd() {
			events.add("end");
		}

		public void onError(SpeechError err) {
			events.add(err == null ? "done" : "error " + err.getErrorCode());
		}

		public void onResult(byte[] buf) {
			events.add(buf);
		}
	};

	void waitForEvents(int count) throws InterruptedException {
		for (int i = 0; i < 2000 && events.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void uploadThenDownloadGivesBackTheData() throws Exception {
		MspUser user = MspUser.init(RuntimeEnvironment.getApplication(), "user", "pwd", "key");
		byte[] words = "外卖 鲜花 超市".getBytes("UTF-8");
		user.upload(callback, "userword", "words1", words);
		waitForEvents(2);
		user.download(callback, "words1");
		waitForEvents(4);
		assertEquals("done", events.get(1));
		assertArrayEquals(words, (byte[]) events.get(2));
		assertEquals("done", events.get(3));
		user.download(callback, "nothing-here");
		waitForEvents(5);
		assertEquals("error 5", events.get(4));
	}
}
