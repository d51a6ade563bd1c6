/*
 * Shows one member's order and lets them call the store, the service line or the courier, refresh,
 * cancel or pay. onCreate reads the order number and member id, wires the buttons and starts
 * requestOrder on a worker thread. requestOrder keeps the raw JSON, the store phone, the payment
 * type and the courier phone in fields, then posts a code to handler. showOrderDetail later draws
 * from those same fields, so it depends on a successful requestOrder having run first. Paying
 * reads the order again to refresh its payment type, and cancelling asks first, then calls the
 * server off the UI thread; worker threads only set fields and send handler codes.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.DeliveryStatus;
import app.model.Order;
import app.model.OrderGoods;
import app.util.StringUtils;

/**
 * 订单详情: one order with its goods, amounts and progress; call the store, the service or the
 * courier, refresh, cancel, and pay an unpaid order.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Every background step in this class reports by sending a code (4097, 4098, 4099, 4100, 8192,
	 * 16385) to this handler instead of touching views itself.
	 */
	final Handler handler = new OrderDetailHandler(this);
	String orderNo;
	/**
	 * errorMessage holds the server text of a failed load; statusMessage holds that of a failed
	 * pay check or cancel, and is null when the request threw.
	 */
	String errorMessage, statusMessage;
	/** The order as loaded. */
	Order orderResult;
	/** The store's phone and the order's payment type (2 Alipay, 3 WeChat). */
	OrderData orderData;
	/** The courier's phone, from the order's progress. */
	String xiaoGePhone;
	/**
	 * Detail JSON of the last successful requestOrder; showOrderDetail reads the state text, pay
	 * type name, goods, progress and button flags from it, so it is null until the first load
	 * succeeds.
	 */
	private JSONObject orderJson;
	/**
	 * Created lazily by showLoading and cleared by dismissLoading, so every load after a dismiss
	 * gets a fresh dialog.
	 */
	private LoadingDialog loadingDialog;

	private TextView stateView, storeNameView, orderNoView, orderTimeView, sendTimeView, consigneeView,
			addressView, amountView, discountView, expressFeeView, payAmountView, payTypeView, remarkView;
	private LinearLayout goodsLayout, progressLayout;
	private View cancelButton, payButton, courierButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_detail);
		AppManager.getInstance().addActivity(this);
		// A missing memid extra falls back to the stored login id, which is "-1" when nothing is
		// stored.
		orderNo = getIntent().getStringExtra("orderno");
		memberId = getIntent().getStringExtra("memid");
		if (memberId == null) {
			memberId = getSharedPreferences("memberID", MODE_PRIVATE).getString("memberID", "-1");
		}

		stateView = (TextView) findViewById(R.id.orderdetail_state);
		storeNameView = (TextView) findViewById(R.id.orderdetail_store_name);
		orderNoView = (TextView) findViewById(R.id.orderdetail_order_no);
		orderTimeView = (TextView) findViewById(R.id.orderdetail_order_time);
		sendTimeView = (TextView) findViewById(R.id.orderdetail_send_time);
		consigneeView = (TextView) findViewById(R.id.orderdetail_consignee);
		addressView = (TextView) findViewById(R.id.orderdetail_address);
		amountView = (TextView) findViewById(R.id.orderdetail_amount);
		discountView = (TextView) findViewById(R.id.orderdetail_discount);
		expressFeeView = (TextView) findViewById(R.id.orderdetail_express_fee);
		payAmountView = (TextView) findViewById(R.id.orderdetail_pay_amount);
		payTypeView = (TextView) findViewById(R.id.orderdetail_pay_type);
		remarkView = (TextView) findViewById(R.id.orderdetail_remark);
		goodsLayout = (LinearLayout) findViewById(R.id.orderdetail_goods);
		progressLayout = (LinearLayout) findViewById(R.id.orderdetail_progress);
		cancelButton = findViewById(R.id.orderdetail_cancel);
		payButton = findViewById(R.id.orderdetail_pay);
		courierButton = findViewById(R.id.orderdetail_call_courier);

		// The state text from the caller shows while loading; showOrderDetail replaces it with the
		// server's OrderState.
		stateView.setText(getIntent().getStringExtra("orderstate"));
		findViewById(R.id.orderdetail_back).setOnClickListener(new OrderDetailBackListener(this));
		findViewById(R.id.orderdetail_refresh).setOnClickListener(new OrderRefreshListener(this));
		findViewById(R.id.orderdetail_call_store).setOnClickListener(new MerchantCallListener(this));
		findViewById(R.id.orderdetail_call_service).setOnClickListener(new ServiceCallListener(this));
		courierButton.setOnClickListener(new XiaoGeCallListener(this));
		cancelButton.setOnClickListener(new OrderActionListener(this));
		payButton.setOnClickListener(this);

		// The network load runs on a worker thread, and the loading dialog covers the screen until
		// then.
		showLoading();
		new Thread(new OrderDetailLoadTask(this)).start();
	}

	/** Pay: the order is read again for its current state and payment type first. */
	@Override
	public void onClick(View v) {
		// Only the pay button uses this listener, so no view id check is needed.
		showLoading();
		new Thread(new OrderReloadTask(this)).start();
	}

	/** Runs off the UI thread; 4097 with the order, or 4098 with the server's message. */
	void requestOrder(String orderNo, String memberId) throws Exception {
		// orderNo and memberId go into the query string as they are, without URL encoding.
		ApiResponse result = ApiClient.requestUrl("api/myorder/GetOrderDetail?orderno=" + orderNo + "&memid=" + memberId);
		// Any status other than SUCCESS, in any letter case, is a failure, and the fields from the
		// previous load are left untouched.
		if (!"SUCCESS".equalsIgnoreCase(result.getStatus())) {
			errorMessage = result.getMessage();
			handler.sendEmptyMessage(4098);
			return;
		}
		JSONObject data = (JSONObject) result.getData();
		OrderData info = new OrderData();
		info.merchantPhone = data.optString("StorePhone");
		// PayType is stored in OrderData.status; showOrderDetail shows the pay button only when it
		// is above 1.
		info.status = data.optInt("PayType");
		String courier = null;
		JSONArray progress = data.optJSONArray("StatusList");
		// The last step with a non-empty sendTell wins: if the first and third steps both carry
		// one, the third step's number is kept.
		for (int i = 0; progress != null && i < progress.length(); i++) {
			DeliveryStatus step = new DeliveryStatus(progress.getJSONObject(i));
			if (!StringUtils.isEmpty(step.sendTell)) {
				courier = step.sendTell;
			}
		}
		// The fields are assigned together only after all parsing above has succeeded, so a JSON
		// error part-way leaves the previous order's fields intact.
		orderJson = data;
		orderData = info;
		xiaoGePhone = courier;
		orderResult = new Order(data);
		handler.sendEmptyMessage(4097);
	}

	void showOrderDetail(Order order) {
		// orderJson and orderData must already be set by requestOrder; both are read here.
		stateView.setText(orderJson.optString("OrderState"));
		storeNameView.setText(order.storeName);
		orderNoView.setText("订单号：" + order.orderNo);
		orderTimeView.setText("下单时间：" + order.orderTime);
		sendTimeView.setText("送达时间：" + order.sendTime);
		consigneeView.setText(order.consignee + "  " + order.userPhone);
		addressView.setText(order.userAddr);
		amountView.setText("商品金额：￥" + order.orderAmount);
		discountView.setText("优惠：￥" + order.discount);
		expressFeeView.setText("配送费：￥" + order.expressFee);
		payAmountView.setText("实付：￥" + order.payAmount);
		payTypeView.setText(orderJson.optString("PayTypeName"));
		// An empty remark shows 无备注 instead of a blank line.
		remarkView.setText(StringUtils.isEmpty(order.orderRemark) ? "无备注" : order.orderRemark);

		// Old rows are removed first, so a refresh does not append a second copy of the goods and
		// progress lines.
		goodsLayout.removeAllViews();
		JSONArray goods = orderJson.optJSONArray("GoodsList");
		for (int i = 0; goods != null && i < goods.length(); i++) {
			OrderGoods one = new OrderGoods(goods.optJSONObject(i));
			TextView line = new TextView(this);
			line.setText(one.goodName + "  x" + one.quantity + "  ￥" + one.realPrice);
			goodsLayout.addView(line);
		}
		progressLayout.removeAllViews();
		JSONArray progress = orderJson.optJSONArray("StatusList");
		for (int i = 0; progress != null && i < progress.length(); i++) {
			DeliveryStatus step = new DeliveryStatus(progress.optJSONObject(i));
			TextView line = new TextView(this);
			line.setText(step.timeText + "  " + step.statusText + "  " + step.statusDesc);
			progressLayout.addView(line);
		}
		cancelButton.setVisibility(orderJson.optBoolean("CanCancel") ? View.VISIBLE : View.GONE);
		// Pay needs both CanPay and a payment type above 1: CanPay true with PayType 3 shows it,
		// CanPay true with PayType 1 hides it.
		payButton.setVisibility(orderJson.optBoolean("CanPay") && orderData.status > 1 ? View.VISIBLE : View.GONE);
		// The courier button is hidden when no progress step gave a phone.
		courierButton.setVisibility(StringUtils.isEmpty(xiaoGePhone) ? View.GONE : View.VISIBLE);
	}

	/** Refresh button, off the UI thread: the order is requested again; a failure shows 查询失败. */
	void refreshOrder() {
		try {
			requestOrder(orderNo, memberId);
		} catch (Exception e) {
			// A thrown request clears statusMessage, so 4099 goes out with no server text.
			statusMessage = null;
			handler.sendEmptyMessage(4099);
		}
	}

	/** Off the UI thread, before paying: the order as it stands now, paid by its payment type. */
	void loadOrder() {
		try {
			ApiResponse result = ApiClient.requestUrl("api/myorder/GetOrderDetail?orderno=" + orderNo + "&memid=" + memberId);
			JSONObject data = (JSONObject) result.getData();
			// Paying goes on only when the fresh reply is SUCCESS and CanPay is still true; an
			// order no longer payable ends in 4099.
			if ("SUCCESS".equalsIgnoreCase(result.getStatus()) && data.optBoolean("CanPay")) {
				orderResult = new Order(data);
				// Only the payment type is refreshed; orderData must already exist from a
				// successful requestOrder, and the store and courier phones keep their values.
				orderData.status = data.optInt("PayType");
				handler.sendEmptyMessage(8192);
			} else {
				// Without data the server's message is used; with data the order simply has
				// nothing left to pay.
				statusMessage = data == null ? result.getMessage() : "该订单无需支付";
				handler.sendEmptyMessage(4099);
			}
		} catch (Exception e) {
			statusMessage = null;
			handler.sendEmptyMessage(4099);
		}
	}

	/**
	 * The positive button goes to OrderConfirmListener2; the negative one only closes the dialog.
	 */
	void showCancelDialog() {
		new AlertDialog.Builder(this).setTitle("取消订单").setIcon(R.drawable.ic_detail_base)
				.setMessage("确定要取消该订单吗？")
				.setPositiveButton("确定", new OrderConfirmListener2(this))
				.setNegativeButton("取消", null).create().show();
	}

	void cancelOrder() {
		showLoading();
		new Thread(new CancelTask()).start();
	}

	void payWithAlipay() {
		// Builds the quoted Alipay order string from the loaded order, e.g. number A1, store S and
		// amount 9.5 give out_trade_no="A1"&subject="S"&total_fee="9.5".
		String orderInfo = "out_trade_no=\"" + orderResult.orderNo + "\"&subject=\"" + orderResult.storeName
				+ "\"&total_fee=\"" + orderResult.payAmount + "\"";
		new Thread(new AlipayTask(this, orderInfo)).start();
	}

	/** Hands the order to WeChat to pay. */
	void payWithWechat() {
		sendWechatPay(WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID"), orderResult.orderNo);
	}

	/** Hands an order to WeChat to pay; the order screens all pay this way. */
	static void sendWechatPay(IWXAPI wxApi, String orderNo) {
		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		// The order number is sent as the prepay id.
		req.prepayId = orderNo;
		req.packageValue = "Sign=WXPay";
		// Nonce and timestamp both come from the clock: the nonce in milliseconds, the timestamp
		// in whole seconds, e.g. 1700000000123 and 1700000000.
		req.nonceStr = String.valueOf(System.currentTimeMillis());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		wxApi.sendReq(req);
	}

	/** Asks before dialling the number. */
	void callNumber(String title, final String phone) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(phone)
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL dials at once, without the dialer screen; Android allows
						// this only with the call phone permission.
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
					}
				}).setNegativeButton("取消", null).create().show();
	}

	void showLoading() {
		// The dialog is reused while it exists; after dismissLoading it is built again with the
		// same message.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	void dismissLoading() {
		if (loadingDialog != null) {
			// Nulled so the next showLoading builds a new dialog.
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/** Cancels the order off the UI thread: 4100 closes the screen with the server's message. */
	class CancelTask implements Runnable {
		@Override
		public void run() {
			try {
				ApiResponse result = ApiClient.requestUrl("api/myorder/CancelOrder?orderno=" + orderNo + "&memid=" + memberId);
				// The server message is kept for both outcomes; 16385 reports a failure, with null
				// text when the request threw.
				statusMessage = result.getMessage();
				handler.sendEmptyMessage("SUCCESS".equalsIgnoreCase(result.getStatus()) ? 4100 : 16385);
			} catch (Exception e) {
				statusMessage = null;
				handler.sendEmptyMessage(16385);
			}
		}
	}

	/** What paying and calling the store need from the order. */
	static class OrderData {
		String merchantPhone;
		/**
		 * The order's PayType, set by requestOrder and refreshed by loadOrder before paying.
		 */
		int status;
	}
}
