/*
 * Takes the goods name, price, id and minimum count from the intent, keeps the count at or above
 * that minimum, and shows price times count less any chosen red packet. Worker threads load the
 * selectable dates and the usable red packets and place the order. They share this activity's
 * fields with the UI thread, which copies the form values into fields before starting the submit
 * thread. A placed order is kept in placedOrder and paid through payHandler; payAlipay and
 * startWeChatPay both read it, so neither may run before submitOrder succeeds.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialogHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.NameValue;
import app.model.OrderRecord;
import app.util.StringUtils;

/**
 * 门票支付: a ticket order (phone, date, count, the holder's name and ID card, a red packet),
 * placed and then paid by Alipay or WeChat.
 */
public class TicketPay extends BaseActivity implements View.OnClickListener {

	/**
	 * Receives 5556 or 5557 from fetchCoupons.
	 */
	final Handler messageHandler = new TicketPayHandler(this);
	/**
	 * Receives 2222 from submitOrder once placedOrder is set.
	 */
	final Handler payHandler = new PayResultHandler(this);
	IWXAPI wxApi;

	EditText phoneEdit;
	private EditText nameEdit, idCardEdit, remarkEdit;
	TextView dateText, redpackText;
	private TextView numText, totalText;
	private RadioButton wxRadio;
	PopupWindow datePopup;

	String goodsId;
	private String goodsName, goodsPrice;
	private int minSaleNum;
	/**
	 * Sent as Mobile and phone; submitOrder sends an empty string in its place while it is null.
	 */
	String phone;
	/** The dates tickets can be had for (NameValue: name shown, value sent). */
	List dates = new ArrayList();
	/**
	 * Copied from the views when submit is pressed, so the worker thread reads fixed values rather
	 * than live views.
	 */
	String dateValue, nameValue, idCard, remark;
	/**
	 * Starts at minSaleNum and changes only through the minus and plus buttons, never going below
	 * that minimum.
	 */
	int ticketNum;
	/** 2 Alipay, 3 WeChat. */
	int payType = 2;
	/**
	 * Sent unchanged as PlatType with every order.
	 */
	String platType = "3";
	/**
	 * Text such as "3个红包可用" for three usable packets, set before 5556 is sent.
	 */
	String couponsMessage;
	/**
	 * The usable packets as JSON text, handed to RedPacketsActivity; null when none are usable,
	 * which makes the red packet row do nothing.
	 */
	private String couponsJson;
	/**
	 * Empty means no red packet: showCount then subtracts nothing and the order sends an empty
	 * CouponsNo.
	 */
	private String couponNo = "";
	/**
	 * Only read while couponNo is not empty.
	 */
	private String couponMoney;
	/**
	 * Set by submitOrder on success and read by both payment paths.
	 */
	private OrderRecord placedOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_pay);
		AppManager.getInstance().addActivity(this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// "-1" when no member id is saved; this value is sent as userId and UserID.
		memberId = getSharedPreferences("memberID", MODE_PRIVATE).getString("memberID", "-1");
		Intent intent = getIntent();
		goodsName = intent.getStringExtra("GoodName");
		goodsPrice = intent.getStringExtra("GoodPrice");
		goodsId = intent.getStringExtra("GoodsID");
		// An empty extra gives 1, and Math.max turns "0" or a negative count into 1; "5" stays 5.
		minSaleNum = StringUtils.isEmpty(intent.getStringExtra("MinSaleNum")) ? 1
				: Math.max(1, Integer.parseInt(intent.getStringExtra("MinSaleNum")));
		ticketNum = minSaleNum;

		((TextView) findViewById(R.id.ticketpay_goods_name)).setText(goodsName);
		((TextView) findViewById(R.id.ticketpay_goods_price)).setText("￥" + goodsPrice);
		phoneEdit = (EditText) findViewById(R.id.ticketpay_phone);
		nameEdit = (EditText) findViewById(R.id.ticketpay_name);
		idCardEdit = (EditText) findViewById(R.id.ticketpay_idcard);
		remarkEdit = (EditText) findViewById(R.id.ticketpay_remark);
		dateText = (TextView) findViewById(R.id.ticketpay_date);
		redpackText = (TextView) findViewById(R.id.ticketpay_redpack);
		numText = (TextView) findViewById(R.id.ticketpay_num);
		totalText = (TextView) findViewById(R.id.ticketpay_total);
		wxRadio = (RadioButton) findViewById(R.id.ticketpay_pay_wx);

		findViewById(R.id.ticketpay_back).setOnClickListener(this);
		findViewById(R.id.ticketpay_minus).setOnClickListener(this);
		findViewById(R.id.ticketpay_plus).setOnClickListener(this);
		findViewById(R.id.ticketpay_submit).setOnClickListener(this);
		dateText.setOnClickListener(this);
		redpackText.setOnClickListener(this);
		// The watcher is attached before the saved mobile is put in, so that setText also passes
		// through it.
		phoneEdit.addTextChangedListener(new AmountTextWatcher(this));
		phoneEdit.setText(getSharedPreferences("memberID", MODE_PRIVATE).getString("mobile", ""));
		// Shows the starting count and total before any date or red packet is chosen.
		showCount();
		// Until the dates arrive, the date popup lists nothing.
		new Thread(new DateRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticketpay_back:
			finish();
			break;
		case R.id.ticketpay_minus:
			// The minimum sale count is a floor, so minus does nothing at it; plus has no ceiling.
			if (ticketNum > minSaleNum) {
				ticketNum--;
				showCount();
			}
			break;
		case R.id.ticketpay_plus:
			ticketNum++;
			showCount();
			break;
		case R.id.ticketpay_date:
			// The popup is rebuilt from dates on each tap, so it shows the latest list
			// fetchChannelDates stored.
			List<String> names = new ArrayList<String>();
			for (Object date : dates) {
				names.add(((NameValue) date).getName());
			}
			ListView list = new ListView(this);
			list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
			list.setOnItemClickListener(new DateItemClickListener(this));
			datePopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			datePopup.setOutsideTouchable(true);
			datePopup.setTouchInterceptor(new DropdownTouchListener(this));
			datePopup.showAsDropDown(dateText);
			break;
		case R.id.ticketpay_redpack:
			// couponsJson is set only when fetchCoupons found usable packets; onActivityResult
			// keys on result code 3, not on this request code.
			if (couponsJson != null) {
				Intent redPackets = new Intent(this, RedPacketsActivity.class);
				redPackets.putExtra("datajson", couponsJson);
				redPackets.putExtra("key", "1");
				startActivityForResult(redPackets, 3);
			}
			break;
		case R.id.ticketpay_submit:
			// dateValue is the text currently shown in dateText.
			dateValue = dateText.getText().toString();
			nameValue = nameEdit.getText().toString().trim();
			idCard = idCardEdit.getText().toString().trim();
			remark = remarkEdit.getText().toString().trim();
			// WeChat when its radio is checked, otherwise Alipay.
			payType = wxRadio.isChecked() ? 3 : 2;
			LoadingDialogHelper.show(this, false);
			new Thread(new PayOrderRunnable(this)).start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3 carries a choice; an empty or missing CouponsNo resets to no red
		// packet.
		if (resultCode == 3) {
			couponNo = StringUtils.isEmpty(data.getStringExtra("CouponsNo")) ? "" : data.getStringExtra("CouponsNo");
			couponMoney = data.getStringExtra("CoupMoney");
			redpackText.setText(couponNo.equals("") ? "不使用红包" : "-￥" + couponMoney);
			showCount();
		}
	}

	private void showCount() {
		numText.setText(String.valueOf(ticketNum));
		// BigDecimal keeps cents exact: "39.90" times 3 gives 119.70, and a red packet of "5" then
		// brings it to 114.70.
		BigDecimal total = new BigDecimal(goodsPrice).multiply(new BigDecimal(ticketNum));
		if (!couponNo.equals("")) {
			total = total.subtract(new BigDecimal(couponMoney));
		}
		totalText.setText("￥" + total);
	}

	public boolean isValidPhone(String strPhoneNumber) {
		// An optional leading 0, then 1 and ten more digits: "10000000000" and "010000000000"
		// pass, a ten-digit number fails.
		return strPhoneNumber.matches("^0?1\\d{10}$");
	}

	/** Runs off the UI thread: the dates tickets of these goods can be had for. */
	void fetchChannelDates() throws Exception {
		// The goods id goes in the query; Data is the array of name/value date entries.
		ApiResponse result = ApiClient.requestUrl("api/AppTicket/DateList?GoodsID=" + goodsId);
		JSONArray list = (JSONArray) result.getData();
		List days = new ArrayList();
		// A null Data gives an empty list rather than an exception.
		for (int i = 0; list != null && i < list.length(); i++) {
			NameValue day = new NameValue();
			day.setName(list.getJSONObject(i).optString("name"));
			day.setValue(list.getJSONObject(i).optString("value"));
			days.add(day);
		}
		// The list is swapped in whole, so the popup never sees it half filled.
		dates = days;
	}

	void loadCoupons() {
		// The coupon request is kept off the UI thread.
		new Thread(new LoadRunnable(this)).start();
	}

	/** Runs off the UI thread: the red packets the member may use on this order. */
	void fetchCoupons() throws Exception {
		// Money is price times count before any red packet: a price of "20" with 2 tickets sends
		// Money=40.
		BigDecimal money = new BigDecimal(goodsPrice).multiply(new BigDecimal(ticketNum));
		ApiResponse result = ApiClient.requestUrl("api/Ucenter/GetUserCoupons?UserID=" + memberId + "&Mobile=" + phone
				+ "&Money=" + money);
		// A non-SUCCESS answer counts as no packets.
		JSONArray coupons = "SUCCESS".equalsIgnoreCase(result.getStatus()) ? (JSONArray) result.getData() : null;
		if (coupons != null && coupons.length() > 0) {
			couponsJson = coupons.toString();
			couponsMessage = coupons.length() + "个红包可用";
			messageHandler.sendEmptyMessage(5556);
		} else {
			// Cleared so that a list fetched for an earlier count is not offered.
			couponsJson = null;
			messageHandler.sendEmptyMessage(5557);
		}
	}

	/** Runs off the UI thread: places the order; 2222 then pays for it. */
	void submitOrder(String goodsId, int ticketNum, String date, String name, String idCard, String remark,
			String platType, String payType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", memberId);
		params.put("goodsId", goodsId);
		params.put("ticketNum", String.valueOf(ticketNum));
		params.put("date", date);
		params.put("name", name);
		params.put("idCard", idCard);
		// The form encoder would send a null value as the text "null", so the phone falls back to
		// empty.
		params.put("phone", phone == null ? "" : phone);
		params.put("Remark", remark);
		params.put("PlatType", platType);
		params.put("PayType", payType);
		// Empty when no red packet is chosen.
		params.put("CouponsNo", couponNo);
		String message;
		try {
			ApiResponse result = ApiClient.request("api/AppTicket/SubmitOrder", params);
			if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
				// Stored before 2222 is sent, because the payment paths read placedOrder.
				placedOrder = OrderRecord.parse((JSONObject) result.getData());
				payHandler.sendEmptyMessage(2222);
				return;
			}
			message = result.getMessage();
		} catch (Exception e) {
			message = "请求出错";
		}
		final String failure = message;
		// Toasts must be shown from the UI thread; the server's message is shown, or 请求出错 when the
		// request itself failed.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(TicketPay.this, failure, Toast.LENGTH_SHORT).show();
			}
		});
	}

	void payAlipay() {
		// Quoted key="value" pairs joined by &; the fee is the pay money the server returned for
		// the order, not the total computed on screen.
		String orderInfo = "out_trade_no=\"" + placedOrder.getOrderNo() + "\"&subject=\"" + goodsName
				+ "\"&total_fee=\"" + placedOrder.getPayMoney() + "\"";
		new Thread(new AlipayRunnable(this, orderInfo)).start();
	}

	/** Hands the placed order to WeChat to pay, then shows the order list. */
	void startWeChatPay() {
		// Uses the server's order number, so placedOrder must already be set.
		OrderDetailActivity.sendWechatPay(wxApi, placedOrder.getOrderNo());
		// MainActivity's static order radio is checked before that activity starts, and this page
		// then closes.
		MainActivity.orderRadio.setChecked(true);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
