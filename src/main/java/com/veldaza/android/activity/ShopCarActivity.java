/*
 * Cart tab that merges two sources: goods in the local database and a cart kept on the server
 * under AppConfig.cartKey. Every resume draws at once from the local goods and the server cart
 * read last, then a worker reads the server cart again so loadCart can draw with it. Both sources
 * are grouped by store id into one block per store, each with its count, a BigDecimal total, and
 * delete and checkout buttons. Server lines change through changeServerCart, which reads the cart
 * again after each call, and checkOrder settles the delivery address off the UI thread, falling
 * back to the member's default address.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import address.Address;
import app.db.LocalDbManager;
import app.shop.GoodsItem;
import app.util.StringUtils;

/**
 * The cart tab: the goods of the local cart and of the server cart (the merchant pages put goods
 * there) grouped by store, each store with its own total, delete and checkout, and the delivery
 * address above them.
 */
public class ShopCarActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created once in onCreate and read on every loadCart.
	 */
	LocalDbManager cartManager;
	ScrollView cartScroll;
	LinearLayout contentLayout;
	private View emptyView;
	View noAddressLayout, addressLayout;
	TextView contactNameText, contactPhoneText, fullAddressText;
	String consignee, mobile, address, detailsAddress;
	String errorMessage;
	String checkoutResult;
	/** The server cart, one object per store (StoreID, StoreName, ChannelID, GoodsList). */
	JSONArray serverCart = new JSONArray();
	final Handler handler = new ShopCarHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shopcar_main);
		AppManager.getInstance().addActivity(this);
		cartManager = new LocalDbManager(this);
		cartScroll = (ScrollView) findViewById(R.id.shopcar_scroll);
		contentLayout = (LinearLayout) findViewById(R.id.shopcar_content);
		emptyView = findViewById(R.id.shopcar_empty);
		noAddressLayout = findViewById(R.id.shopcar_no_address);
		addressLayout = findViewById(R.id.shopcar_address);
		contactNameText = (TextView) findViewById(R.id.shopcar_consignee);
		contactPhoneText = (TextView) findViewById(R.id.shopcar_mobile);
		fullAddressText = (TextView) findViewById(R.id.shopcar_full_address);
		noAddressLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume; "-1" stands for not logged in.
		memberId = getSharedPreferences("memberID", MODE_PRIVATE).getString("memberID", "-1");
		// Draws at once with the server cart read last, then refreshes it in the background.
		loadCart();
		new Thread(new ShopCarRefreshRunnable(this)).start();
	}

	/** Both address panels open the delivery address choice. */
	@Override
	public void onClick(View v) {
		// Both panels share this listener, so no id check is needed.
		startActivity(new Intent(this, SearchlocadActivity.class));
	}

	/**
	 * Rebuilds the cart from the local store and the last read server cart: one block per store
	 * in the order the goods were added, each with its goods, count and total.
	 */
	void loadCart() {
		contentLayout.removeAllViews();
		// LinkedHashMap keeps stores in first-seen order: stores with local goods first, then
		// those found only on the server.
		Map<Integer, List> stores = new LinkedHashMap<Integer, List>();
		for (Object o : cartManager.getAllGoods()) {
			GoodsItem goods = (GoodsItem) o;
			if (!stores.containsKey(goods.shopId)) {
				stores.put(goods.shopId, new ArrayList());
			}
			stores.get(goods.shopId).add(goods);
		}
		Map<Integer, JSONObject> serverStores = new HashMap<Integer, JSONObject>();
		for (int i = 0; i < serverCart.length(); i++) {
			JSONObject one = serverCart.optJSONObject(i);
			// One entry per store id; a later duplicate id replaces the earlier object.
			serverStores.put(one.optInt("StoreID"), one);
			// Stores found only on the server get an empty local list so they still get a block.
			if (!stores.containsKey(one.optInt("StoreID"))) {
				stores.put(one.optInt("StoreID"), new ArrayList());
			}
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		for (Map.Entry<Integer, List> entry : stores.entrySet()) {
			List goodsList = entry.getValue();
			JSONObject server = serverStores.get(entry.getKey());
			StoreItem store = new StoreItem(server == null ? new JSONObject() : server);
			store.id = entry.getKey();
			// When local goods exist, the first one's image and discount fields supply storeName
			// and channelId.
			if (!goodsList.isEmpty()) {
				GoodsItem first = (GoodsItem) goodsList.get(0);
				store.storeName = first.image;
				store.channelId = first.discount;
			}

			View storeView = inflater.inflate(R.layout.shopcar_store_item, null);
			((TextView) storeView.findViewById(R.id.shopcar_store_name)).setText(store.storeName);
			LinearLayout goodsLayout = (LinearLayout) storeView.findViewById(R.id.shopcar_goods_list);
			CartAdapter adapter = new CartAdapter(goodsList);
			int count = 0;
			BigDecimal total = new BigDecimal(0);
			// Local goods add minCount to the count and category times minCount to the total, e.g.
			// price 12.5 with count 3 adds 37.5.
			for (int i = 0; i < adapter.getCount(); i++) {
				goodsLayout.addView(adapter.getView(i, null, goodsLayout));
				GoodsItem goods = (GoodsItem) goodsList.get(i);
				count += goods.minCount;
				total = total.add(new BigDecimal(goods.category).multiply(new BigDecimal(goods.minCount)));
			}
			// Server lines add to the same count and total, e.g. RealPrice "4.00" with Quantity 2
			// adds 8.00.
			JSONArray serverGoods = server == null ? new JSONArray() : server.optJSONArray("GoodsList");
			for (int i = 0; i < serverGoods.length(); i++) {
				JSONObject line = serverGoods.optJSONObject(i);
				goodsLayout.addView(serverGoodsView(inflater, store.id, line));
				count += line.optInt("Quantity");
				total = total.add(new BigDecimal(line.optString("RealPrice")).multiply(new BigDecimal(line.optInt("Quantity"))));
			}
			((TextView) storeView.findViewById(R.id.shopcar_store_total)).setText("共" + count + "件  合计：￥" + total);
			storeView.findViewById(R.id.shopcar_store_delete).setOnClickListener(
					new DeleteClickListener(this, store, storeView));
			storeView.findViewById(R.id.shopcar_store_checkout).setOnClickListener(
					new CheckoutClickListener2(this, store));
			contentLayout.addView(storeView);
		}
		// The empty view shows only when neither source has any store.
		emptyView.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
		// Posted, so the scroll runs after the new blocks are laid out.
		cartScroll.post(new ScrollTopRunnable(this));
	}

	/** A server cart line: its name, price and count; − and + change it on the server. */
	private View serverGoodsView(LayoutInflater inflater, int storeId, JSONObject line) {
		View view = inflater.inflate(R.layout.shopcar_goods_item, null);
		((TextView) view.findViewById(R.id.shopcar_goods_name)).setText(line.optString("GoodName"));
		((TextView) view.findViewById(R.id.shopcar_goods_price)).setText("￥" + line.optString("RealPrice"));
		((TextView) view.findViewById(R.id.shopcar_goods_num)).setText(line.optString("Quantity"));
		// Both −1 and +1 are sent to Cart/AddCart as the quantity.
		view.findViewById(R.id.shopcar_goods_minus).setOnClickListener(new ServerCartClickListener(storeId, line, -1));
		view.findViewById(R.id.shopcar_goods_plus).setOnClickListener(new ServerCartClickListener(storeId, line, 1));
		return view;
	}

	/** Runs off the UI thread: reads the server cart of every store, then rebuilds the list (4098). */
	void loadServerCart() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("USID", String.valueOf(AppConfig.cartKey));
		ApiResponse result = ApiClient.request("Cart/GetCartList", params);
		// On failure serverCart keeps its last value and no redraw code is sent.
		if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
			// A null data field counts as an empty cart.
			serverCart = result.getData() == null ? new JSONArray() : (JSONArray) result.getData();
			handler.sendEmptyMessage(4098);
		}
	}

	/**
	 * Changes the server cart of a store off the UI thread (Cart/AddCart with a quantity of ±1, or
	 * Cart/DelCart with an empty goodId for all its goods), then reads it again.
	 */
	void changeServerCart(final String path, int storeId, String goodId, String guige, int quantity) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", String.valueOf(storeId));
		params.put("goodId", goodId);
		params.put("guige", guige);
		params.put("quantity", String.valueOf(quantity));
		params.put("type", "0");
		params.put("USID", String.valueOf(AppConfig.cartKey));
		// A logged-out user is sent as an empty userId rather than "-1".
		params.put("userId", "-1".equals(memberId) ? "" : memberId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ApiResponse result = ApiClient.request(path, params);
					// A failure posts 36867, but the cart is read again anyway so the screen
					// follows the server.
					if (!"SUCCESS".equalsIgnoreCase(result.getStatus())) {
						errorMessage = result.getMessage();
						handler.sendEmptyMessage(36867);
					}
					loadServerCart();
				} catch (Exception e) {
					handler.sendEmptyMessage(36867);
				}
			}
		}).start();
	}

	/**
	 * Runs off the UI thread. Reads the chosen delivery address; when none was chosen, a logged-in
	 * member's default address stands in for it.
	 */
	void checkOrder() throws Exception {
		SharedPreferences location = getSharedPreferences("locationInfo", MODE_PRIVATE);
		consignee = location.getString("Consignee", "");
		mobile = location.getString("Mobile", "");
		address = location.getString("address", "");
		detailsAddress = location.getString("DetailsAddr", "");
		// The server is asked only when no consignee is stored and a member is logged in.
		if (StringUtils.isEmpty(consignee) && !"-1".equals(memberId)) {
			// Only the addresses this one request returns are searched for the default.
			ApiResponse result = ApiClient.requestUrl("api/AddressApi/GetAddListWAPI?uaps=12&uapi=1&uauid=" + memberId);
			if (!"SUCCESS".equalsIgnoreCase(result.getStatus())) {
				errorMessage = result.getMessage();
				handler.sendEmptyMessage(36867);
				return;
			}
			JSONArray list = ((JSONObject) result.getData()).optJSONArray("AddrList");
			for (int i = 0; list != null && i < list.length(); i++) {
				Address one = new Address(list.getJSONObject(i));
				// If several addresses are marked default, the last one in the list wins.
				if (one.isDefault) {
					consignee = one.linkName;
					mobile = one.linkTell;
					address = one.linkAddress;
					detailsAddress = one.linkAddrDesc;
				}
			}
		}
		// 36866 when no consignee was found, 4096 otherwise.
		handler.sendEmptyMessage(StringUtils.isEmpty(consignee) ? 36866 : 4096);
	}

	/**
	 * A plain notice; its button only closes the dialog.
	 */
	void showCheckoutResult(Context context, String result) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(result)
				.setPositiveButton("确定", null).create().show();
	}

	/** The goods of one store; each row has the quantity and its − and + buttons. */
	class CartAdapter extends BaseAdapter {
		final ShopCarActivity activity = ShopCarActivity.this;
		List items;

		CartAdapter(List items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsItem goods = (GoodsItem) items.get(position);
			// A new row on every call; loadCart passes null for convertView.
			View view = LayoutInflater.from(activity).inflate(R.layout.shopcar_goods_item, null);
			ViewHolder holder = new ViewHolder();
			// The holder starts at the stored count, and both buttons share it through their tag.
			holder.quantity = goods.minCount;
			holder.numView = (TextView) view.findViewById(R.id.shopcar_goods_num);
			holder.numView.setText(String.valueOf(holder.quantity));
			((TextView) view.findViewById(R.id.shopcar_goods_name)).setText(
					StringUtils.isEmpty(goods.label) ? goods.code : goods.code + "(" + goods.label + ")");
			((TextView) view.findViewById(R.id.shopcar_goods_price)).setText("￥" + goods.category);
			Button minus = (Button) view.findViewById(R.id.shopcar_goods_minus);
			Button plus = (Button) view.findViewById(R.id.shopcar_goods_plus);
			minus.setTag(holder);
			plus.setTag(holder);
			// Minus also gets the row position; plus gets only the goods.
			minus.setOnClickListener(new QuantityDecreaseListener(this, goods, position));
			plus.setOnClickListener(new QuantityIncreaseListener(this, goods));
			return view;
		}
	}

	/** − or + on a server cart line. */
	class ServerCartClickListener implements View.OnClickListener {
		private final int storeId, delta;
		private final JSONObject line;

		ServerCartClickListener(int storeId, JSONObject line, int delta) {
			this.storeId = storeId;
			this.line = line;
			this.delta = delta;
		}

		@Override
		public void onClick(View v) {
			// The line's GoodsClass is sent as guige, and delta as the quantity.
			changeServerCart("Cart/AddCart", storeId, line.optString("GoodId"), line.optString("GoodsClass"), delta);
		}
	}

	/**
	 * Row state shared by a row's − and + buttons through their tags.
	 */
	static class ViewHolder {
		int quantity;
		TextView numView;
	}
}
