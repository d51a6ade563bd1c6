/*
 * Tests the order confirmation screen that turns a saved cart into an order. Each test logs in,
 * adds an address and fills the cart through ShopCarActivityTest's helpers, then opens the screen
 * for a store id and waits for the totals. The tests change the delivery time, remark, red packet
 * and payment method through the screen's own dialogs and child activities, passing each child's
 * result back by hand. They then submit and check the order the server stored. Other cases cover a
 * store whose total is too small for a red packet, a logged-out user, and a user with no address.
 */
package com.veldaza.android.activity;

import static com.veldaza.android.activity.ShopCarActivityTest.addAddress;
import static com.veldaza.android.activity.ShopCarActivityTest.fillCart;
import static com.veldaza.android.activity.ShopCarActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.db.LocalDbManager;
import backend.BackendServer;
import backend.State;

public class OrderPreActivityTest extends BackendTestBase {

	static OrderPreActivity openOrder(int storeId) {
		// The store id is the only extra; the screen loads that store's cart and prices it.
		Intent intent = new Intent().putExtra("storeId", storeId);
		return Robolectric.buildActivity(OrderPreActivity.class, intent).setup().get();
	}

	/** Waits until the order, its amounts and the red packets are shown. */
	void waitLoaded(OrderPreActivity activity) {
		// The order total is shown in shippingFeeView and the red-packet status in statusView.
		// Empty text in either means loading is not done.
		until(() -> activity.shippingFeeView.getText().length() > 0 && activity.statusView.getText().length() > 0);
	}

	private static String started(ShadowActivity shadow) {
		Intent next = shadow.getNextStartedActivity();
		// Returns null when no activity was started, so callers can compare the name directly.
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * MainActivity is built with the tab shadows from MainActivityTest so that the return to the
	 * orders tab can be checked at the end.
	 */
	@Test
	@Config(shadows = {MainActivityTest.RealTabActivity.class, MainActivityTest.RealTabHost.class,
			MainActivityTest.RealTabSpec.class, MainActivityTest.NoSdkSandbox.class})
	public void cashOrderIsPlacedThenListsOnTheOrdersTab() throws Exception {
		// MainActivity is created first so that finishing the order can bring it back on the
		// orders tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		login();
		addAddress();
		fillCart();
		OrderPreActivity activity = openOrder(1);
		waitLoaded(activity);
		assertEquals("川味小馆", activity.storeNameView.getText().toString());
		// The three items in the cart fall into two goods rows.
		assertEquals("3件", activity.itemCountView.getText().toString());
		assertEquals(2, ((ListView) activity.findViewById(R.id.orderpre_goods)).getChildCount());
		assertEquals("货到付款", activity.payTypeView.getText().toString());
		assertEquals("￥46", activity.goodsPriceView.getText().toString());
		assertEquals("￥5", activity.discountView.getText().toString());
		// With no red packet applied the total equals the goods price of 46. The 5 shown as
		// discount is taken off only once a packet is picked, as the remark test shows.
		assertEquals("￥46", activity.shippingFeeView.getText().toString());
		assertEquals("点击选择", activity.statusView.getText().toString());

		activity.findViewById(R.id.orderpre_submit).performClick();
		// A cash order finishes the screen as soon as the server stores the order.
		until(activity::isFinishing);
		assertEquals("您已完成订单", ShadowToast.getTextOfLatestToast());
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());
		State.Order order = BackendServer.state().orders.get(0);
		assertEquals(46.0, order.pay, 0.001);
		// A cash order is stored with status 1 and the full 46. The store's cart rows are then
		// gone from the local database.
		assertEquals(1, order.status);
		assertTrue(new LocalDbManager(activity).getGoodsByStore(1).isEmpty());

		OrderResultActivity done = Robolectric.buildActivity(OrderResultActivity.class, result).setup().get();
		done.findViewById(R.id.finish).performClick();
		// The result screen's finish button must lead back to MainActivity with the orders tab
		// selected.
		MainActivityTest.assertBackOnTab(main, shadowOf(done).getNextStartedActivity(), MyOrderActivity.class);

		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// The order list fills asynchronously; it should hold only the order just placed.
		until(() -> orders.orderListAdapter.getCount() == 1);
		// getView with no parent builds the row directly, without a laid-out list.
		View row = orders.orderListAdapter.getView(0, null, null);
		assertEquals("等待商家接单", ((TextView) row.findViewById(R.id.my_order_states)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.order_money)).getText().toString().contains("￥46"));
	}

	@Test
	public void chosenDeliveryDateAndTimeGoWithTheOrder() {
		login();
		addAddress();
		fillCart();
		OrderPreActivity activity = openOrder(1);
		waitLoaded(activity);
		assertEquals("立即配送", activity.timeView.getText().toString());
		activity.findViewById(R.id.orderpre_time_row).performClick();
		// The entry at index 1 of the time menu opens the slot dialog for the next day, and the
		// delivery info is labelled for tomorrow.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		until(() -> activity.timeDialog != null && activity.timeDialog.isShowing());
		assertTrue(activity.deliveryInfoView.getText().toString().startsWith("【明天"));
		// The slot list is found by searching the dialog window's view tree.
		ListView slots = findList(activity.timeDialog.getWindow().getDecorView());
		String slot = (String) slots.getAdapter().getItem(0);
		// A null view is passed, so the click listener may use only the position.
		slots.performItemClick(null, 0, 0);
		assertEquals(slot, activity.timeView.getText().toString());
		// Choosing a slot unticks the deliver-now checkbox.
		assertTrue(!activity.timeCheckBox.isChecked());

		activity.findViewById(R.id.orderpre_submit).performClick();
		until(activity::isFinishing);
		// The server stores the send time as tomorrow's ISO date, a space, and the slot text.
		assertEquals(java.time.LocalDate.now().plusDays(1) + " " + slot, BackendServer.state().orders.get(0).sendTime);
	}

	@Test
	public void aStoreBelowTheRedPacketMinimumStillShowsItsAmounts() {
		login();
		addAddress();
		fillCart();
		OrderPreActivity activity = openOrder(3);
		// Store 3's cart is too small for any red packet, so the status says none is available.
		// Waiting on that text also waits for loading.
		until(() -> "暂无可用红包".equals(activity.statusView.getText().toString()));
		assertEquals("￥18", activity.goodsPriceView.getText().toString());
		// Goods of 18 plus a delivery fee of 3 give the total of 21, with the fee shown separately
		// below it.
		assertEquals("￥21", activity.shippingFeeView.getText().toString());
		assertEquals("(含配送费 ￥3)", activity.deliveryFeeView.getText().toString());
	}

	@Test
	public void remarkAndRedPacketComeBackIntoTheOrder() {
		String memberId = login();
		addAddress();
		fillCart();
		OrderPreActivity activity = openOrder(1);
		waitLoaded(activity);

		activity.findViewById(R.id.orderpre_remark_row).performClick();
		ShadowActivity.IntentForResult remarkRequest = shadowOf(activity).getNextStartedActivityForResult();
		// The remark screen's result comes back under request code 547.
		assertEquals(547, remarkRequest.requestCode);
		BeiZhuActivity beiZhu = Robolectric.buildActivity(BeiZhuActivity.class, remarkRequest.intent).setup().get();
		// Text of only spaces counts as empty.
		beiZhu.remarkEdit.setText("   ");
		beiZhu.findViewById(R.id.beizhu_save).performClick();
		assertEquals("您还没有填写内容", ShadowToast.getTextOfLatestToast());
		// This is thirty-one characters, one over the 30-character limit named in the toast.
		beiZhu.remarkEdit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		beiZhu.findViewById(R.id.beizhu_save).performClick();
		assertEquals("备注过长(最多30字)", ShadowToast.getTextOfLatestToast());
		// Surrounding spaces are trimmed before saving, so the screen shows just the three
		// characters.
		beiZhu.remarkEdit.setText(" 少放辣 ");
		beiZhu.findViewById(R.id.beizhu_save).performClick();
		assertTrue(beiZhu.isFinishing());
		// The test itself passes the finished child's result code and intent back to the order
		// screen.
		shadowOf(activity).receiveResult(remarkRequest.intent, shadowOf(beiZhu).getResultCode(),
				shadowOf(beiZhu).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("少放辣", ((TextView) activity.findViewById(R.id.orderpre_remark)).getText().toString());

		activity.findViewById(R.id.orderpre_redpack_row).performClick();
		ShadowActivity.IntentForResult packetRequest = shadowOf(activity).getNextStartedActivityForResult();
		// The red-packet screen is started for a result under request code 4.
		assertEquals(4, packetRequest.requestCode);
		RedPacketsActivity packets = Robolectric.buildActivity(RedPacketsActivity.class, packetRequest.intent).setup().get();
		// The adapter is set once the packets arrive from the server.
		until(() -> packets.adapter != null);
		assertEquals(" 可使用红包 (1个) ", packets.totalView.getText().toString());
		// Tapping the only packet returns it at once and finishes the picker.
		packets.listView.performItemClick(null, 0, 0);
		assertTrue(packets.isFinishing());
		shadowOf(activity).receiveResult(packetRequest.intent, shadowOf(packets).getResultCode(),
				shadowOf(packets).getResultIntent());
		// Applying the packet lowers the total from 46 to 41 (46 minus 5), and the status shows
		// the amount taken off.
		until(() -> "￥41".equals(activity.shippingFeeView.getText().toString()));
		assertEquals("-￥5", activity.statusView.getText().toString());

		activity.findViewById(R.id.orderpre_submit).performClick();
		until(activity::isFinishing);
		State.Order order = BackendServer.state().orders.get(0);
		// The order keeps the trimmed remark, the reduced amount and the packet's coupon number,
		// and belongs to the logged-in member.
		assertEquals("少放辣", order.remark);
		assertEquals(41.0, order.pay, 0.001);
		assertTrue(order.couponNo.startsWith("C"));
		assertEquals(memberId, String.valueOf(order.userId));
	}

	@Test
	public void choosingNoRedPacketKeepsTheFullAmount() {
		login();
		addAddress();
		fillCart();
		OrderPreActivity activity = openOrder(1);
		waitLoaded(activity);
		activity.findViewById(R.id.orderpre_redpack_row).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		RedPacketsActivity packets = Robolectric.buildActivity(RedPacketsActivity.class, request.intent).setup().get();
		((CheckBox) packets.findViewById(R.id.changeOrNot_redpack)).setChecked(true);
		// Ticking the no-packet box and confirming ends the picker with result code 4, the same
		// number as the request code.
		packets.confirmButton.performClick();
		assertEquals(4, shadowOf(packets).getResultCode());
		shadowOf(activity).receiveResult(request.intent, 4, shadowOf(packets).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// The status goes back to its initial prompt, and the order is later stored at the full 46
		// with an empty coupon number.
		assertEquals("点击选择", activity.statusView.getText().toString());
		activity.findViewById(R.id.orderpre_submit).performClick();
		until(activity::isFinishing);
		assertEquals(46.0, BackendServer.state().orders.get(0).pay, 0.001);
		assertEquals("", BackendServer.state().orders.get(0).couponNo);
	}

	@Test
	public void alipayPaymentEndsUnpaidOnTheOrdersTab() {
		Robolectric.buildActivity(MainActivity.class).setup();
		login();
		addAddress();
		fillCart();
		// The Alipay task is given a null answer before the screen opens; with it, the test
		// expects the payment to be reported as failed.
		PayTask.setAnswerForTests(null);
		OrderPreActivity activity = openOrder(1);
		waitLoaded(activity);
		activity.findViewById(R.id.orderpre_pay_row).performClick();
		ListView payList = findList(activity.paymentDialog.getWindow().getDecorView());
		// Item 1 of the payment list selects Alipay.
		payList.performItemClick(null, 1, 1);
		assertEquals("支付宝", activity.payTypeView.getText().toString());
		// Choosing a method also closes the dialog, which is awaited before submitting.
		until(() -> !activity.paymentDialog.isShowing());

		activity.findViewById(R.id.orderpre_submit).performClick();
		until(activity::isFinishing);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// After the failed payment the screen finishes and starts MainActivity with the orders
		// tab's radio button checked.
		assertEquals(MainActivity.class.getName(), started(shadowOf(activity)));
		assertTrue(MainActivity.orderRadio.isChecked());
		State.Order order = BackendServer.state().orders.get(0);
		// The server keeps the order with pay type 2, pay state 0 and the unpaid status label.
		assertEquals(2, order.payType);
		assertEquals(0, order.payState);
		assertEquals("待付款", State.STATUS[order.status]);
	}

	static ListView findList(View view) {
		// Depth-first search that returns the first ListView in child order, the given view
		// included. Returns null when the tree holds none.
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void loggedOutIsAskedToLogInAndNoAddressIsRefused() {
		fillCart();
		OrderPreActivity loggedOut = openOrder(1);
		// Without a login the screen asks at once through an alert dialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你还没有登录，请登录!", shadowOf(dialog).getMessage().toString());
		// The negative button is the one that opens the login screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), started(shadowOf(loggedOut)));

		login();
		OrderPreActivity activity = openOrder(1);
		waitLoaded(activity);
		// With no saved address the address row shows a prompt. Submitting is then refused with a
		// toast, and no order reaches the server.
		assertEquals("请先添加收货地址", activity.addressView.getText().toString());
		activity.findViewById(R.id.orderpre_submit).performClick();
		until(() -> "请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(BackendServer.state().orders.isEmpty());
	}
}
