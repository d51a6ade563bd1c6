/*
 * Builds one row view per store product into a caller's layout and runs the cart and spec flows
 * for those rows. The add and minus buttons set quantityDelta and start an AddCartTask thread
 * through submitQuantityChange; the spec button starts a GoodDetailTask. Results come back as
 * message codes to CartHandler2, which updates the views and clears cartBusy. The package-visible
 * fields (cartBusy, selectedHolder, specDialog, specGroups, specPrices, selectedSpecIds,
 * selectedSpec) are shared with those helper classes. The constructor does not use its layout or
 * list arguments; rows appear only once createItemViews is called.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;
import com.veldaza.android.util.AsyncImageLoader;
import com.veldaza.android.util.DensityUtil;
import com.veldaza.android.util.LoadingDialog;

import app.model.GoodItem;
import app.model.KeyValue;
import app.model.SpecGroup;
import app.model.StoreProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GoodsCartAdapter implements OnClickListener {

	/**
	 * Collects the holders, not the views, and every call to createItemViews keeps appending to
	 * it.
	 */
	private List itemViews = new ArrayList();
	private List itemHolders = new ArrayList();

	Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions displayOptions;
	private ImageLoadingListener imageListener = new CartImageListener();
	private SharedPreferences prefs;
	private String memberId;
	private static String defaultMemberId;

	private AsyncImageLoader requestHelper;
	private LoadingDialog loadingDialog = null;

	/**
	 * The row of the latest add, minus or spec click. CartHandler2 applies result counts and
	 * animations to this row, not to the holder the task was given.
	 */
	GoodsViewHolder selectedHolder;
	/**
	 * The signed delta as text, "1" or "-1", sent as the quantity parameter.
	 */
	String quantityDelta;
	Dialog specDialog;

	/**
	 * Holds the checked option id of each spec group. showSpecDialog adds the first option of each
	 * group, and SpecCheckedListener swaps in the user's choice.
	 */
	List selectedSpecIds = new ArrayList();
	List specGroups;
	List specPrices;
	/**
	 * Set by SpecCheckedListener to the matching price item. Its goodClass is sent as guige with
	 * each add request, and an empty guige is sent while it is null.
	 */
	GoodItem selectedSpec;

	/**
	 * Set before a cart thread starts and cleared by CartHandler2 on codes 4097 to 4101; add and
	 * minus clicks are ignored while it is true.
	 */
	boolean cartBusy;

	AddAnimationListener animationListener;

	private int dialogWidth;
	private int dialogHeight;

	/**
	 * Bound to the looper of the thread that constructs the adapter, so result codes from worker
	 * threads are handled there, where views may be changed.
	 */
	final Handler cartHandler = new CartHandler2(this);

	public GoodsCartAdapter(Context context, ViewGroup cartLayout, List data) {
		this.context = context;

		// The spec dialog is 90% of the screen width and two thirds of its height; for example, a
		// 1080 x 1920 screen gives 972 x 1280.
		this.dialogWidth = DensityUtil.getScreenWidth(context) * 9 / 10;
		this.dialogHeight = DensityUtil.getScreenHeight(context) * 2 / 3;

		this.prefs = context.getSharedPreferences("memberID", Context.MODE_PRIVATE);
		// A missing id defaults to "-1", which requestAddCart sends as an empty userId.
		this.memberId = this.prefs.getString("memberID", "-1");

		this.requestHelper = new AsyncImageLoader();

		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.notice_logo)
				.showImageForEmptyUri(R.drawable.notice_logo).showImageOnFail(R.drawable.notice_logo).cacheInMemory(true)
				.cacheOnDisk(true).build();

		this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	/**
	 * Inflates one shop_show_item row for each element of data, in list order, fills its labels
	 * and adds it to cartLayout. Every element must be a StoreProduct. Each row's three buttons
	 * carry the row holder as their tag and route clicks to this adapter's onClick. It returns the
	 * accumulated holder list.
	 */
	public List createItemViews(ViewGroup cartLayout, List data) {
		for (int i = 0; i < data.size(); i++) {

			LayoutInflater layoutInflater = LayoutInflater.from(context);

			View menuItemView = layoutInflater.inflate(R.layout.shop_show_item, null);

			GoodsViewHolder holder = new GoodsViewHolder(menuItemView);

			holder.nameView.setText(((StoreProduct) data.get(i)).goodName);
			holder.scoreView.setText("评分" + ((StoreProduct) data.get(i)).score);
			holder.sellView.setText("已售" + ((StoreProduct) data.get(i)).salesNum + "份");
			holder.priceView.setText("￥" + ((StoreProduct) data.get(i)).goodPrice);

			// Products with specs show only the spec button; the others show the add and minus
			// counter.
			if (((StoreProduct) data.get(i)).hasSpec) {
				holder.normalLayout.setVisibility(View.GONE);
				holder.specLayout.setVisibility(View.VISIBLE);
			} else {
				holder.normalLayout.setVisibility(View.VISIBLE);
				holder.specLayout.setVisibility(View.GONE);

				// The minus button is hidden while the row's count text reads "0", so a fresh row
				// offers no decrease.
				if (holder.numView.getText().toString().equals("0")) {
					holder.minusButton.setVisibility(View.INVISIBLE);
				} else {
					holder.minusButton.setVisibility(View.VISIBLE);
				}
			}

			holder.goodId = ((StoreProduct) data.get(i)).id;
			holder.storeId = ((StoreProduct) data.get(i)).storeId;
			holder.addButton.setTag(holder);
			holder.minusButton.setTag(holder);
			holder.specButton.setTag(holder);

			holder.imageUrl = ((StoreProduct) data.get(i)).goodImage;
			holder.titleView.setText(String.valueOf(((StoreProduct) data.get(i)).productClassId));

			imageLoader.displayImage(holder.imageUrl, holder.foodImage, displayOptions, imageListener);

			holder.addButton.setOnClickListener(this);
			holder.minusButton.setOnClickListener(this);
			holder.specButton.setOnClickListener(this);

			cartLayout.addView(holder.itemView);

			itemViews.add(holder);

		}

		return itemViews;
	}

	public void setAnimationListener(AddAnimationListener l) {
		this.animationListener = l;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.jia:

			if (!this.cartBusy) {
				this.selectedHolder = (GoodsViewHolder) v.getTag();
				this.quantityDelta = "1";

				submitQuantityChange(this.selectedHolder, this.quantityDelta);

			}
			break;
		case R.id.jian:

			if (!this.cartBusy) {
				this.selectedHolder = (GoodsViewHolder) v.getTag();

				// Minus is sent only while the row's tracked quantity is above zero; that quantity
				// changes only when CartHandler2 handles a success.
				if (this.selectedHolder.quantity > 0) {

					this.quantityDelta = "-1";

					if (this.selectedHolder.quantity > 0) {
						submitQuantityChange(this.selectedHolder, this.quantityDelta);
					}

				}
			}
			break;
		// The spec button is not guarded by cartBusy, and each click starts another detail
		// request.
		case R.id.guige:

			this.selectedHolder = (GoodsViewHolder) v.getTag();

			loadGoodDetail(this.selectedHolder);

			break;
		}
	}

	public void submitQuantityChange(GoodsViewHolder holder, String quantity) {
		// Set before the thread starts, so a second click that arrives before the worker runs is
		// already rejected.
		this.cartBusy = true;
		new Thread(new AddCartTask(this, holder, quantity)).start();
	}

	/**
	 * Runs on the worker thread. It posts the cart change synchronously and returns true only when
	 * the result's name equals SUCCESS, ignoring case. If ApiClient.request returns null, getName
	 * throws, and AddCartTask turns that into code 4098.
	 */
	public Boolean requestAddCart(GoodsViewHolder holder, String quantity, String price) throws Exception {
		Boolean isSuccess = false;

		Map params = new HashMap();
		params.put("storeId", String.valueOf(holder.storeId));
		params.put("goodId", holder.goodId);
		params.put("quantity", quantity);
		params.put("type", "0");

		params.put("USID", AppConfig.cartKey);

		if (this.memberId.equals("-1")) {
			params.put("userId", "");
		} else {
			params.put("userId", this.memberId + "");
		}

		if (this.selectedSpec != null) {
			params.put("guige", this.selectedSpec.getGoodClass());
		} else {
			params.put("guige", "");
		}

		KeyValue resultJson = ApiClient.request("Cart/AddCart", params);

		if ("SUCCESS".equalsIgnoreCase(resultJson.getName())) {

			isSuccess = true;

		}

		return isSuccess;
	}

	public interface AddAnimationListener {
		public void startFlyAnimation(Drawable drawable, int[] startLocation, GoodsViewHolder holder);
	}

	/**
	 * Caches one row's views together with the product ids and the count that CartHandler2 keeps
	 * in quantity. The same holder is the tag on the row's add, minus and spec buttons.
	 */
	public static class GoodsViewHolder {
		public int storeId;
		public String goodId;

		public TextView nameView;
		public TextView scoreView;
		public TextView sellView;
		public TextView priceView;
		public TextView numView;
		public TextView titleView;

		public ImageView foodImage;

		public Button addButton;
		public Button minusButton;
		public Button specButton;

		public View itemView;

		public RelativeLayout normalLayout;
		public LinearLayout specLayout;

		public String imageUrl;

		public int quantity;
		public String memberIdRef;

		public GoodsViewHolder(View item) {
			itemView = item;
			this.memberIdRef = GoodsCartAdapter.defaultMemberId;
			specButton = (Button) item.findViewById(R.id.guige);
			specLayout = (LinearLayout) item.findViewById(R.id.guigelay);
			normalLayout = (RelativeLayout) item.findViewById(R.id.normlay);

			titleView = (TextView) item.findViewById(R.id.title);

			foodImage = (ImageView) item.findViewById(R.id.foodimg);
			nameView = (TextView) item.findViewById(R.id.foodname);
			scoreView = (TextView) item.findViewById(R.id.foodscor);
			sellView = (TextView) item.findViewById(R.id.foodsell);
			priceView = (TextView) item.findViewById(R.id.foodprice);
			numView = (TextView) item.findViewById(R.id.foodnum);

			addButton = (Button) item.findViewById(R.id.jia);
			minusButton = (Button) item.findViewById(R.id.jian);

		}
	}

	/**
	 * Builds a new dialog on every call from the data GoodDetailTask stored. Radio groups, the
	 * price and the add and minus handlers are set up only when both specGroups and specPrices are
	 * non-empty; otherwise the dialog shows only the image, the name and the close button. The
	 * price starts from the first price item, not from a match of the default choices.
	 */
	void showSpecDialog(final GoodsViewHolder goodsHolder) {
		this.specDialog = new Dialog(this.context, R.style.RoundCornerDialog);
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.popup_dialog_good_guige, null);

		ImageView foodImage = (ImageView) view.findViewById(R.id.food_image);
		Button closeButton = (Button) view.findViewById(R.id.food_close);
		Button addButton = (Button) view.findViewById(R.id.food_jia);
		Button minusButton = (Button) view.findViewById(R.id.food_jian);

		TextView nameView = (TextView) view.findViewById(R.id.food_name);
		TextView priceView = (TextView) view.findViewById(R.id.food_price);
		TextView numView = (TextView) view.findViewById(R.id.food_num);

		LinearLayout specLayout = (LinearLayout) view.findViewById(R.id.guige_layout);

		imageLoader.displayImage(goodsHolder.imageUrl, foodImage, displayOptions, imageListener);

		nameView.setText(goodsHolder.nameView.getText());

		closeButton.setOnClickListener(new DialogDismissListener(this));

		if (this.specGroups != null && this.specGroups.size() > 0) {

			if (this.specPrices != null && this.specPrices.size() > 0) {

				for (Iterator it = this.specGroups.iterator(); it.hasNext();) {
					SpecGroup sg = (SpecGroup) it.next();

					View groupView = inflater.inflate(R.layout.popup_dialog_good_guige_add, null);
					TextView specText = (TextView) groupView.findViewById(R.id.guige_text);
					RadioGroup radioGroup = (RadioGroup) groupView.findViewById(R.id.radioGroup);

					specText.setText(sg.getName() + "：");

					List sgList = sg.getItems();

					if (sgList != null && sgList.size() > 0) {

						SpecGroup.SpecItem item;
						for (int p = 0; p < sgList.size(); p++) {
							item = (SpecGroup.SpecItem) sgList.get(p);
							RadioButton rb = new RadioButton(this.context);

							// The option id becomes the RadioButton's view id, and
							// SpecCheckedListener reads it back as the chosen spec id.
							rb.setId(item.getId());
							rb.setBackgroundResource(R.drawable.good_guige_choose_radio);
							rb.setButtonDrawable(this.context.getResources().getDrawable(
									android.R.color.transparent));
							rb.setPadding(10, 2, 10, 2);

							rb.setText(item.getName());

							// the first option of each group starts selected
							if (p == 0) {
								// Checked before the group's listener is attached, so these
								// default choices do not trigger a price lookup.
								rb.setChecked(true);
								this.selectedSpecIds.add(Integer.valueOf(item.getId()));
							}

							// -2 is WRAP_CONTENT, used for both width and height.
							radioGroup.addView(rb, -2, -2);
						}
					}

					radioGroup.setOnCheckedChangeListener(new SpecCheckedListener(this, radioGroup,
							priceView));
					specLayout.addView(groupView);
				}

				priceView
						.setText("￥ " + ((GoodItem) this.specPrices.get(0)).getGoodPrice());

				addButton.setOnClickListener(new IncreaseClickListener2(this, goodsHolder));
				minusButton.setOnClickListener(new DecreaseClickListener2(this, numView, goodsHolder));
			}
		}

		// 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
		this.specDialog.requestWindowFeature(1);
		this.specDialog.setContentView(view);

		this.specDialog.setCancelable(true);

		// The size is applied after the content is set, using the dimensions computed in the
		// constructor.
		WindowManager.LayoutParams lp = this.specDialog.getWindow().getAttributes();
		lp.width = this.dialogWidth;
		lp.height = this.dialogHeight;
		this.specDialog.getWindow().setAttributes(lp);

		this.specDialog.show();
	}

	/**
	 * Records each image URI the first time it loads. The list is static and synchronized, shared
	 * by all adapters, and entries are only ever added.
	 */
	private static class CartImageListener extends SimpleImageLoadingListener {
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean isFirstDisplay = !loadedUrls.contains(imageUri);
				if (isFirstDisplay) {
					loadedUrls.add(imageUri);

				}
			}
		}
	}

	private void loadGoodDetail(GoodsViewHolder goodsHolder) {
		new Thread(new GoodDetailTask(this, goodsHolder)).start();
	}

	private void showLoading() {
		if (this.loadingDialog == null) {
			this.loadingDialog = LoadingDialog.show(this.context);
			this.loadingDialog.setLoadingMessage("正在加载中...");
		}

		this.loadingDialog.show();
	}

	private void hideLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}
}
