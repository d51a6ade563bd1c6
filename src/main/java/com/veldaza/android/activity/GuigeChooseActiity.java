/*
 * Shows one goods item with its option groups and lets the user pick one option per group and a
 * quantity, keeping the local cart store in step. onCreate reads the item from the intent and
 * builds the views. For items whose maxCount is 1, it starts a background thread; fetchOptions
 * posts message 276 on success or 0 on failure to the handler, and buildOptions fills specMap and
 * the group buttons. selectedOptions holds one chosen option per group, and getSelectedSpecIds
 * turns it into the key that finds the matching GoodsOption in specMap. Each plus or minus click
 * changes selectedCount, writes the item through LocalDbManager and posts message 1002.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ImageOptions;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.ToastUtil;
import com.veldaza.android.view.FViewGroup;

import app.shop.CartAdapter;
import app.shop.GoodsItem;
import app.db.LocalDbManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldaza.android.activity.ApiResponse;
import app.model.Attribute;
import app.model.OptionItem;
import app.model.GoodsOption;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuigeChooseActiity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private TextView foodNameText;
	private ImageButton backButton;
	private ListView popListView;
	/**
	 * Static, so it is shared by every instance; showCartPopup assigns it each time the cart list
	 * opens.
	 */
	public static  PopupWindow popupWindow;
	TextView priceText;
	TextView foodNumText;
	Button reduceButton;
	Button addButton;
	GoodsItem goodsItem;
	GoodsItem extraGoods;
	LocalDbManager localDbManager;
	private LinearLayout allGuigeLayout;
	private LinearLayout imageLayout;
	Button cartButton;
	Button cartNumBg;
	TextView cartPriceText;
	Button payButton;
	TextView popPriceText;
	Button popCartNumBg;
	Button popPayButton;
	HashMap specMap;
	List cartItems;
	JSONObject optionJson;
	/**
	 * Holds the last GoodsOption built by the loop in buildOptions.
	 */
	private GoodsOption currentSpec;
	String goodsTitle;
	/**
	 * Quantity shown between the minus and plus buttons; 0 means the item is not in the cart, so
	 * the minus button and count are hidden.
	 */
	int selectedCount = 0;
	// 选中的选项：key 为 "tcwy"+属性组ID，value 为选项ID
	HashMap selectedOptions = new HashMap();
	private LoadingDialog loadingDialog = null;
	/**
	 * Maps an option id, as a string, to its display name; buildOptions fills it and
	 * getSelectedSpecNames reads it. Being static, entries from earlier screens stay in it.
	 */
	public static HashMap optionNames = new HashMap();
	String defaultText = "0";
	int index = 0;

	String errorMsg;
	Handler handler = new GuigeChooseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guige_main);
		localDbManager = new LocalDbManager(this);
		goodsItem = (GoodsItem) getIntent().getSerializableExtra(
				"goodsinfo");
		goodsTitle=goodsItem.getTitle();
		initViews();
		titleText.setText(goodsItem.getImage());

		foodNameText.setText(goodsItem.code);

		// Options are fetched only for goods with maxCount (the has-spec flag) 1. Otherwise specMap stays empty and
		// the count rules use goodsItem's own limits.
		if (1 == goodsItem.maxCount) {
			loadOptions();
		}
	}

	private void initViews() {
		specMap = new HashMap();
		reduceButton = (Button) findViewById(R.id.choosejian);
		reduceButton.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.choosejia);
		addButton.setOnClickListener(this);
		priceText = (TextView) findViewById(R.id.chooseprice);
		foodNumText = (TextView) findViewById(R.id.choosefoodnum);
		allGuigeLayout = (LinearLayout) findViewById(R.id.allguge);
		foodNameText = (TextView) findViewById(R.id.foodname);
		imageLayout = (LinearLayout) findViewById(R.id.imglay);
		imageLayout.removeAllViews();
		ImageView img = new ImageView(this);
		
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		// Square image as wide as the screen, so its height also equals the screen width.
		img.setLayoutParams(new ViewGroup.LayoutParams(display.widthPixels,
				display.widthPixels));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		
		ImageLoader.getInstance().displayImage(
				"http://image.takeout.example" + goodsItem.remark, img,
				new ImageOptions().xcpOptions());
		imageLayout.addView(img);
		backButton = (ImageButton) findViewById(R.id.guige_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.shop_title);

		cartButton = (Button) findViewById(R.id.shop_car);
		cartNumBg = (Button) findViewById(R.id.shop_car_num_bg);
		cartPriceText = (TextView) findViewById(R.id.shop_price);
		payButton = (Button) findViewById(R.id.shop_pay);
		cartButton.setOnClickListener(new CartButtonClickListener(GuigeChooseActiity.this));
	}

	@Override
	public void onClick(View v) {
		// Looked up on every click from the current selections; null when specMap is empty or the
		// chosen combination has no entry, and then goodsItem's own weight, status and level act
		// as minimum, stock and purchase limit.
		GoodsOption item = (GoodsOption) specMap.get(getSelectedSpecIds());
		switch (v.getId()) {
		case R.id.guige_back:
			finish();
			break;
		case R.id.choosejian:
			if (item != null) {
				if (selectedCount > 0) {
					// Steps down only from at least the minimum sale count, and the check below
					// then clears anything under the minimum. Example: minSaleNum 3, count 3
					// becomes 2, which is below 3, so the count becomes 0.
					if (selectedCount >= item.minSaleNum) {
						selectedCount--;
						foodNumText.setText(new StringBuilder().append(
								selectedCount).toString());
						goodsItem.setMinCount(selectedCount);
						if (goodsItem.maxCount == 1) {
							goodsItem
									.setUnit(getSelectedSpecIds());
							goodsItem
									.setLabel(getSelectedSpecNames());
							// 按所选规格重新设置单价
							goodsItem.category = ((GoodsOption) specMap
									.get(getSelectedSpecIds())).price;
						} else {
							goodsItem
									.setUnit(goodsItem.unit);
							goodsItem
									.setLabel(goodsItem.label);
						}

					}
					if (selectedCount < item.minSaleNum) {
						selectedCount = 0;
					}
					
					
					// The item is saved even when the count reaches 0; the row is then deleted by
					// shopId and goodsId just after.
					localDbManager.saveGoods(this, goodsItem);

					if (selectedCount == 0) {
						reduceButton.setVisibility(View.GONE);
						foodNumText.setVisibility(View.GONE);
						localDbManager.removeGoods(goodsItem.shopId,
								goodsItem.goodsId);
					}
				}
			} else {
				if (selectedCount > 0) {
					if (selectedCount >= goodsItem.weight) {
						selectedCount--;
						foodNumText.setText(new StringBuilder().append(
								selectedCount).toString());
						goodsItem.setMinCount(selectedCount);
						if (goodsItem.maxCount == 1 && item != null) {
							goodsItem
									.setUnit(getSelectedSpecIds());
							goodsItem
									.setLabel(getSelectedSpecNames());
							// 按所选规格重新设置单价
							goodsItem.category = ((GoodsOption) specMap
									.get(getSelectedSpecIds())).price;
						} else {
							goodsItem
									.setUnit(goodsItem.unit);
							goodsItem
									.setLabel(goodsItem.label);
						}

					}
					// Same rule as the option branch, with goodsItem.weight as the minimum
					// quantity.
					if (selectedCount < goodsItem.weight) {
						selectedCount = 0;
					}
					
					
					localDbManager.saveGoods(this, goodsItem);

					if (selectedCount == 0) {
						reduceButton.setVisibility(View.GONE);
						foodNumText.setVisibility(View.GONE);
						localDbManager.removeGoods(goodsItem.shopId,
								goodsItem.goodsId);
					}
				}
			
			}
			// Posted after every minus click, even when the count did not change.
			handler.sendEmptyMessage(1002);
			break;
		case R.id.choosejia:
			//同步商品数量
			if (item != null) {
				// Stock is checked before the purchase limit; either break leaves the switch
				// without saving or posting 1002.
				if (selectedCount >= item.stockNum) {
					ToastUtil.showCenter(this, "亲，该商品库存不足哦！", 1000);
					break;
				} else if (selectedCount >= item.maxSaleNum) {
					ToastUtil.showCenter(this, "亲，该商品限购" + item.maxSaleNum + "份哦！",
							1000);
					break;
				} else {
					// The first add jumps straight to the minimum sale count. Example: minSaleNum
					// 2 gives 0 to 2, and the next click gives 3.
					if (selectedCount == 0) {
						selectedCount = item.minSaleNum;
					} else {
						selectedCount++;
					}
				
				}
			} else {
				// Without a matching option, status acts as stock, level as purchase limit and
				// weight as the starting quantity.
				if (selectedCount >= goodsItem.status) {
					ToastUtil.showCenter(this, "亲，该商品库存不足哦！", 1000);
					break;
				} else if (selectedCount >= goodsItem.level) {
					ToastUtil.showCenter(this, "亲，该商品限购" + goodsItem.level
							+ "份哦！", 1000);
					break;
				} else {
					if (selectedCount == 0) {
						selectedCount = goodsItem.weight;
					} else {
						selectedCount++;
					}
					
				
				}
			}
			reduceButton.setVisibility(View.VISIBLE);
			foodNumText.setVisibility(View.VISIBLE);

			foodNumText.setText(new StringBuilder().append(selectedCount)
					.toString());
			goodsItem.setMinCount(selectedCount);
			// With an option selected, unit stores the sorted id key, label the option names
			// joined by "+", and category the option's price.
			if (goodsItem.maxCount == 1 && item != null) {
				goodsItem.setUnit(getSelectedSpecIds());
				goodsItem
						.setLabel(getSelectedSpecNames());
				// 按所选规格重新设置单价
				goodsItem.category = ((GoodsOption) specMap
						.get(getSelectedSpecIds())).price;
			} else {
				goodsItem.setUnit(goodsItem.unit);
				goodsItem
						.setLabel(goodsItem.label);
			}
			
			
			localDbManager.saveGoods(this, goodsItem);

			handler.sendEmptyMessage(1002);

			break;

		default:
			break;
		}
	}

	public void loadOptions() {
		// The loading dialog is shown on the UI thread before the request thread starts.
		showLoading();
		new Thread(new SpecLoadRunnable(this)).start();
	}

	public void fetchOptions() throws Exception {
		Map reqParams = new HashMap();
		// The goods id is the only request parameter.
		reqParams.put("StoreGoodsID", "" + goodsItem.goodsId);
		ApiResponse response = ApiClient.request(
				"api/AppTakeOut/GoodsOption", reqParams);
		// The response name is compared case-insensitively; optionJson and errorMsg are set before
		// posting, so the handler can read them.
		if ("SUCCESS".equalsIgnoreCase(response.getName())) {
			optionJson = (JSONObject) response.getExtra();
			handler.sendEmptyMessage(276);
		} else {
			errorMsg = response.getValue();
			handler.sendEmptyMessage(0);
		}
	}

	// 将选中的选项ID排序后以逗号拼接
	public String getSelectedSpecIds() {
		// Values are parsed as ints and sorted numerically. Example: selections {tcwy1: 12, tcwy2:
		// 3} give "3,12". With no selections it returns null, and a value that fails to parse
		// posts message 0 and also returns null.
		try {
			Set spec = selectedOptions.keySet();
			int[] vstr = new int[spec.size()];
			Iterator iter = spec.iterator();
			int index = 0;
			while (iter.hasNext()) {
				String key = (String) iter.next();
				int value = Integer.parseInt(String
						.valueOf(selectedOptions.get(key)));
				vstr[index] = value;
				index++;
			}
			Arrays.sort(vstr);
			StringBuilder s2 = new StringBuilder();
			for (int i = 0; i < vstr.length; i++) {
				s2.append(",").append(String.valueOf(vstr[i]));
			}

			if (!TextUtils.isEmpty(s2)) {
				// Drops the comma placed before the first id.
				return s2.toString().substring(1);
			}
		} catch (Exception e) {
			Log.e("ERROR", "" + e);
			handler.sendEmptyMessage(0);
			return null;
		}
		return null;
	}

	private String getSelectedSpecNames() {

		StringBuilder s2 = new StringBuilder();

		// Names come out in the sorted id order, so ids "3,12" give name(3)+"+"+name(12); the
		// trailing "+" is removed below.
		String[] ids = getSelectedSpecIds().split("\\,");
		for (int i = 0; i < ids.length; i++) {
			if (optionNames.containsKey(ids[i])) {
				s2.append((String) optionNames.get(ids[i])).append("+");
			}
		}
		s2.deleteCharAt(s2.length() - 1);

		return s2.toString();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Posted on every return to the screen, so the cart bar is refreshed after other screens
		// change the cart.
		handler.sendEmptyMessage(1002);
	}

	/**
	 * Fills specMap keyed by each GoodsOption's optionList string, which must use the same sorted,
	 * comma-joined form as getSelectedSpecIds for lookups to match. It then inflates one button
	 * row per attribute group.
	 */
	public void buildOptions() {
		// A missing "LStoreGoods" array leaves specMap untouched; entries with the same optionList
		// replace earlier ones.
		JSONArray storegoods = optionJson.optJSONArray("LStoreGoods");
		Log.e("LStoreGoods", "" + storegoods);
		if (storegoods != null && storegoods.length() > 0) {
			for (int i = 0; i < storegoods.length(); i++) {
				JSONObject jsonObject = storegoods.optJSONObject(i);
				currentSpec = new GoodsOption(jsonObject);
				specMap.put(currentSpec.optionList, currentSpec);
			}

		}
		// 属性组
		JSONArray attarr = optionJson.optJSONArray("LGoodsOption");

		// Message 1 is posted only when at least one attribute group exists.
		if (attarr != null && attarr.length() > 0) {
			if (attarr != null) {
				if (attarr.length() > 0) {
					for (int i = 0; i < attarr.length(); i++) {
						JSONObject attobj = attarr.optJSONObject(i);
						Attribute att = new Attribute(
								attobj);
						View guigeview = LayoutInflater.from(this).inflate(
								R.layout.guige_detaill, null);
						TextView attr = (TextView) guigeview
								.findViewById(R.id.guige1);

						FViewGroup fViewGroup = (FViewGroup) guigeview
								.findViewById(R.id.guigegroup1);

						fViewGroup.setSpacing(new FViewGroup.Spacing(20, 6));

						// The group view takes the attribute id, which becomes part of the
						// selectedOptions key "tcwy"+groupId.
						fViewGroup.setId(att.id);

						attr.setText(att.name+":");

						JSONArray goodsoptionitems = attobj
								.optJSONArray("LOption");
						for (int j = 0; j < goodsoptionitems.length(); j++) {
							JSONObject goodsoptionobj = goodsoptionitems
									.optJSONObject(j);
							OptionItem items = new OptionItem(
									goodsoptionobj);
							View guigecontent = LayoutInflater.from(this).inflate(
									R.layout.guige_content, null);
							Button content = (Button) guigecontent
									.findViewById(R.id.guigecontent);

							// 设置属性
							content.setId(items.id);
							content.setText(items.name);
							optionNames.put(items.id+"",items.name);
							// The first option of every group is highlighted and preselected, so
							// once building finishes each group has a selection and
							// getSelectedSpecIds yields a full key.
							if (j == 0) {
								guigecontent
										.setBackgroundColor(getResources().getColor(
												R.color.textred));
								content.setTextColor(getResources().getColor(
										R.color.white));
								selectedOptions.put("tcwy" + fViewGroup.getId(),
										content.getId());
							}
					
							// The listener receives the group and the button, so a tap can change
							// the selection of its own group.
							content.setOnClickListener(new SpecTabClickListener(GuigeChooseActiity.this,fViewGroup,content));
							fViewGroup.addView(content);

						}
						// Each attribute group adds one row below the others in the order the
						// array lists them.
						allGuigeLayout.addView(guigeview);
					}
				}

			}
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 取消加载对话框
	 */
	final void dismissLoading() {
		// Nulling the field makes the next showLoading create a new dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 显示加载对话框
	 */
	private void showLoading() {
		// The existing dialog is reused when one is already held.
		if (null == loadingDialog) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	/**
	 * 去结算: opens the cart tab of MainActivity, as the cart bar's checkout buttons do.
	 */
	void submitOrderTo(GuigeChooseActiity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		// MainActivity.carRadio is a static field checked right after the start request, so
		// MainActivity opens on its cart tab.
		MainActivity.carRadio.setChecked(true);
		activity.finish();
	}

	static void openCartPopup(GuigeChooseActiity activity, Context context) {
		// Static entry point used by the listener classes, which hold the activity but call the
		// private popup method through it.
		activity.showCartPopup(context);
	}

	private void showCartPopup(Context context) {
		// 显示购物车列表

		View popupView = LayoutInflater.from(context).inflate(
				R.layout.shop_show_item2, null);
		Button buttonDelete = (Button) popupView
				.findViewById(R.id.delet_carlist);
		popListView = (ListView) popupView.findViewById(R.id.listView3);
		popPriceText = (TextView) popupView.findViewById(R.id.shop_price1);
		popCartNumBg = (Button) popupView.findViewById(R.id.pop_shop_car_num_bg);
		popPayButton = (Button) popupView.findViewById(R.id.shop_pay1);

		buttonDelete.setOnClickListener(new CartRemoveClickListener(GuigeChooseActiity.this));

		// The adapter lists cartItems for this item's shop; quantity changes in the list go to
		// CartChangeListener2.
		CartAdapter adapter = new CartAdapter(context, cartItems,
				goodsItem.shopId);
		adapter.setQuantityListener(new CartChangeListener2(GuigeChooseActiity.this));
		popListView.setAdapter(adapter);

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		// A transparent background drawable is set with focusable and outside-touchable, so taps
		// outside the popup close it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);

		// The activity window is dimmed to half opacity while the popup is shown; the dismiss
		// listener receives the activity.
		setWindowAlpha(0.5f);
		popupWindow
				.setOnDismissListener(new PopupDismissListener3(GuigeChooseActiity.this));
		popupWindow.showAtLocation(cartButton, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
		// Posts 1002 once the popup is on screen.
		handler.sendEmptyMessage(1002);
	}

	
	
	
	/**
	 * Sets the alpha of the whole activity window, where 1 is fully opaque and 0.5 is half.
	 */
	public void setWindowAlpha(float f) {
		WindowManager.LayoutParams ll = getWindow().getAttributes();
		ll.alpha = f;
		getWindow().setAttributes(ll);
	}

}
