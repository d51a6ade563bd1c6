/*
 * Builds each box screen directly, waits for its adapter or images to load, and reads results from
 * the activity's shadow rather than from a calling screen. The pickers are driven with
 * performItemClick on a row view made by the list's own adapter. The test then asserts the result
 * code and the extras returned.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The box screens: type and capacity pickers return the choice; the picture page shows a box's pictures. */
public class BoxTypeActivityTest extends BackendTestBase {

	@Test
	public void boxTypeIsChosenAndReturned() {
		BoxTypeActivity a = Robolectric.buildActivity(BoxTypeActivity.class).setup().get();
		// The adapter field is set only after the list data arrives, so the test polls for it
		// before touching the list.
		until(() -> a.adapter != null);
		ListView list = (ListView) a.findViewById(R.id.boxtypelist);
		assertEquals(4, list.getAdapter().getCount());
		// Row 0 is 不限, so positions line up with type ids: clicking position 2 returns typeID 2,
		// 包厢.
		assertEquals("不限", NewShopcontentActivityTest.text(list.getAdapter().getView(0, null, list), R.id.box_type_text));
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// Each picker answers with its own result code: 20 here and 21 for capacity below.
		assertEquals(20, shadowOf(a).getResultCode());
		assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("typeID", -1));
		assertEquals("包厢", shadowOf(a).getResultIntent().getStringExtra("typeName"));
	}

	@Test
	public void boxCapacityIsChosenAndReturned() {
		BoxCapacityActivity a = Robolectric.buildActivity(BoxCapacityActivity.class).setup().get();
		until(() -> a.adapter != null);
		ListView list = (ListView) a.findViewById(R.id.boxcapacitylist);
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		assertEquals(21, shadowOf(a).getResultCode());
		assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("boxSizeID", -1));
		assertEquals("10人以上", shadowOf(a).getResultIntent().getStringExtra("boxSizeName"));
	}

	/**
	 * On a desktop JVM URL.getContent() turns image/* into an AWT ImageProducer; on Android it is the
	 * stream, which AsyncImageLoader reads. This gives the JVM Android's behaviour.
	 */
	static void streamImageContent() {
		// URLConnection allows the factory to be set only once per JVM and throws an Error on a
		// second call; catching it lets every test call this first.
		try {
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				public Object getContent(URLConnection c) throws IOException {
					// Whatever the MIME type, the content returned is the connection's raw input
					// stream.
					return c.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier test in this JVM
		}
	}

	@Test
	public void boxPicturesAreShown() {
		streamImageContent();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BoxsImageActivity.class);
		in.putExtra("boxName", "牡丹厅");
		// imagePath carries several picture URLs joined by commas; two URLs here should give two
		// images.
		in.putExtra("imagePath", com.veldaza.android.util.AppConfig.baseUrl + "img/box/1.png,"
				+ com.veldaza.android.util.AppConfig.baseUrl + "img/box/2.png");
		BoxsImageActivity a = Robolectric.buildActivity(BoxsImageActivity.class, in).setup().get();
		assertEquals("牡丹厅", NewShopcontentActivityTest.text(a, R.id.boxs_name));
		// Images load in the background, so the test waits for both before checking the gallery
		// adapter.
		until(() -> a.images.size() == 2);
		ListView gallery = (ListView) a.findViewById(R.id.image_gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		// Building the first row runs the adapter's view code on a loaded image; the view is not
		// asserted.
		gallery.getAdapter().getView(0, null, gallery);
	}
}
