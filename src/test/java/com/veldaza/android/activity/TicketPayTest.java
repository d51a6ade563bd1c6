/*
 * Tests the ticket payment screen: quantity, date choice, a red packet discount, the required
 * holder details, and handing the order to Alipay or WeChat. Each test builds the main screen
 * first, since payment finishes back to it. The openTicket helper sets a price of 180 and a
 * minimum of 1, which the totals below build on.
 */
package com.veldaza.android.activity;

import static com.veldaza.android.activity.ShopCarActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

public class TicketPayTest extends BackendTestBase {

	static TicketPay openTicket() {
		Intent intent = new Intent().putExtra("GoodName", "音乐会门票").putExtra("GoodPrice", "180")
				.putExtra("GoodsID", "20").putExtra("channelID", "7").putExtra("MinSaleNum", "1");
		return Robolectric.buildActivity(TicketPay.class, intent).setup().get();
	}

	@Test
	public void ticketOrderWithRedPacketIsPlacedAndAlipayEndsUnpaid() {
		// The main activity must exist first; the WeChat test later checks its order tab.
		Robolectric.buildActivity(MainActivity.class).setup();
		login();
		// With no Alipay answer set, the payment ends as failed, as the toast and pay state below
		// show.
		PayTask.setAnswerForTests(null);
		TicketPay activity = openTicket();
		// Waits until one red packet is offered and the selectable dates have loaded.
		until(() -> "1个红包可用".equals(activity.redpackText.getText().toString()) && !activity.dates.isEmpty());

		activity.findViewById(R.id.ticketpay_plus).performClick();
		// Plus raises the count from 1 to 2, so 2 × 180 = 360.
		assertEquals("￥360", ((TextView) activity.findViewById(R.id.ticketpay_total)).getText().toString());
		activity.dateText.performClick();
		((ListView) activity.datePopup.getContentView()).performItemClick(null, 0, 0);
		// The first date in the popup is tomorrow in local time.
		String date = java.time.LocalDate.now().plusDays(1).toString();
		assertEquals(date, activity.dateText.getText().toString());

		activity.redpackText.performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 3 is the one the red packet result comes back under.
		assertEquals(3, request.requestCode);
		RedPacketsActivity packets = Robolectric.buildActivity(RedPacketsActivity.class, request.intent).setup().get();
		until(() -> packets.adapter != null);
		packets.listView.performItemClick(null, 0, 0);
		// Feeds the packet screen's result back to the payment screen.
		shadowOf(activity).receiveResult(request.intent, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
		assertEquals("-￥5", activity.redpackText.getText().toString());
		// The chosen packet takes 5 off: 360 − 5 = 355.
		assertEquals("￥355", ((TextView) activity.findViewById(R.id.ticketpay_total)).getText().toString());

		activity.findViewById(R.id.ticketpay_submit).performClick();
		until(() -> "请填写取票人信息".equals(ShadowToast.getTextOfLatestToast()));
		// Submitting without holder details is refused before any order is made.
		assertTrue(BackendServer.state().orders.isEmpty());

		((EditText) activity.findViewById(R.id.ticketpay_name)).setText("张三");
		((EditText) activity.findViewById(R.id.ticketpay_idcard)).setText("330100199001011234");
		activity.findViewById(R.id.ticketpay_submit).performClick();
		until(activity::isFinishing);
		// Even a failed Alipay payment finishes the screen and goes to the main screen.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		State.Order order = BackendServer.state().orders.get(0);
		assertEquals("张三", order.ticketName);
		assertEquals(date, order.ticketDate);
		// The order keeps the discounted 355, with pay state 0 matching the unpaid end.
		assertEquals(355.0, order.pay, 0.001);
		assertEquals(2, order.payType);
		assertEquals(0, order.payState);
	}

	@Test
	public void weChatTicketPaymentIsHandedToWeChat() {
		Robolectric.buildActivity(MainActivity.class).setup();
		login();
		TicketPay activity = openTicket();
		until(() -> !activity.dates.isEmpty());
		activity.dateText.performClick();
		((ListView) activity.datePopup.getContentView()).performItemClick(null, 0, 0);
		((EditText) activity.findViewById(R.id.ticketpay_name)).setText("张三");
		((RadioButton) activity.findViewById(R.id.ticketpay_pay_wx)).setChecked(true);
		// The list of sent requests is static, so requests from earlier tests are cleared first.
		WXAPIFactory.sentRequests.clear();
		activity.findViewById(R.id.ticketpay_submit).performClick();
		until(activity::isFinishing);
		String orderNo = BackendServer.state().orders.get(0).no;
		// The WeChat request carries the order number as its prepay id.
		assertEquals(orderNo, ((PayReq) WXAPIFactory.sentRequests.get(0)).prepayId);
		// After the hand-off the main screen's order tab is selected.
		assertTrue(MainActivity.orderRadio.isChecked());
	}
}
