/*
 * Exercises the order list screen under Robolectric against the backend state that tests edit
 * directly. The logged-out tests show the login panel, and the login round trip mirrors the
 * platform's order of calls. The order screen is paused and `LoginActivity` is built and driven
 * separately. Its result code and intent are then handed back with `receiveResult` before the
 * order screen resumes. The remaining tests page through orders with pull-up, open an order's
 * detail or a ticket's QR page, and share an order to WeChat. They rely on the shared helpers
 * `openOrders`, `row` and `pullUp`.
 */
package com.veldaza.android.activity;

import static com.veldaza.android.activity.OrderDetailActivityTest.placeOrder;
import static com.veldaza.android.activity.ShopCarActivityTest.addAddress;
import static com.veldaza.android.activity.ShopCarActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class MyOrderActivityTest extends BackendTestBase {

	/**
	 * Runs the full create/start/resume setup and returns the activity. Any order load it starts
	 * may still be running, so callers wait with `until` before reading the list.
	 */
	static MyOrderActivity openOrders() {
		return Robolectric.buildActivity(MyOrderActivity.class).setup().get();
	}

	/** The row the list shows for the order at index (the list's first child is its header). */
	private View row(MyOrderActivity activity, int index) {
		// The list only creates child views once it is measured and laid out. Without the next two
		// steps `getChildAt` would return null.
		ListView list = (ListView) activity.orderListView.getRefreshableView();
		// A 4000-pixel height lets every row of these small lists be laid out at once.
		// `getChildAt` counts visible children, so this mapping holds only while the list is
		// scrolled to its top.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Child 0 is the header, so order 0 is child 1, order 1 is child 2, and so on.
		return list.getChildAt(index + 1);
	}

	/**
	 * Triggers a pull-up without touch gestures by reading the library's private listener field
	 * and calling it directly. It throws if the field is renamed, or if the screen registered no
	 * two-way listener.
	 */
	private void pullUp(MyOrderActivity activity) throws Exception {
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) field.get(activity.orderListView)).onPullUpToRefresh(activity.orderListView);
	}

	@Test
	public void loggedOutShowsTheLoginPanelAndSkippingTheLoginKeepsIt() {
		// The activity is built with no member preferences written, so it starts logged out.
		ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
		MyOrderActivity activity = controller.get();
		assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
		assertEquals(View.GONE, activity.orderListView.getVisibility());
		activity.findViewById(R.id.login_btn).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
		// The order screen asks for the login result with request code 3. The "my" tab uses 2.
		assertEquals(3, request.requestCode);
		// Pausing before the login screen opens matches what the platform does when one activity
		// starts another.
		controller.pause();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
		// The back button leaves the login screen without logging in, so its result carries no
		// member.
		login.findViewById(R.id.ib_back).performClick();
		shadowOf(activity).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		controller.resume();
		// Waits until no dialog is showing, whether none was ever shown or a progress dialog was
		// dismissed.
		until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
		// After a skipped login the screen must not try to load orders. So neither the
		// empty-orders image nor any toast may appear.
		assertEquals(View.GONE, activity.noOrderImage.getVisibility());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggingInFromTheTabShowsMyOrders() throws Exception {
		addAddress();
		// The order is placed for the demo user before the screen opens, so exactly one order is
		// waiting once the login succeeds.
		placeOrder(String.valueOf(BackendServer.state().userByPhone("13800000000").id), 1);
		ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
		MyOrderActivity activity = controller.get();
		activity.findViewById(R.id.login_btn).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		controller.pause();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
		((EditText) login.findViewById(R.id.user_name)).setText("13800000000");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login_login).performClick();
		// The login screen sets its result before finishing. Handing the result over earlier would
		// pass an empty one.
		until(login::isFinishing);
		shadowOf(activity).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		controller.resume();
		// `pageIndex` counts the next page to fetch. It reaches 2 once the first page has arrived,
		// as the paging test below also shows.
		until(() -> activity.pageIndex == 2 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, activity.orderListAdapter.getCount());
		assertEquals(View.VISIBLE, activity.orderListView.getVisibility());
		assertEquals(View.GONE, activity.noOrderImage.getVisibility());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ordersComePageByPageAndOneOpensItsDetail() throws Exception {
		String memberId = login();
		addAddress();
		// A first screen opened before any order exists must show the empty-orders image.
		MyOrderActivity empty = openOrders();
		until(() -> empty.noOrderImage.getVisibility() == View.VISIBLE);

		// Eight orders are one more than the first page of 7. The first pull-up brings 1 more and
		// moves `pageIndex` from 2 to 3.
		for (int i = 0; i < 8; i++) {
			placeOrder(memberId, 1);
		}
		MyOrderActivity activity = openOrders();
		until(() -> activity.orders.size() == 7 && activity.pageIndex == 2);
		pullUp(activity);
		until(() -> activity.orders.size() == 8 && activity.pageIndex == 3);
		// A third fetch finds nothing. The test only waits for its dialog to close and checks the
		// count stays at 8.
		pullUp(activity);
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(8, activity.orderListAdapter.getCount());

		// Index 7 is the last order placed, and it must appear as row 0, so the list puts the
		// newest order first.
		String newest = BackendServer.state().orders.get(7).no;
		assertEquals("[外卖]川味小馆", ((TextView) row(activity, 0).findViewById(R.id.my_order_merchantname)).getText().toString().trim());
		ListView list = (ListView) activity.orderListView.getRefreshableView();
		// Position 1 is passed because the header takes position 0 in the list's adapter.
		list.performItemClick(row(activity, 0), 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(newest, detail.getStringExtra("orderno"));
		assertEquals(memberId, detail.getStringExtra("memid"));
		assertEquals("等待商家接单", detail.getStringExtra("orderstate"));
	}

	@Test
	public void aTicketOrderInUseOpensItsQrPage() throws Exception {
		String memberId = login();
		addAddress();
		placeOrder(memberId, 1);
		// Submits a ticket order through the same API client the app uses. It is dated tomorrow
		// and placed after the food order, so it sits at index 1 in the backend.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", memberId);
		params.put("goodsId", "20");
		params.put("ticketNum", "1");
		params.put("date", java.time.LocalDate.now().plusDays(1).toString());
		params.put("name", "张三");
		params.put("PayType", "2");
		ApiClient.request("api/AppTicket/SubmitOrder", params);
		// Status 3 is set directly on the ticket order. It must then show the QR button that the
		// food order's row hides.
		BackendServer.state().orders.get(1).status = 3;
		String ticketNo = BackendServer.state().orders.get(1).no;

		MyOrderActivity activity = openOrders();
		until(() -> activity.orderListAdapter.getCount() == 2);
		// Newest first puts the ticket order in row 0 and the food order in row 1.
		assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.OR_Code).getVisibility());
		assertEquals(View.GONE, row(activity, 1).findViewById(R.id.OR_Code).getVisibility());
		row(activity, 0).findViewById(R.id.OR_Code).performClick();
		Intent qr = shadowOf(activity).getNextStartedActivity();
		assertEquals(QR_CodeWebView.class.getName(), qr.getComponent().getClassName());

		QR_CodeWebView page = Robolectric.buildActivity(QR_CodeWebView.class, qr).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.QR_codeWeb)).getLastLoadedUrl();
		// The server's port varies between runs, so only the local-host prefix and the ending with
		// the ticket number and type 2 are checked.
		assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("common/ercode?data=" + ticketNo + "&type=2"));
	}

	@Test
	public void sharingAnOrderSendsItsPageToWeChat() throws Exception {
		String memberId = login();
		addAddress();
		String orderNo = placeOrder(memberId, 1);
		MyOrderActivity activity = openOrders();
		until(() -> activity.orderListAdapter.getCount() == 1);
		// `sentRequests` is static and outlives earlier tests, so it is cleared to make index 0
		// this test's request.
		WXAPIFactory.sentRequests.clear();
		row(activity, 0).findViewById(R.id.order_share).performClick();
		assertTrue(activity.sharePopup.isShowing());
		// This target in the share popup must send to the timeline scene.
		activity.sharePopup.getContentView().findViewById(R.id.wxpyq).performClick();
		until(() -> !WXAPIFactory.sentRequests.isEmpty());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("我在「川味小馆」下单啦", req.message.title);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("page/share?order=" + orderNo));
	}
}
