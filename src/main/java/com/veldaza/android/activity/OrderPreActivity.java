/*
 * Confirms an order for one store before it is placed. onResume checks the login and, once per
 * screen, starts loadPreOrderData, which reads the store, address, amounts, payment types,
 * delivery dates and goods into fields, then starts the red packet lookup. Every later choice
 * (date, time, payment type, red packet, remark) changes fields that orderParams reads, and the
 * amounts are worked out again by sending PreOrder once more, so the server prices the current
 * choices. Worker threads only assign fields and post codes to handler for the UI thread.
 * Submitting sends the same parameters to SubmitOrder and keeps the placed order for Alipay or
 * WeChat.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veldaza.android.AppManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;
import com.veldaza.android.util.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import address.CartItem;
import address.NamedValue;
import app.db.LocalDbManager;
import app.model.OrderDetailAdapter;
import app.model.OrderRecord;
import app.model.TitledId;
import app.shop.GoodsItem;
import app.util.StringUtils;

/**
 * 确认订单: the goods of one store (its cart, or the one goods of a "buy now" given as CookieStr),
 * the delivery address and gender, the delivery date and time, the payment type, a red packet and
 * a remark; submitting places the order, then pays for it or shows the result.
 */
public class OrderPreActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnClickListener {

	/**
	 * Background steps post codes here (1, 2, 4096, 4098, 4099, 8192, 36865 to 36870) and never
	 * touch views themselves.
	 */
	final Handler handler = new OrderPreHandler(this);

	View loadingView, contentView;
	TextView addressView, timeView, deliveryInfoView, storeNameView, itemCountView, payTypeView,
			statusView, goodsPriceView, discountView, shippingFeeView, deliveryFeeView;
	private TextView remarkView;
	private Button submitButton;
	CheckBox timeCheckBox;
	RadioButton maleRadio, femaleRadio;
	View payIconView;
	ListView timeListView;
	Dialog timeDialog, paymentDialog;

	/**
	 * From the intent, 0 when absent; sent as storeId and used to pick this store's goods from the
	 * local cart.
	 */
	private int storeId;
	String storeName, address, unit, errorMessage;
	/** "1" male, "0" female. */
	String gender = "1";
	int itemCount;
	/**
	 * Stays 1 until updateOrderView takes the first payment type the server sent.
	 */
	int payType = 1;
	List<TitledId> payTypes = new ArrayList<TitledId>();
	/** The delivery dates (NamedValue: name shown, value sent). */
	private List dates = new ArrayList();
	/**
	 * The first date by default; null when the server sent none, and then SendDate is sent empty.
	 */
	NamedValue selectedDate;
	/** Time slots of the selected date, as shown and sent. */
	List availableTimes = new ArrayList();
	/**
	 * Sent as SendTime only while the 立即配送 box is unchecked; otherwise SendTime is empty.
	 */
	String selectedTime = "";
	/**
	 * Null until the first PreOrder succeeds; onResume uses it to load only once, so returning
	 * from the red packet or remark screens does not reload.
	 */
	Shop selectedShop;
	/** The goods of the order (CartItem). */
	List timeList = new ArrayList();
	OrderDetailAdapter timeAdapter;
	/** Amounts of the order: goods, discount, the amount due and the delivery fee it includes. */
	String goodsPrice, discount, shippingFee, deliveryFee;
	/** The same amounts for the selected delivery date. */
	String detailGoodsPrice, detailDiscount, detailShipping, detailDelivery;
	/** The red packets the member may use, as the JSON array RedPacketsActivity reads. */
	private String couponsJson;
	/** Number of the chosen red packet; empty for none. */
	String pendingNote = "";
	private String couponMoney;
	private String remark = "";
	private OrderRecord placedOrder;
	final OrderHelper orderHelper = new OrderHelper();
	/**
	 * The launching intent; orderParams reads CookieStr from it on every call.
	 */
	Intent orderRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_pre);
		AppManager.getInstance().addActivity(this);
		orderRequest = getIntent();
		storeId = orderRequest.getIntExtra("storeId", 0);

		loadingView = findViewById(R.id.orderpre_loading);
		contentView = findViewById(R.id.orderpre_content);
		addressView = (TextView) findViewById(R.id.orderpre_address);
		timeView = (TextView) findViewById(R.id.orderpre_time);
		timeCheckBox = (CheckBox) findViewById(R.id.orderpre_time_now);
		deliveryInfoView = (TextView) findViewById(R.id.orderpre_delivery_info);
		storeNameView = (TextView) findViewById(R.id.orderpre_store_name);
		timeListView = (ListView) findViewById(R.id.orderpre_goods);
		itemCountView = (TextView) findViewById(R.id.orderpre_item_count);
		payIconView = findViewById(R.id.orderpre_pay_icon);
		payTypeView = (TextView) findViewById(R.id.orderpre_pay_type);
		statusView = (TextView) findViewById(R.id.orderpre_redpack);
		remarkView = (TextView) findViewById(R.id.orderpre_remark);
		goodsPriceView = (TextView) findViewById(R.id.orderpre_goods_price);
		discountView = (TextView) findViewById(R.id.orderpre_discount);
		shippingFeeView = (TextView) findViewById(R.id.orderpre_shipping_fee);
		deliveryFeeView = (TextView) findViewById(R.id.orderpre_delivery_fee);
		maleRadio = (RadioButton) findViewById(R.id.radioMale);
		femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
		submitButton = (Button) findViewById(R.id.orderpre_submit);

		((RadioGroup) findViewById(R.id.orderpre_gender)).setOnCheckedChangeListener(new OrderPreGenderListener(this));
		storeNameView.setOnClickListener(new OrderPreShopClickListener(this));
		findViewById(R.id.orderpre_back).setOnClickListener(this);
		findViewById(R.id.orderpre_time_row).setOnClickListener(this);
		findViewById(R.id.orderpre_pay_row).setOnClickListener(this);
		findViewById(R.id.orderpre_redpack_row).setOnClickListener(this);
		findViewById(R.id.orderpre_remark_row).setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so a login made on another screen is picked up here.
		memberId = getSharedPreferences("memberID", MODE_PRIVATE).getString("memberID", "-1");
		// A stored "-1" means no one is logged in, and no order data is requested then.
		if ("-1".equals(memberId)) {
			new AlertDialog.Builder(this).setTitle("登录提示").setIcon(R.drawable.ic_detail_base)
					.setMessage("你还没有登录，请登录!")
					.setNegativeButton("确定", new OrderPreLoginClickListener(this))
					.setNeutralButton("取消", new OrderPreCancelListener(this)).create().show();
		} else if (selectedShop == null) {
			// Starts the first load only while selectedShop is still null.
			new Thread(new OrderPreQueryTask(this)).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderpre_back:
			finish();
			break;
		case R.id.orderpre_time_row:
			// Dates are listed by display name; the tapped index reaches onClick(DialogInterface,
			// int), since this activity is the item listener.
			String[] names = new String[dates.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = ((NamedValue) dates.get(i)).name;
			}
			new AlertDialog.Builder(this).setTitle("选择送达日期").setItems(names, this).create().show();
			break;
		case R.id.orderpre_pay_row:
			showPaymentDialog();
			break;
		case R.id.orderpre_redpack_row:
			// couponsJson stays null until loadAvailablePayments has found at least one red
			// packet.
			if (couponsJson == null) {
				Toast.makeText(this, "暂无可用红包", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent redPackets = new Intent(this, RedPacketsActivity.class);
			redPackets.putExtra("datajson", couponsJson);
			redPackets.putExtra("key", "2");
			// Request code 4; onActivityResult tells the screens apart by the result code, which
			// is also 4.
			startActivityForResult(redPackets, 4);
			break;
		case R.id.orderpre_remark_row:
			Intent beiZhu = new Intent(this, BeiZhuActivity.class);
			beiZhu.putExtra("beizhuinfo", remark);
			// Request code 547, matched by result code 547 in onActivityResult.
			startActivityForResult(beiZhu, 547);
			break;
		case R.id.orderpre_submit:
			// Disabled against a second submit until clearPending enables it again.
			submitButton.setEnabled(false);
			LoadingDialogHelper.show(this, false);
			new Thread(new SubmitTask()).start();
			break;
		}
	}

	/** A delivery date was picked: its time slots and amounts are loaded. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped index into dates; OrderPreDelayedTask carries it to selectTimeSlot.
		LoadingDialogHelper.show(this, true);
		new Thread(new OrderPreDelayedTask(this, which)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes, not request codes, choose the branch, and data must be non-null in both.
		if (resultCode == 4) {
			// A missing or empty CouponsNo clears the red packet, stored as an empty string.
			pendingNote = StringUtils.isEmpty(data.getStringExtra("CouponsNo")) ? "" : data.getStringExtra("CouponsNo");
			couponMoney = data.getStringExtra("CoupMoney");
			// Mode 3 is the red packet; the repricing request then carries the new CouponsNo.
			refreshOrderPrice(3);
		} else if (resultCode == 547) {
			remark = data.getStringExtra("beizhuinfo");
			// A remark changes only text, so no repricing request is made.
			handler.sendEmptyMessage(2);
		}
	}

	/** What the order calls send: the store, its goods, the address and every choice made here. */
	private Map orderParams() throws Exception {
		// Built fresh on every call, so each request carries the choices as they are now.
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", String.valueOf(storeId));
		params.put("userId", memberId);
		params.put("USID", String.valueOf(AppConfig.cartKey));
		String cookie = orderRequest.getStringExtra("CookieStr");
		// A buy-now CookieStr from the intent wins; otherwise the store's local cart goods are
		// sent in the same form.
		params.put("CookieStr", cookie != null ? cookie : cartCookie());
		// The address id chosen on another screen, read from the locationInfo preferences; empty
		// when none was chosen.
		params.put("addrId", getSharedPreferences("locationInfo", MODE_PRIVATE).getString("adrssid", ""));
		params.put("Sex", gender);
		params.put("PayType", String.valueOf(payType));
		params.put("CouponsNo", pendingNote);
		params.put("SendDate", selectedDate == null ? "" : selectedDate.value);
		// Checked 立即配送 sends an empty SendTime whatever slot was picked before.
		params.put("SendTime", timeCheckBox.isChecked() ? "" : selectedTime);
		params.put("Remark", remark);
		return params;
	}

	/** This store's goods in the local cart, in the form of a "buy now" CookieStr, as a list. */
	private String cartCookie() throws Exception {
		JSONArray goods = new JSONArray();
		// Each local goods becomes one object: chid, sid, cid, id, n and parm are taken from
		// discount, shopId, selected, goodsId, minCount and unit, and a null unit is sent as
		// empty.
		for (Object o : new LocalDbManager(this).getGoodsByStore(storeId)) {
			GoodsItem item = (GoodsItem) o;
			goods.put(new JSONObject().put("chid", item.discount).put("sid", item.shopId).put("cid", item.selected)
					.put("id", item.goodsId).put("n", item.minCount).put("parm", item.unit == null ? "" : item.unit));
		}
		// No goods gives an empty string rather than "[]".
		return goods.length() == 0 ? "" : goods.toString();
	}

	private void readPrices(JSONObject data) {
		goodsPrice = data.optString("GoodsPrice");
		discount = data.optString("Discount");
		// The amount due from PayAmount is stored in shippingFee.
		shippingFee = data.optString("PayAmount");
		deliveryFee = data.optString("DeliveryFee");
	}

	private List readGoods(JSONObject data) throws Exception {
		List goods = new ArrayList();
		JSONArray list = data.optJSONArray("GoodsList");
		for (int i = 0; list != null && i < list.length(); i++) {
			goods.add(new CartItem(list.getJSONObject(i)));
		}
		return goods;
	}

	/** Runs off the UI thread: the store, goods, address, payment types, dates and amounts. */
	void loadPreOrderData() throws Exception {
		// 4098 is posted before the request starts.
		handler.sendEmptyMessage(4098);
		ApiResponse result = ApiClient.request("api/AppOrder/PreOrder", orderParams());
		if (!"SUCCESS".equalsIgnoreCase(result.getStatus())) {
			errorMessage = result.getMessage();
			handler.sendEmptyMessage(36867);
			return;
		}
		JSONObject data = (JSONObject) result.getData();
		storeName = data.optString("StoreName");
		JSONObject addr = data.optJSONObject("Address");
		if (addr != null) {
			// Name and phone on one line, then the address and its detail, e.g. LinkName N,
			// LinkTell T, LinkAddress A and LinkAddrDesc D give "N  T\nAD".
			address = addr.optString("LinkName") + "  " + addr.optString("LinkTell") + "\n"
					+ addr.optString("LinkAddress") + addr.optString("LinkAddrDesc");
			// LinkUserSex true gives "0" and false gives "1", the values updateOrderView maps to
			// the female and male radios.
			gender = addr.optBoolean("LinkUserSex") ? "0" : "1";
		} else {
			// Without an address the text asks for one and gender keeps its earlier value.
			address = "请先添加收货地址";
		}
		itemCount = data.optInt("ItemCount");
		unit = "件";
		readPrices(data);
		List<TitledId> types = new ArrayList<TitledId>();
		JSONArray typeList = data.optJSONArray("PayTypes");
		for (int i = 0; typeList != null && i < typeList.length(); i++) {
			types.add(new TitledId(typeList.getJSONObject(i)));
		}
		List dateList = new ArrayList();
		JSONArray days = data.optJSONArray("DateList");
		for (int i = 0; days != null && i < days.length(); i++) {
			NamedValue day = new NamedValue();
			day.name = days.getJSONObject(i).optString("Text");
			day.value = days.getJSONObject(i).optString("Value");
			dateList.add(day);
		}
		// The lists are built locally and assigned only at the end, so no half-filled list from
		// this load is ever visible.
		payTypes = types;
		dates = dateList;
		// The first date is selected by default.
		selectedDate = dates.isEmpty() ? null : (NamedValue) dates.get(0);
		timeList = readGoods(data);
		Shop shop = new Shop();
		shop.name = storeName;
		shop.shopId = data.optInt("StoreID");
		shop.channelId = data.optInt("ChannelID");
		// Set after the other fields; onResume treats it as the loaded flag.
		selectedShop = shop;
		// Codes go out in order: 4099, then 1, then 36870.
		handler.sendEmptyMessage(4099);
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(36870);
		// The red packet lookup starts only now, once goodsPrice is known, because it is sent as
		// Money.
		new Thread(new OrderPreLoadTask(this)).start();
	}

	/** Runs off the UI thread: the red packets the member may use on this order. */
	void loadAvailablePayments() throws Exception {
		// The member id and the goods amount from the last PreOrder are sent in the query string.
		ApiResponse result = ApiClient.request("api/Ucenter/GetUserCoupons?UserID=" + memberId + "&Money=" + goodsPrice);
		if (!"SUCCESS".equalsIgnoreCase(result.getStatus())) {
			handler.sendEmptyMessage(36869);
			return;
		}
		JSONArray coupons = (JSONArray) result.getData();
		// A null or empty list leaves couponsJson null and sends 36868.
		if (coupons != null && coupons.length() > 0) {
			couponsJson = coupons.toString();
			handler.sendEmptyMessage(36865);
		} else {
			handler.sendEmptyMessage(36868);
		}
	}

	/** Runs off the UI thread: prices the order again with the current choices. */
	void loadOrderDetail() throws Exception {
		// Same call and parameters as the first load; only the amounts are read back.
		ApiResponse result = ApiClient.request("api/AppOrder/PreOrder", orderParams());
		if (!"SUCCESS".equalsIgnoreCase(result.getStatus())) {
			errorMessage = result.getMessage();
			handler.sendEmptyMessage(36867);
			return;
		}
		readPrices((JSONObject) result.getData());
		handler.sendEmptyMessage(36870);
	}

	/** Runs off the UI thread: the time slots, amounts and goods of the delivery date at index. */
	void selectTimeSlot(int index) throws Exception {
		// The date is stored before orderParams runs so SendDate carries it; it stays selected
		// even if the request fails.
		selectedDate = (NamedValue) dates.get(index);
		ApiResponse result = ApiClient.request("api/AppOrder/PreOrder", orderParams());
		if (!"SUCCESS".equalsIgnoreCase(result.getStatus())) {
			errorMessage = result.getMessage();
			handler.sendEmptyMessage(36867);
			return;
		}
		JSONObject data = (JSONObject) result.getData();
		// These fill the detail fields and leave goodsPrice and the others from the last load or
		// repricing as they were.
		detailGoodsPrice = data.optString("GoodsPrice");
		detailDiscount = data.optString("Discount");
		detailShipping = data.optString("PayAmount");
		detailDelivery = data.optString("DeliveryFee");
		List times = new ArrayList();
		JSONArray slots = data.optJSONArray("Times");
		for (int i = 0; slots != null && i < slots.length(); i++) {
			// The empty slot is "as soon as possible", which the 立即配送 box stands for.
			if (!StringUtils.isEmpty(slots.getJSONObject(i).optString("Value"))) {
				times.add(slots.getJSONObject(i).optString("Value"));
			}
		}
		// Replaces the slot list, e.g. Values "", "11:00" and "11:30" give two slots.
		availableTimes = times;
		// The goods list is replaced too, since the goods may differ for the new date.
		timeList = readGoods(data);
		handler.sendEmptyMessage(4096);
	}

	/** Runs off the UI thread: places the order. */
	void submitOrder() throws Exception {
		ApiResponse result = ApiClient.request("api/AppOrder/SubmitOrder", orderParams());
		if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
			// Kept for payWithAlipay and payWithWeChat.
			placedOrder = OrderRecord.parse((JSONObject) result.getData());
			handler.sendEmptyMessage(8192);
		} else {
			// 36866 carries the server message as the message object instead of in errorMessage.
			handler.sendMessage(handler.obtainMessage(36866, result.getMessage()));
		}
	}

	void clearPending() {
		// Lets the user submit again after a submit has ended.
		submitButton.setEnabled(true);
	}

	/** Shows the loaded order: goods, delivery, payment type and gender. */
	void updateOrderView() {
		// A new adapter over the goods of the last load.
		timeAdapter = new OrderDetailAdapter(this, timeList);
		timeListView.setAdapter(timeAdapter);
		if (!payTypes.isEmpty()) {
			// The first server payment type becomes the choice; payType stays as it was when the
			// list is empty.
			payType = payTypes.get(0).id;
			payTypeView.setText(payTypes.get(0).title);
		}
		// Delivery starts as 立即配送, so SendTime is sent empty until the box is unchecked and a slot
		// chosen.
		timeCheckBox.setChecked(true);
		timeView.setText("立即配送");
		if (selectedDate != null) {
			// selectedShop is set by the same load as selectedDate, so it is non-null here.
			deliveryInfoView.setText("【" + selectedDate.name + "】" + selectedShop.name);
		}
		if ("0".equals(gender)) {
			femaleRadio.setChecked(true);
		} else {
			maleRadio.setChecked(true);
		}
		refreshOrderInfo();
	}

	/** The chosen red packet and the remark. */
	void refreshOrderInfo() {
		// A chosen red packet shows its amount; with none chosen, 点击选择 shows only when packets
		// exist, and otherwise the view keeps its text.
		if (!StringUtils.isEmpty(pendingNote)) {
			statusView.setText("-￥" + couponMoney);
		} else if (couponsJson != null) {
			statusView.setText("点击选择");
		}
		remarkView.setText(StringUtils.isEmpty(remark) ? "口味、偏好等要求" : remark);
	}

	/** A choice that changes the amounts was made (1 payment type, 2 time, 3 red packet). */
	void refreshOrderPrice(int mode) {
		// Texts change at once; the amounts follow when OrderPreRefreshTask has asked the server
		// again.
		refreshOrderInfo();
		LoadingDialogHelper.show(this, true);
		new Thread(new OrderPreRefreshTask(this)).start();
	}

	void showTimeDialog() {
		// Rows come from availableTimes, so the dialog lists the slots of the date chosen last.
		TimeListAdapter adapter = new TimeListAdapter();
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OrderPreChoiceListener(this, adapter));
		timeDialog = new Dialog(this);
		timeDialog.setTitle("选择送达时间");
		timeDialog.setContentView(list);
		timeDialog.show();
	}

	private void showPaymentDialog() {
		List<String> titles = new ArrayList<String>();
		// Titles stay in payTypes order, so a row position matches a payTypes index.
		for (TitledId type : payTypes) {
			titles.add(type.title);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new OrderPrePaymentListener(this));
		Button close = new Button(this);
		close.setText("取消");
		close.setOnClickListener(new OrderPreDialogDismissListener(this));
		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.addView(list);
		panel.addView(close);
		paymentDialog = new Dialog(this);
		paymentDialog.setTitle("选择支付方式");
		paymentDialog.setContentView(panel);
		paymentDialog.show();
	}

	void payWithAlipay() {
		// Same quoted format as the order detail screen, built from the placed order's number and
		// amount and the store name from the load.
		String orderInfo = "out_trade_no=\"" + placedOrder.getOrderNo() + "\"&subject=\"" + storeName
				+ "\"&total_fee=\"" + placedOrder.getPayMoney() + "\"";
		new Thread(new OrderPayTask(this, orderInfo)).start();
	}

	/** Hands the placed order to WeChat to pay, then shows the order list. */
	void payWithWeChat() {
		OrderDetailActivity.sendWechatPay(WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID"), placedOrder.getOrderNo());
		// The order tab is selected before MainActivity is shown, then this screen closes.
		MainActivity.orderRadio.setChecked(true);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/** Places the order off the UI thread. */
	class SubmitTask implements Runnable {
		@Override
		public void run() {
			try {
				submitOrder();
			} catch (Exception e) {
				// A thrown request sends 36867 without setting errorMessage, so any earlier
				// message stays.
				handler.sendEmptyMessage(36867);
			}
		}
	}

	/** After an order from the cart is placed, its goods leave the local cart. */
	class OrderHelper {
		void submit(Intent request) {
			// Only cart orders, those without a CookieStr, clear the store's local goods; a
			// buy-now order leaves the cart alone.
			if (request.getStringExtra("CookieStr") == null) {
				new LocalDbManager(OrderPreActivity.this).removeStoreGoods(request.getIntExtra("storeId", 0));
			}
		}
	}

	/** The store the order goes to. */
	static class Shop {
		String name;
		int channelId;
		int shopId;
	}

	/** The time slots of the delivery time dialog. */
	class TimeListAdapter extends BaseAdapter {
		String getTime(int position) {
			return (String) availableTimes.get(position);
		}

		@Override
		public int getCount() {
			return availableTimes.size();
		}

		@Override
		public Object getItem(int position) {
			return availableTimes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new padded TextView for every row; convertView is not reused.
			TextView view = new TextView(OrderPreActivity.this);
			view.setPadding(20, 20, 20, 20);
			view.setText(getTime(position));
			return view;
		}
	}
}
