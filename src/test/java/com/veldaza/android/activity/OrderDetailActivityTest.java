/*
 * Tests the order detail screen for an order submitted straight to the backend through ApiClient,
 * bypassing the cart screens. openDetail passes the order number, member id and a starting state
 * label as extras. Each test waits for the store name, which appears once the detail response is
 * shown. The cases are a cash order that calls the store and is cancelled, a refresh after the
 * server marks the order accepted, an unknown order number, and a WeChat order whose pay button
 * hands a request to the WeChat API.
 */
package com.veldaza.android.activity;

import static com.veldaza.android.activity.ShopCarActivityTest.addAddress;
import static com.veldaza.android.activity.ShopCarActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class OrderDetailActivityTest extends BackendTestBase {

	/** Places a "buy now" order of two 宫保鸡丁 at 川味小馆 on the stand-in; returns its number. */
	static String placeOrder(String memberId, int payType) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", "1");
		params.put("userId", memberId);
		// The cart goes as a JSON string in the CookieStr field.
		params.put("CookieStr", "{\"sid\":1,\"id\":2,\"n\":2,\"parm\":\"\"}");
		params.put("PayType", String.valueOf(payType));
		// The request completes before returning, so the new order is already at the end of the
		// server's list when the next line reads it.
		ApiClient.request("api/AppOrder/SubmitOrder", params);
		State.Order order = BackendServer.state().orders.get(BackendServer.state().orders.size() - 1);
		return order.no;
	}

	static OrderDetailActivity openDetail(String orderNo, String memberId) {
		Intent intent = new Intent().putExtra("orderno", orderNo).putExtra("memid", memberId)
				.putExtra("orderstate", "等待商家接单");
		return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
	}

	private static String text(OrderDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheOrderAndCancelsItAfterConfirming() throws Exception {
		String memberId = login();
		addAddress();
		String orderNo = placeOrder(memberId, 1);
		OrderDetailActivity activity = openDetail(orderNo, memberId);
		until(() -> text(activity, R.id.orderdetail_store_name).length() > 0);
		assertEquals("川味小馆", text(activity, R.id.orderdetail_store_name));
		assertEquals("订单号：" + orderNo, text(activity, R.id.orderdetail_order_no));
		// Two dishes at 11 each give the 22 on the first goods row. A cash order (pay type 1)
		// shows the cancel button but hides the pay button.
		assertEquals("宫保鸡丁  x2  ￥22", ((TextView) ((ViewGroup) activity.findViewById(R.id.orderdetail_goods))
				.getChildAt(0)).getText().toString());
		assertEquals("货到付款", text(activity, R.id.orderdetail_pay_type));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.orderdetail_cancel).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.orderdetail_pay).getVisibility());

		activity.findViewById(R.id.orderdetail_call_store).performClick();
		AlertDialog call = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's button work runs on the main looper; idling it lets that work finish before
		// the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		// The intent places the call directly rather than opening the dialer.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:057188000001", dial.getDataString());

		activity.findViewById(R.id.orderdetail_cancel).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要取消该订单吗？", shadowOf(dialog).getMessage().toString());
		// Confirming cancels on the server, and the activity finishes only after the response, so
		// wait on isFinishing before checking the toast.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(activity::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// The order placed above is expected first in the server's list; its status code maps
		// through State.STATUS to the cancelled label.
		assertEquals("已取消", State.STATUS[BackendServer.state().orders.get(0).status]);
	}

	@Test
	public void refreshShowsTheServerStateAndAnAcceptedOrderCannotBeCancelled() throws Exception {
		String memberId = login();
		addAddress();
		String orderNo = placeOrder(memberId, 1);
		OrderDetailActivity activity = openDetail(orderNo, memberId);
		until(() -> text(activity, R.id.orderdetail_store_name).length() > 0);
		// Status code 2 is set only on the server, so the screen can show it only after the
		// refresh button fetches the order again.
		BackendServer.state().orders.get(0).status = 2;
		activity.findViewById(R.id.orderdetail_refresh).performClick();
		until(() -> "商家已接单".equals(text(activity, R.id.orderdetail_state)));
		// An accepted order can no longer be cancelled, so the cancel button leaves the layout.
		assertEquals(View.GONE, activity.findViewById(R.id.orderdetail_cancel).getVisibility());

		// An order number the server does not have shows a toast but leaves the screen open.
		OrderDetailActivity missing = openDetail("nope", memberId);
		until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!missing.isFinishing());
	}

	@Test
	public void unpaidWeChatOrderIsHandedToWeChatToPay() throws Exception {
		String memberId = login();
		addAddress();
		// With pay type 3 the order is unpaid, which is why the pay button is visible.
		String orderNo = placeOrder(memberId, 3);
		OrderDetailActivity activity = openDetail(orderNo, memberId);
		until(() -> text(activity, R.id.orderdetail_store_name).length() > 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.orderdetail_pay).getVisibility());
		// sentRequests collects what the app hands to the WeChat API; clearing it first makes the
		// wait below see only this click's request.
		WXAPIFactory.sentRequests.clear();
		activity.findViewById(R.id.orderdetail_pay).performClick();
		until(() -> !WXAPIFactory.sentRequests.isEmpty());
		// The payment request is expected to carry the order number as its prepay id.
		assertEquals(orderNo, ((PayReq) WXAPIFactory.sentRequests.get(0)).prepayId);
	}
}
