/*
 * Builds a shop page: a category list, a container of goods rows, and a cart bar with cart button,
 * total price and checkout button. initView inflates the layout, creates the animation layer and
 * both adapters on empty lists, then starts a background load whose result showGoods binds.
 * cartItems holds GoodsCartAdapter view holders; flyToCart animates a small image from a given
 * start position toward the cart button, on a transparent layer added to parentView. showCartPopup
 * turns cartItems into one popup row per goods name, updateCheckoutButton compares the cart total
 * with minOrderPrice, saveCart writes the cart to preferences, and fetchStoreGoods loads a store's
 * goods grouped by category.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldaza.android.R;

import app.adapter.ChooseAdapter;
import app.adapter.GoodsCartAdapter;
import app.model.KeyValue;
import app.model.StoreProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Shop_show  extends LinearLayout implements ReloadCallback {

	/** 分类名 */
	private ListView listView;
	/** 详情显示 */
	private LinearLayout listContainer;

	PopupWindow cartPopup;
	Context context;
	View cartBar;

	LinkedHashMap categoryGoods;
	int shopId;
	String categoryId;
	private ChooseAdapter categoryAdapter;
	private GoodsCartAdapter goodsAdapter;
	private	 TextView messageView;
	// 起送价格
	String minOrderPrice;

	/**
	 * Set only when showCartPopup builds the popup; updateCheckoutButton reads it along with
	 * payButton, so that method must not run before the first popup.
	 */
	TextView cartPriceView;
	Button payButton;

	List categories = new ArrayList();

	List goodsItems = new ArrayList();
	List goodsList ;

	/** 选中tab位置 */
	private int selectedCategory = 0;

	private String categoryName="菜系";

	/** fly to cart */
	List cartItems = new ArrayList();
	// 购物车中总数
	int cartCount;
	// 容纳飞出圆圈
	FrameLayout animLayer;
	Button cartButton;
	TextView totalPriceView;
	Button checkoutButton;
	TextView freightView;


	/**当前所在位置*/
	int scrollPosition = 0;
	/**
	 * Tells flyToCart whether a flight is on the layer; flyToCart and clearAnimations set it.
	 */
	boolean animating = false;
	/**
	 * Duration in milliseconds shared by the rotate, scale and move parts of each flight.
	 */
	private int animDuration = 900;

	/** 回调接口 */
	public interface OnCategorySelectedListener {
		/** 选择 category */
		void onCategorySelected(String name, int position);
	}

	private ViewGroup parentView;
	private String storeName;

	private OnCategorySelectedListener itemSelectedListener;


	/**
	 * Inflated from a layout, the view has no outer parent yet, so the fly-to-cart layer goes
	 * inside the view itself. minOrderPrice stays null, so the price checks need the other
	 * constructor.
	 */
	public Shop_show(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.parentView = this;
		initView(context);
	}

	public Shop_show(Context context,ViewGroup parent, String orderPrice, String categoryId,int shopId) {
		super(context);
		this.shopId = shopId;
		this.categoryId = categoryId;

		// Fields are set before initView because createAnimLayer, which runs from there, adds the
		// layer to parentView.
		this.parentView = parent;
		this.context = context;
		this.minOrderPrice = orderPrice;
		initView(context);
	}



	/**
	 * ExpandTabView calls onStop and onStart around showing and closing its popup; both do nothing
	 * in this view.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}


	private void initView(Context context) {

		LayoutInflater from = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with attachToRoot true so the findViewById calls below find the layout's
		// children inside this view.
		from.inflate(R.layout.shop_show, this, true);

		listView = (ListView) this.findViewById(R.id.listView);
		messageView = (TextView) this.findViewById(R.id.whatmsg);

		listContainer = (LinearLayout) this.findViewById(R.id.listView2);
		cartButton = (Button) this.findViewById(R.id.shop_car);
		totalPriceView = (TextView) this.findViewById(R.id.shop_price);
		checkoutButton = (Button) this.findViewById(R.id.shop_pay);
		cartBar = this.findViewById(R.id.backlay);
		freightView = (TextView) this.findViewById(R.id.cate_title);
		cartButton.setOnClickListener(new ShopCartShowListener(this));

		this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.choosearea_bg_mid));

		// 商品绑定到列表
		initGoodsList(listContainer, goodsItems);

		// 类目绑定到listview
		categoryAdapter = new ChooseAdapter(context, categories,R.drawable.choose_item_selected,R.drawable.choose_eara_item_selector);
		categoryAdapter.setTextSize(15.0f);
		categoryAdapter.setSelectionSilently(selectedCategory);
		listView.setAdapter(categoryAdapter);

		// 类目选中监听
		categoryAdapter.setItemClickListener(new TabSelectListener(this));

		// The adapters above start out bound to the still empty lists; goods load on a background
		// thread, and showGoods fills them once the load is done.
		Thread thread = new Thread(new DataLoadTask(Shop_show.this));
		thread.start();

	}

	/**
	 * Builds a new popup from shop_show_item2 on each call, listing one row per goods name with
	 * its quantity and line total, and shows it at the bottom of the window.
	 */
	void showCartPopup(Context context){

		LinearLayout shoplistview = null;


		LayoutInflater from = LayoutInflater.from(context);

		View popupContainer = from.inflate(R.layout.shop_show_item2, null);

		cartPriceView = (TextView) popupContainer.findViewById(R.id.shop_price1);
		Button btn_clearCart = (Button) popupContainer.findViewById(R.id.delet_carlist);
		shoplistview = (LinearLayout) popupContainer.findViewById(
				R.id.shop_car_list);

		payButton = (Button) popupContainer.findViewById(R.id.shop_pay1);


		btn_clearCart.setOnClickListener(new CartClearListener(this, shoplistview));

		// Rows are rebuilt from the cart each time the popup is shown.
		cartItemMap.clear();
			for (int i = 0; i < cartItems.size(); i++) {
				GoodsCartAdapter.GoodsViewHolder holder = (GoodsCartAdapter.GoodsViewHolder)cartItems.get(i);
				// cartItems may hold the same name more than once; only the first holder for each
				// name gets a row, so its quantity is the one shown.
				if (!cartItemMap.containsKey(holder.nameView.getText().toString())) {
					cartItemMap.put(holder.nameView.getText().toString(), holder);
				} else {
					continue;
				}
				from = LayoutInflater.from(context);

				View pay_item = from.inflate(R.layout.shop_show_item3, null);

				TextView foodname = (TextView) pay_item.findViewById(R.id.foodname1);
				TextView foodprice = (TextView) pay_item.findViewById(R.id.foodprice1);
				TextView foodnum = (TextView) pay_item.findViewById(R.id.foodnum1);
				Button btn_remove = (Button) pay_item.findViewById(R.id.jian1);
				Button btn_add = (Button) pay_item.findViewById(R.id.jia1);

				// The popup total and pay text mirror the bar's views; they are copied once per
				// row, so with an empty cart the popup keeps its layout text and
				// updateCheckoutButton is not called.
				cartPriceView.setText(totalPriceView.getText().toString());
				payButton.setText(checkoutButton.getText().toString());

				foodname.setText(holder.nameView.getText().toString());
				// The line total is the unit price after the first character, parsed as an int,
				// times quantity: "￥12" with quantity 3 shows "￥36"; a price with decimals throws
				// NumberFormatException.
				foodprice.setText("￥" + Integer.parseInt(holder.priceView.getText().toString().substring(1)) * holder.quantity);
				foodnum.setText(new StringBuilder(String.valueOf(holder.quantity)).toString());

				btn_add.setTag(holder);
				btn_remove.setTag(holder);

				btn_add.setOnClickListener(new CartAddListener(this, foodnum, foodprice, context));
				updateCheckoutButton();
				btn_remove.setOnClickListener(new CartRemoveListener(this, foodnum, foodprice, shoplistview, pay_item, context));
				shoplistview.addView(pay_item);
			}

		// Full width and content height, anchored to cartButton's window at Gravity.BOTTOM, so it
		// rises from the bottom edge with the AnimBottom style.
		cartPopup = new PopupWindow(popupContainer,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		cartPopup.setAnimationStyle(R.style.AnimBottom);
		cartPopup.setTouchable(true);
		cartPopup.setOutsideTouchable(true); 

		cartPopup.showAtLocation(cartButton, Gravity.BOTTOM, 0, 0);
		cartPopup.update();

		cartBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the cart in the "shop_car" preferences file: Status_size is the cart list size, and
	 * each line i keeps its name, price, image and quantity under Status_i_name, _price, _image
	 * and _num, and the category id under Status_i.
	 */
	void saveCart(Context context) {
		// commit writes synchronously, and every line gets this view's categoryId; keys for
		// indexes at or past Status_size from an earlier, longer cart stay in the file, so readers
		// should stop at Status_size.
		SharedPreferences.Editor sharedata = context.getSharedPreferences("shop_car", Context.MODE_PRIVATE).edit();
		sharedata.putInt("Status_size", cartItems.size());
		for (int i = 0; i < cartItems.size(); i++) {
			GoodsCartAdapter.GoodsViewHolder line = (GoodsCartAdapter.GoodsViewHolder) cartItems.get(i);
			sharedata.remove("Status_" + i);
			sharedata.putString("Status_" + i + "_name", line.nameView.getText().toString());
			sharedata.putString("Status_" + i + "_price", line.priceView.getText().toString());
			sharedata.putString("Status_" + i + "_image", line.imageUrl);
			sharedata.putString("Status_" + i + "_num", line.quantity + "");
			sharedata.putString("Status_" + i, categoryId);
		}
		sharedata.commit();
	}

	/**
	 * Both sides are parsed as whole numbers after dropping the total's first character: a total
	 * of "￥35" with minOrderPrice "40" disables the button and shows 差5元起送, while "￥40" enables
	 * it. A null or non-integer minOrderPrice throws NumberFormatException.
	 */
	final void updateCheckoutButton() {

		if (Integer.parseInt(cartPriceView.getText().toString().substring(1)) >= Integer.parseInt(minOrderPrice)) {
			payButton.setEnabled(true);
			payButton.setText("");
			payButton.setBackgroundResource(R.drawable.shopcart_button_ok);
			payButton.setOnClickListener(new ToastClickListener(this));

		} else {
			payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
			payButton.setText("差"+String.valueOf(Integer.parseInt(minOrderPrice)- Integer.parseInt(cartPriceView.getText().toString().substring(1)))+"元起送");
			payButton.setEnabled(false);
		}
	}


	/** 加载完成后显示类目和商品 */
	final void showGoods() {
		// Rebuilds the goods rows from goodsItems and refreshes the category list; it touches
		// views, so it has to run on the main thread.
		goodsList = goodsAdapter.createItemViews(listContainer, goodsItems);
		categoryAdapter.notifyDataSetChanged();
	}

	private void initGoodsList(ViewGroup list, List items) {
		// The layer is made here, during initView, so parentView must be set before initView runs.
		animLayer = createAnimLayer();
		goodsAdapter = new GoodsCartAdapter(context, list, items);
		goodsList = goodsAdapter.createItemViews(list, items);
		goodsAdapter.setAnimationListener(new CartChangeListener(this));

	}

	// 处理返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back drops the cart popup reference; every branch returns the superclass result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cartPopup != null) {
				cartPopup = null;
				return super.onKeyDown(keyCode, event);
			}else
				return super.onKeyDown(keyCode, event);
		}else
			return super.onKeyDown(keyCode, event);
	}


	/**
	 * Maps each goods name to its holder for the rows of the last cart popup; showCartPopup clears
	 * and refills it.
	 */
	HashMap cartItemMap = new HashMap();

	Handler cartHandler = new ShopHandler(this);


	/**
	 * When a flight is already on the layer, its views are cleared and a new one starts; that path
	 * leaves animating true even if the restart threw, while the other path does not change the
	 * flag.
	 */
	void flyToCart(Drawable drawable, int[] startPos) {
		if (!animating) {
			animateCartItem(drawable, startPos);
		} else {
			try {
				animLayer.removeAllViews();
				animating = false;
				animateCartItem(drawable, startPos);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				animating = true;
			}
		}
	}

	/**
	 * 用于准备动画在全局帧布局的层
	 * 
	 * @return FrameLayout
	 */
	private FrameLayout createAnimLayer() {
		// Transparent and as large as its parent, so a flight can start and end anywhere over
		// parentView.
		FrameLayout animLayer = new FrameLayout(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		animLayer.setLayoutParams(lp);
		animLayer.setBackgroundResource(android.R.color.transparent);
		parentView.addView(animLayer);
		return animLayer;
	}

	/**
	 * 将视图添加到动画层, 返回该视图
	 * 
	 * @param vg
	 *            ViewGroup
	 * @param view
	 *            View
	 * @param location
	 *            int[]
	 * @return View
	 */

	private View addViewToAnimLayer(ViewGroup vg, View view, int[] location) {

		int x = location[0];
		int y = location[1];
		// Each flying view is a 60 dp square, placed by left and top margins taken from
		// location[0] and location[1].
		vg.addView(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpChangesPx(context, 60),
				dpChangesPx(context, 60));
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);

		return view;

	}

	private int dpChangesPx(Context context,float value){
		float scale=context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 60 dp at density 3.0 is 180.5 before truncation, giving
		// 180; at density 1.5 it is 90.5, giving 90.
		int px = (int)(value*scale+0.5f);
		return px;
	}

	private void animateCartItem(Drawable drawable, int[] startLocation) {

		// Shrinks from full size to nothing around a point 10% into the view from its left and
		// top; fillAfter keeps the end state once the 900 ms are over.
		ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
		scaleAnim.setDuration(animDuration);
		scaleAnim.setFillAfter(true);

		// 飞出的小圆点
		ImageView iv = new ImageView(context);
		iv.setImageDrawable(drawable);
		View view = addViewToAnimLayer(animLayer, iv, startLocation);
		view.setAlpha(0.6f); 

		//计算偏移量
		int[] endLoc = new int[2];
		cartButton.getLocationInWindow(endLoc);

		// Offset from the start to the cart button in window coordinates, with 10 extra pixels on
		// x: a start of (100, 800) and a button at (40, 1700) give (-50, 900).
		int endX = endLoc[0] - startLocation[0] + 10;
		int endY = endLoc[1] - startLocation[1];

		Animation translate = new TranslateAnimation(0.0f, endX, 0.0f, endY);
		// 旋转
		RotateAnimation rotate = new RotateAnimation(0, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);

		rotate.setDuration(animDuration);

		translate.setDuration(animDuration);
		
		// Passing true makes the rotate, scale and move share one interpolator, so they stay in
		// step.
		AnimationSet set = new AnimationSet(true);
		
		set.setFillAfter(true);
		set.addAnimation(rotate);
		set.addAnimation(scaleAnim);
		
		set.addAnimation(translate);
		set.setAnimationListener(new CartAnimationListener(this));
		view.startAnimation(set);

	}

	/** 清除动画 */
	public void clearAnimations() {
		// animating is true while the layer is emptied and false afterwards, even if the removal
		// threw.
		animating = true;
		try {
			animLayer.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		animating = false;
	}


	/** 滚动到选中的类目 */
	public void scrollToCategory() {
		listView.setSelection(selectedCategory);
	}


	public String getCategoryName() {
		return categoryName;
	}

	public void setOnItemSelectedListener(OnCategorySelectedListener listener) {
		this.itemSelectedListener = listener;
	}

	/**
	 * Posts storeId to Store/GetStoreGoods through ApiClient and, only when the result name is
	 * SUCCESS, reads its extra as a JSON array of categories. Each category's Name becomes a key,
	 * in server order, mapped to a list of StoreProduct built from its ClassGoods; a repeated name
	 * replaces the earlier list. Any other result, or a null or empty array, gives an empty map,
	 * and missing or mistyped JSON fields throw.
	 */
	public static LinkedHashMap fetchStoreGoods(int id)throws Exception{

		LinkedHashMap storeGoods = new LinkedHashMap();
		Map params = new HashMap();
		params.put("storeId", String.valueOf(id));

		KeyValue result = ApiClient.post("Store/GetStoreGoods", params);

		if("SUCCESS".equals(result.getName())){
			JSONArray arr = (JSONArray)result.getExtra();
			result.getValue();
			if(arr != null && arr.length() > 0){
				for(int i=0;i< arr.length();i++ ){
					List list = new ArrayList();
					JSONObject jsonObj = arr.getJSONObject(i);
					String category = (String)jsonObj.get("Name"); 
					JSONArray goods = jsonObj.getJSONArray("ClassGoods");
					for(int j=0; j<goods.length(); j++){
						JSONObject idx = goods.getJSONObject(j);
						StoreProduct sp = new StoreProduct(idx);
						list.add(sp);
					}
					storeGoods.put(category, list);
				}
			}
		}
		return storeGoods;
	}

}
