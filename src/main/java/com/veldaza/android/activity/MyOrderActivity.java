/*
 * Shows the signed-in member's orders in a pull-to-refresh list and lets each order be shared
 * through the WeChat SDK. onResume reads the stored member ID and picks one of three panels: no
 * network, not logged in, or the order list. For a logged-in member it resets to page 1, and
 * loadOrders shows a loading dialog and starts a worker thread. OrderListAdapter draws each
 * OrderSummary with a one-row FoodImageAdapter grid of goods images. Sharing runs showSharePopup,
 * then shareOrder, then ShareTask, which fetches a share URL off the UI thread and sends the
 * request through wxApi.
 */
package com.veldaza.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ExitLoginApplication;
import com.veldaza.android.util.ImageOptions;
import com.veldaza.android.util.ImageUtil;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MGridView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import com.veldaza.android.activity.ApiResponse;
import app.model.OrderSummary;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringUtils;

public class MyOrderActivity extends BaseActivity {

	PullToRefreshListView orderListView;
	OrderListAdapter orderListAdapter;
	ImageView noOrderImage;
	private Button loginButton;

	LinearLayout emptyLayout;
	private LinearLayout noNetLayout;
	private String cachedValue;
	private SharedPreferences prefs;
	PopupWindow sharePopup;
	private ProgressDialog shareDialog;
	private address.AddressList orderData;
	/**
	 * OrderListAdapter is built on this same list object, so changes to its contents show in the
	 * list; assigning a new list to this field does not reach the adapter unless setOrders is
	 * called.
	 */
	List orders = new ArrayList();
	/**
	 * Holds "-1" when no member is stored, which onResume treats as not logged in.
	 */
	String memberId;
	private LoadingDialog loadingDialog;
	/**
	 * Starts at 0, so the first back press is always more than 2 seconds after it and only shows
	 * the toast.
	 */
	private long lastBackPressTime;
	String errorMessage;
	/**
	 * One-based page number sent as golpi; it is reset to 1 on every resume with a member and on a
	 * login result.
	 */
	int pageIndex = 1;
	/**
	 * Created during field initialization, before onCreate registers the app ID; every share
	 * request is sent through it.
	 */
	public IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Receives message 36865 from fetchOrders when the server status is not SUCCESS, after
	 * errorMessage has been set.
	 */
	final Handler handler = new MyOrderHandler(this);
		
	/**
	 * Looks views up in myorder_page, so it must run after setContentView; onResume relies on
	 * these fields being set.
	 */
	private void initViews() {

		noNetLayout = (LinearLayout) findViewById(R.id.layout_no_net);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_no_dingdan);
		noOrderImage = (ImageView) findViewById(R.id.no_orderdate_img);

		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new MyOrderLoginListener(this));
		orderListView = (PullToRefreshListView) findViewById(R.id.myorder_listView);

		orderListAdapter = new OrderListAdapter(orders);
		orderListView.setAdapter(orderListAdapter);
		orderListView.setOnRefreshListener(new MyOrderRefreshListener(this));
		// BOTH enables pulling down and pulling up, and MyOrderRefreshListener receives both
		// gestures.
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);

		View footerView = LayoutInflater.from(this).inflate(
				R.layout.list_view_empty, null);
		// The footer goes on the inner ListView returned by getRefreshableView, because the
		// pull-to-refresh wrapper is not a ListView itself.
		ListView refView = orderListView.getRefreshableView();
		refView.addFooterView(footerView);

		orderListView.setOnItemClickListener(new MyOrderItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preferences file and the key are both named "memberID"; "-1" is the default when
		// nothing has been stored.
		prefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
		memberId = prefs.getString("memberID", "-1");

		// When isNetworkAvailable() is false, the no-net layout is shown and every other panel is hidden.
		if (!isNetworkAvailable()) {
			noNetLayout.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			noOrderImage.setVisibility(View.GONE);
		} else {

			noNetLayout.setVisibility(View.GONE);
			// No stored member: the list is hidden and emptyLayout, which holds the login button,
			// is shown instead.
			if (memberId.equals("-1")) {
				orderListView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				noOrderImage.setVisibility(View.GONE);
			} else {
				orderListView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				// Back to the first page, so each resume reloads the list from its start.
				pageIndex = 1;
				loadOrders();
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		wxApi.registerApp("YOUR_WX_APP_ID");
		setContentView(R.layout.myorder_page);
		// Kept in both registries; AppManager.exit is what the double back press uses to close the
		// app.
		AppManager.getInstance().addActivity(this);
		ExitLoginApplication.getInstance().addActivity(this);
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 3 with result code 0 and a non-null Intent carries a new member ID;
		// all other results are ignored. onResume, which always follows, loads the orders of the
		// member the login stored, so none are loaded here.
		if (requestCode == 3 && resultCode == 0 && data != null) {
			// Only the memberId field changes here; onResume reads the member from preferences
			// again.
			memberId = data.getStringExtra("memberID");
			pageIndex = 1;
		}
	}


	public void loadOrders() {
		// The dialog is shown on the UI thread before the worker starts; dismissLoading removes it
		// later.
		showLoading();
		new Thread(new MyOrderLoadTask(this)).start();
	}

	/**
	 * Makes a blocking request, so it must stay off the UI thread. It returns an empty list, never
	 * null, when the status is not SUCCESS or OrderList is missing or empty. Network and JSON
	 * exceptions pass to the caller.
	 */
	public List fetchOrders(String memberId, int pageIndex) throws Exception {

		List orders = new ArrayList();
		// golps is fixed at 7. For page 2 and member 15 the path ends "golpi=2&goluid=15".
		ApiResponse result = ApiClient
				.get("api/myorder/GetOrderListByWap?golps=7&golpi=" + pageIndex
						+ "&goluid=" + memberId);

		if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
			JSONObject data = (JSONObject) result.getData();
			JSONArray orderList = data.optJSONArray("OrderList");
			if (orderList != null && orderList.length() > 0) {
				for (int i = 0; i < orderList.length(); i++) {
					JSONObject o = orderList.getJSONObject(i);
					OrderSummary one = new OrderSummary(o);
					orders.add(one);

				}
			}
		} else {
			// errorMessage is set before the message is sent, so the handler can read it.
			errorMessage = result.getMessage();
			handler.sendEmptyMessage(36865);
		}
		return orders;
	}

	/**
	 * Nulling the field makes the next showLoading build a fresh dialog; with no dialog, nothing
	 * happens.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Reuses an existing dialog and sets the message only when the dialog is first created.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	/**
	 * Binds one OrderSummary per row and rebuilds each row's image grid and listeners on every
	 * bind.
	 */
	class OrderListAdapter extends BaseAdapter {
		final MyOrderActivity activity = MyOrderActivity.this;
		List orders = new ArrayList();

		public OrderListAdapter(List data) {
			// Keeps a reference to the caller's list, not a copy.
			orders = data;
		}

		public void setOrders(List result) {
			orders = result;
		}

		@Override
		public int getCount() {
			// A null list gives zero rows instead of throwing.
			return orders == null ? 0 : orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders == null ? null : (OrderSummary) orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public Object getOrderAt(int position) {
			return orderData.items.get(position);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row
			// is inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MyOrderActivity.this)
						.inflate(R.layout.myorder_item_page, null);
				holder.merchantName = (TextView) convertView
						.findViewById(R.id.my_order_merchantname);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.my_order_states);
				holder.moneyText = (TextView) convertView
						.findViewById(R.id.order_money);
				holder.foodGrid = (MGridView) convertView
						.findViewById(R.id.odre_food_img);
				holder.foodLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_foods);
				holder.shareButton = (TextView) convertView
						.findViewById(R.id.order_share);
				holder.qrCodeText = (TextView) convertView
						.findViewById(R.id.OR_Code);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			// convertView may still show another order; every view below is set on both branches,
			// so nothing from the previous order remains.
			final OrderSummary order = (OrderSummary) orders.get(position);

			holder.foodGrid.setClickable(false);
			holder.foodGrid.setPressed(false);
			holder.foodGrid.setEnabled(false);

			holder.shareButton.setOnClickListener(new OrderAdapterButtonListener(this, order));

			// With a channel, the text reads "[channel]store" with the channel part in #333333;
			// without one, only the store name is shown.
			if (!StringUtils.isEmpty(order.channelName)) {
				holder.merchantName.setText(Html
						.fromHtml("<nobr><p><font color='#333333'>["
								+ order.channelName + "]</font>"
								+ order.storeName + "</p></nobr>"));
			} else {
				holder.merchantName.setText(order.storeName);
			}

			// The QR link appears only for channelId 7 with orderStatus from 3 to 6.
			if (order.channelId == 7 && order.orderStatus > 2
					&& order.orderStatus < 7) {
				holder.qrCodeText.setVisibility(View.VISIBLE);
			} else {
				holder.qrCodeText.setVisibility(View.GONE);
			}

			holder.statusText.setText(order.orderState);
			// Label and amount are built as one HTML span, so they render in two colours on one
			// line.
			holder.moneyText.setText(Html
					.fromHtml("<font color=\"#333333\">订单金额：</font>"
							+ "<font color=\"#f15353\">￥" + order.orderMoney
							+ "</font>"));

			holder.foodGrid
					.setAdapter(new FoodImageAdapter(MyOrderActivity.this,
							order));

			// The grid is sized to fit its images in one row: width is foodCount × 60 dp. For
			// example, 3 images at density 2.0 give 360 px, with 120 px columns and 3 columns. The
			// 10 px spacing is raw pixels and is not part of that width.
			int foodCount = order.goodsImgList.length();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (foodCount * 60 * density),
					LinearLayout.LayoutParams.MATCH_PARENT);
			holder.foodGrid.setLayoutParams(lp);
			holder.foodGrid.setColumnWidth((int) (60 * density));
			holder.foodGrid.setHorizontalSpacing(10);
			holder.foodGrid.setStretchMode(GridView.NO_STRETCH);
			holder.foodGrid.setNumColumns(foodCount);
			// These listeners are created on every bind, so each one captures this row's order and
			// position.
			holder.foodGrid.setOnItemClickListener(new OrderAdapterItemListener(this, order));
			holder.qrCodeText.setOnClickListener(new OrderAdapterQrListener(this, position));
			return convertView;
		}

		class ViewHolder {
			TextView merchantName;
			TextView statusText;
			TextView moneyText;
			TextView shareButton;
			TextView qrCodeText;
			MGridView foodGrid;
			LinearLayout foodLayout;
		}

	}
	
	/**
	 * Shows one cell per entry of the order's goodsImgList.
	 */
	class FoodImageAdapter extends BaseAdapter {

		private OrderSummary order;
		private Context context;

		public FoodImageAdapter(Context context, OrderSummary order) {
			this.context = context;
			this.order = order;
		}

		@Override
		public int getCount() {
			return this.order.goodsImgList.length();
		}

		@Override
		public Object getItem(int position) {
			return this.order.goodsImgList.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = null;
			if (convertView == null) {
				imageView = new ImageView(context);
				// The size is 88 × 88 raw pixels, not dp.
				imageView.setLayoutParams(new AbsListView.LayoutParams(88, 88));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				imageView = (ImageView) convertView;
			}
			JSONObject goodsImg = this.order.goodsImgList.optJSONObject(position);
			// The image URL is the fixed host followed by the entry's "value" field.
			String url = "http://image.example" + goodsImg.optString("value");
			SpaceApplication.getInstance().displayImage(url, imageView, new ImageOptions().xcpOptions());
			return imageView;
		}
	}
	
	/**
	 * For example, "webpage" at millisecond 12345 gives "webpage12345"; a null type gives the
	 * digits alone.
	 */
	private String buildTransactionId(String type) {
		return (type == null) ? System.currentTimeMillis() + ""
				: type + System.currentTimeMillis();
	}
	
	/**
	 * Shows a blocking progress dialog, fetches the share URL on a background thread, then builds
	 * and sends the share request on the UI thread.
	 */
	class ShareTask extends AsyncTask {

		private OrderSummary order;
		private int scene;
		
		public ShareTask(OrderSummary order, int scene) {
			this.scene = scene;
			this.order = order;
		}

		/**
		 * PlatType 3 and ShareType 1 are fixed. Any exception is printed and null is returned,
		 * which handleShareResult turns into the error toast.
		 */
		protected ApiResponse requestShareUrl(String... params) {
			ApiResponse result = null;
			try {
				result = ApiClient.get("api/Common/GetShareURL?PlatType="
						+ 3 + "&ShareType=" + 1 + "&OrderNo="
						+ order.orderNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleShareResult(ApiResponse aResult) {
			// The dialog from onPreExecute is dismissed first, whatever the outcome.
			shareDialog.dismiss();
			if (aResult != null) {
				if ("SUCCESS".equalsIgnoreCase(aResult.getStatus())) {
					JSONObject s = (JSONObject) aResult.getData();
					String title = s.optString("Title");
					// The page URL comes from "Explain". If it is empty, nothing is sent and no
					// toast is shown.
					String shareurl = s.optString("Explain");
					if (!StringUtils.isEmpty(shareurl)) {
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = shareurl;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = title;
						msg.description = "来自邻里通的分享";

						// 图片
						Bitmap thumb = BitmapFactory.decodeResource(
								getResources(), R.drawable.ic_launcher);
						msg.thumbData = ImageUtil.toPngBytes(thumb, true);

						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransactionId("webpage");
						req.message = msg;
						// A scene of 1 maps to timeline, 2 to session and 3 to favorite; any other
						// value leaves req.scene at its default.
						switch (scene) {
						case 1:
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							break;
						case 2:
							req.scene = SendMessageToWX.Req.WXSceneSession;
							break;
						case 3:
							req.scene = SendMessageToWX.Req.WXSceneFavorite;
							break;
						default:
							break;
						}

						wxApi.sendReq(req);

					}
				} else {
					Toast.makeText(MyOrderActivity.this, "分享异常！请刷新", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(MyOrderActivity.this, "分享异常！请刷新", Toast.LENGTH_SHORT)
						.show();
			}
		}


		@Override
		protected Object doInBackground(Object... arg0) {
			// execute(new String[0]) passes that String[] itself as the varargs array, so this
			// cast holds; requestShareUrl ignores the parameters.
			ApiResponse resultText = requestShareUrl((String[])arg0);
			return resultText;
		}

		@Override
		protected void onPostExecute(Object resultText) {
			handleShareResult((ApiResponse)resultText);
		}

		@Override
		protected void onPreExecute() {
			// The dialog is not cancellable, so it stays until onPostExecute dismisses it.
			shareDialog = new ProgressDialog(MyOrderActivity.this);
			shareDialog.setMessage("请稍候...");
			shareDialog.setCancelable(false);
			shareDialog.show();
		}
	}
	
	/**
	 * Builds a bottom sheet whose three rows each get a listener bound to this order. The popup
	 * dims the activity until it is dismissed.
	 */
	void showSharePopup(OrderSummary order, View parentView) {
		View view = LayoutInflater.from(this)
				.inflate(R.layout.wxshare, null);
		Button cancleBtn = (Button) view.findViewById(R.id.cancle);
		LinearLayout wxsc = (LinearLayout) view.findViewById(R.id.wxsc);
		LinearLayout wxpyq = (LinearLayout) view.findViewById(R.id.wxpyq);
		LinearLayout wxpy = (LinearLayout) view.findViewById(R.id.wxpy);

		wxsc.setOnClickListener(new OrderCancelListener(this, order));
		wxpyq.setOnClickListener(new OrderPayListener(this, order));
		wxpy.setOnClickListener(new OrderConfirmListener(this, order));

		cancleBtn.setOnClickListener(new MyOrderDialogCloseListener(this));

		// Full screen width, as tall as its content.
		sharePopup = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		sharePopup.setAnimationStyle(R.style.AnimBottom);
		sharePopup.setFocusable(true);
		sharePopup.setTouchable(true);
		sharePopup.setOutsideTouchable(true);
		// A PopupWindow needs a background drawable to respond to outside touches and back; a
		// transparent one keeps it invisible.
		ColorDrawable cd = new ColorDrawable(0x00000000);
		sharePopup.setBackgroundDrawable(cd);
		// Halves the activity window's alpha; MyOrderDismissListener is attached below for the
		// dismissal.
		setWindowAlpha(0.5f);

		sharePopup.setOnDismissListener(new MyOrderDismissListener(this));

		sharePopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		sharePopup.update();
	}

	/**
	 * 分享订单
	 */
	void shareOrder(OrderSummary order, int scene) {
		// The popup is closed and forgotten before the task starts, so only the progress dialog is
		// showing while the request runs.
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
			sharePopup = null;
		}

		new ShareTask(order, scene).execute(new String[0]);
	}
	
	/**
	 * Changed attributes take effect only when they are passed back through setAttributes.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = MyOrderActivity.this.getWindow()
				.getAttributes();
		params.alpha = alpha;
		MyOrderActivity.this.getWindow().setAttributes(params);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			long now = System.currentTimeMillis();
			// Two presses within 2 seconds exit. For example, presses at t and t+1500 exit the
			// app; t and t+2500 give a second toast and restart the window.
			if ((now - lastBackPressTime) < 2000) {
				AppManager.getInstance().exit();
				System.exit(0);
			} else {
				Toast.makeText(MyOrderActivity.this, "再按一次退出邻里通",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = now;
			}
			// Back is always consumed here, so the default finish never runs.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
