/*
 * Tests the ticket detail screen for channel 7: a logged-in user sees the ticket's name and prices
 * and goes on to payment, while a guest gets a login prompt. The open helper builds the activity
 * with the channel extras both tests use.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.veldaza.android.BackendTestBase;
import com.veldaza.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class TicketActivityTest extends BackendTestBase {

	static TicketActivity open() {
		Intent intent = new Intent().putExtra("ChannelID", "7").putExtra("Channelname", "票务频道");
		return Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
	}

	@Test
	public void ticketShowsAndBuyOpensTicketPay() {
		FlowerDetailActivityTest.login();
		TicketActivity activity = open();
		// Name and the other-goods adapter fill in separately, so the wait needs both.
		until(() -> "音乐会门票".equals(activity.goodsNameView.getText().toString()) && activity.otherGoodsList.getAdapter() != null);
		assertEquals("￥180元", activity.newPriceView.getText().toString());
		assertEquals("￥220元", activity.oldPriceView.getText().toString());
		// No other goods come back, and the see layout stays hidden.
		assertEquals(0, activity.otherGoodsList.getAdapter().getCount());
		assertEquals(View.GONE, activity.seeLayout.getVisibility());

		activity.findViewById(R.id.ticket_buy).performClick();
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(TicketPay.class.getName(), pay.getComponent().getClassName());
		// Goods id, price and minimum sale count are handed on as strings.
		assertEquals("20", pay.getStringExtra("GoodsID"));
		assertEquals("180", pay.getStringExtra("GoodPrice"));
		assertEquals("1", pay.getStringExtra("MinSaleNum"));
	}

	@Test
	public void withoutLoginThePromptLeadsToLoginOrCloses() {
		TicketActivity activity = open();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你还没有登录，请登录!", shadowOf(prompt).getMessage().toString());
		// The negative button of the prompt leads to login.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		TicketActivity other = open();
		// On a second screen the neutral button closes it instead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		until(other::isFinishing);
	}
}
