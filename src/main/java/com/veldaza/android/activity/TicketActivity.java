/*
 * Shows one channel's tickets. onCreate reads the channel id and name from the intent, wires the
 * back and buy buttons, asks for a login when no member id is saved, and starts loading on a
 * worker thread. loadGoods fills mainTicket, the top-ticket strings and goodsList, then signals
 * the handler with message codes so the views are filled on the UI thread. The buy button does
 * nothing until mainTicket is set, and then hands that ticket's fields to TicketPay as intent
 * extras.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import app.adapter.TicketAdapter;
import app.model.KeyValue;
import app.model.SlotRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门票: the ticket channel page. The first ticket of the channel is shown on top, the other tickets
 * in a list below; buying opens TicketPay.
 */
public class TicketActivity extends BaseActivity {

	TextView goodsNameView, oldPriceView, newPriceView;
	ImageView goodsImageView;
	/**
	 * Copies of the first ticket's text, written by loadGoods before it sends 2222.
	 */
	String goodsName, marketPrice, goodsPrice, goodsImageUrl;
	TicketAdapter goodsInfo;
	/**
	 * Tickets after the first, in answer order; only loadGoods adds to it, from the worker thread.
	 */
	List goodsList = new ArrayList();
	ListView otherGoodsList;
	View seeLayout;
	ScrollView scrollView;
	/**
	 * The first ticket of the answer; null until a SUCCESS answer with at least one entry has been
	 * read, and buying is ignored while it is null.
	 */
	SlotRecord mainTicket;
	String channelId;
	/**
	 * Target of the 1111, 2222 and 3333 codes that loadGoods sends from its worker thread.
	 */
	Handler handler = new TicketHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_main);
		AppManager.getInstance().addActivity(this);
		channelId = getIntent().getStringExtra("ChannelID");
		((TextView) findViewById(R.id.channelname)).setText(getIntent().getStringExtra("Channelname"));
		ImageButton backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		scrollView = (ScrollView) findViewById(R.id.ticket_scroll);
		goodsImageView = (ImageView) findViewById(R.id.ticket_img);
		goodsNameView = (TextView) findViewById(R.id.ticket_name);
		oldPriceView = (TextView) findViewById(R.id.ticket_old_price);
		newPriceView = (TextView) findViewById(R.id.ticket_new_price);
		seeLayout = findViewById(R.id.ticket_see);
		otherGoodsList = (ListView) findViewById(R.id.ticket_list);
		Button buyButton = (Button) findViewById(R.id.ticket_buy);
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mainTicket != null) {
					Intent intent = new Intent(TicketActivity.this, TicketPay.class);
					// Extras are keyed as TicketPay reads them: SlotRecord text2 holds the name,
					// text3 the price, text1 the goods id and text7 the channel id.
					intent.putExtra("GoodName", mainTicket.getText2());
					intent.putExtra("GoodPrice", mainTicket.getText3());
					intent.putExtra("GoodsID", mainTicket.getText1());
					intent.putExtra("channelID", mainTicket.getText7());
					// Sent as a string because TicketPay parses it with Integer.parseInt; a
					// missing MinSaleNum was read as 0, which TicketPay raises to 1.
					intent.putExtra("MinSaleNum", mainTicket.getCount() + "");
					startActivity(intent);
				}
			}
		});
		// Tickets are bought by members only: without a login the prompt leads to the login screen,
		// or closes this page.
		SharedPreferences memberPrefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
		// "-1" is the default when no member id has been saved, so it stands for not logged in;
		// loading still goes on behind the dialog.
		if (memberPrefs.getString("memberID", "-1").equals("-1")) {
			new AlertDialog.Builder(this)
					.setTitle("登录提示")
					.setIcon(R.drawable.ic_detail_base)
					.setMessage("你还没有登录，请登录!")
					.setNegativeButton("确定", new LoginDialogListener2(this))
					.setNeutralButton("取消", new FinishDialogListener2(this))
					.create().show();
		}
		// The network request is kept off the UI thread; its results come back only through the
		// handler codes.
		new Thread(new TicketLoadRunnable(this)).start();
		// Queued on the UI thread, so it runs only after onCreate has returned.
		scrollView.post(new TicketScrollRunnable(this));
	}

	/**
	 * Runs on a worker thread: the channel's first ticket goes to the top (2222), the others to the
	 * list (3333), and the list title shows when there are others (1111).
	 */
	void loadGoods() {
		try {
			Map params = new HashMap();
			params.put("ChannelID", channelId);
			// ChannelID goes as a form POST; the status is read from getName and the ticket array
			// from getExtra.
			KeyValue result = ApiClient.request("api/AppTicket/GoodsList", params);
			if ("SUCCESS".equalsIgnoreCase(result.getName())) {
				JSONArray tickets = (JSONArray) result.getExtra();
				// An empty array sets no mainTicket and sends no 2222, but 3333 still follows.
				for (int i = 0; i < tickets.length(); i++) {
					JSONObject json = tickets.getJSONObject(i);
					SlotRecord ticket = new SlotRecord();
					// optString yields an empty string and optInt yields 0 for a missing key, so a
					// partial entry still becomes a ticket.
					ticket.setText1(json.optString("ID"));
					ticket.setText2(json.optString("GoodsName"));
					ticket.setText3(json.optString("GoodsPrice"));
					ticket.setText4(json.optString("MarketPrice"));
					ticket.setText7(json.optString("ChannelID"));
					ticket.setCount(json.optInt("MinSaleNum"));
					if (i == 0) {
						mainTicket = ticket;
						goodsName = ticket.getText2();
						goodsPrice = ticket.getText3();
						marketPrice = ticket.getText4();
						goodsImageUrl = json.optString("Img1");
						// Sent once, for index 0 only, after every field the top view reads has
						// been written.
						handler.sendEmptyMessage(2222);
					} else {
						goodsList.add(ticket);
					}
				}
				// Sent for every SUCCESS answer, even when goodsList stayed empty.
				handler.sendEmptyMessage(3333);
				if (goodsList.size() > 0) {
					handler.sendEmptyMessage(1111);
				}
			}
		} catch (Exception e) {
			// Any failure, from the network to a Data that is not an array, ends here with no
			// message sent, so the page keeps its empty views.
			e.printStackTrace();
		}
	}
}
