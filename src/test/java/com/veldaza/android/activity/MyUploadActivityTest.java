/*
 * Tests the uploads list. `MyUploadActivity` takes the member id and password from intent extras
 * rather than preferences. The tests add `State.Upload` records to the backend directly. They
 * check a first page of 10 rows with a load-more footer, the second page, the price label and the
 * empty toast.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class MyUploadActivityTest extends BackendTestBase {

	@Test
	public void myUploadsAreListedPageByPage() {
		State state = BackendServer.state();
		State.User user = state.userByPhone("13800000000");
		// Eleven uploads are one more than the page size of 10, so the second page holds just one.
		for (int k = 1; k <= 11; k++) {
			State.Upload x = new State.Upload();
			x.userId = user.id;
			x.storeId = 1;
			x.name = "菜品" + k;
			// Prices run from 11 to 21, so upload 11 is expected to show 21.
			x.price = String.valueOf(10 + k);
			x.pic = "/upload/product" + k + ".jpg";
			x.time = "2024-05-0" + (k % 9 + 1) + " 12:00:00";
			state.uploads.add(x);
		}
		Intent intent = new Intent().putExtra("memberID", user.id).putExtra("password", user.password);
		MyUploadActivity activity = Robolectric.buildActivity(MyUploadActivity.class, intent).setup().get();
		until(() -> activity.uploadAdapter != null);
		// The footer exists only while more pages may follow. It must be present after the first
		// full page.
		assertEquals(10, activity.uploadAdapter.getCount());
		assertEquals(1, activity.listView.getFooterViewsCount());
		assertEquals("更多", activity.loadMoreText.getText().toString());
		View first = activity.listView.getAdapter().getView(0, null, activity.listView);
		// The last upload added comes back first, and it is shown with its price, the currency
		// sign and the status of an unreviewed upload.
		assertEquals("菜品11", ((TextView) first.findViewById(R.id.my_product_name)).getText().toString());
		assertEquals("参考价:21¥", ((TextView) first.findViewById(R.id.my_product_price)).getText().toString());
		assertEquals("待审核", ((TextView) first.findViewById(R.id.my_product_status)).getText().toString());

		((View) activity.loadMoreText.getParent()).performClick();
		until(() -> activity.uploadAdapter.getCount() == 11);
		// Once the last short page arrives the footer is removed.
		assertEquals(0, activity.listView.getFooterViewsCount());
		View last = activity.listView.getAdapter().getView(10, null, activity.listView);
		assertEquals("菜品1", ((TextView) last.findViewById(R.id.my_product_name)).getText().toString());
	}

	@Test
	public void aPriceWithoutDecimalsIsShownWhole() {
		State.User user = BackendServer.state().userByPhone("13800000000");
		State.Upload x = new State.Upload();
		x.userId = user.id;
		x.storeId = 1;
		x.name = "菜品";
		// A price that is not a number is shown unchanged between the label and the currency sign.
		x.price = "面议";
		x.pic = "/upload/product.jpg";
		x.time = "2024-05-01 12:00:00";
		BackendServer.state().uploads.add(x);
		Intent intent = new Intent().putExtra("memberID", user.id).putExtra("password", user.password);
		MyUploadActivity activity = Robolectric.buildActivity(MyUploadActivity.class, intent).setup().get();
		until(() -> activity.uploadAdapter != null);
		View first = activity.listView.getAdapter().getView(0, null, activity.listView);
		assertEquals("参考价:面议¥", ((TextView) first.findViewById(R.id.my_product_price)).getText().toString());
	}

	@Test
	public void noUploadsSaysSo() {
		State.User user = BackendServer.state().userByPhone("13800000000");
		Intent intent = new Intent().putExtra("memberID", user.id).putExtra("password", user.password);
		Robolectric.buildActivity(MyUploadActivity.class, intent).setup();
		// With no uploads, only a toast reports it, so the test waits for that text.
		until(() -> "您还没有上传菜品!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
