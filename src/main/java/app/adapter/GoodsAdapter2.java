/*
 * Shows one store's goods as list rows and keeps three views of the cart in step: the cart
 * Records, the cartCounts map and each good's orderType count. The constructor, setStores and
 * setCartItems key cart Records by title, or by title plus imageUrl when imageUrl is not blank,
 * and copy the counts onto goods. Plus and minus taps go through changeCount, and the spec button
 * goes through loadGoodDetail; both do their work off the UI thread and report back through
 * handler. handler then changes the Records, the map, the goods and the open spec dialog,
 * refreshes the list and tells the listener. currentGood and selectedSpec must be set before
 * handler gets messages 1001 to 1004 or 2001.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.DensityUtil;
import com.veldaza.android.util.LoadingDialog;

import app.model.GoodItem;
import app.model.GoodsDetail;
import app.model.ItemWrapper;
import app.model.KeyValue;
import app.model.Record;
import app.model.SpecGroup;
import app.util.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A list adapter whose rows are the GoodsDetail entries of stores at storeIndex. The same goods
 * list is written back into that store after each count change.
 */
public class GoodsAdapter2 extends BaseAdapter {
	/**
	 * Called by handler after each change. flag is 1 for a removal and 2 for an addition, and
	 * price is the unit price of the good or spec. src and endLocation carry placeholderDrawable
	 * and placeholderSize on additions and are null on removals.
	 */
	public static interface OnCartChangeListener {
		public void onCartChanged(List stores, List record, int flag,
				double price, Drawable src, int[] endLocation);
	}

	/**
	 * Cached in each row's tag so that recycled rows skip findViewById. It holds the views of both
	 * row layouts: the plain plus/minus layout and the spec-button layout.
	 */
	public static class ViewHolder {
		public Button plusButton;
		public Button minusButton;
		public TextView numText;
		public TextView price;
		public TextView score;
		public TextView name;
		public TextView sold;

		public ImageView image;
		public RelativeLayout normalLayout;
		public LinearLayout specLayout;
		public Button specButton;
		public View itemView;

	}

	Context context;

	private ImageLoader imageLoader;

	private DisplayImageOptions itemImageOptions;
	private DisplayImageOptions specImageOptions;

	/**
	 * While true, changeCount starts no thread. setBusy sets it, and message 9001 clears it.
	 */
	boolean loading = false;
	OnCartChangeListener listener;

	/**
	 * Index into stores of the store whose goods this adapter shows.
	 */
	int storeIndex;
	/**
	 * Read from the "memberID" preferences in the constructor, falling back to "-1".
	 */
	String memberId;
	/**
	 * Size of the spec dialog window. For example, a 1080x1920 screen gives 972 (1080*9/10) by
	 * 1280 (1920*2/3).
	 */
	private int dialogWidth, dialogHeight;
	private SharedPreferences preferences;
	/**
	 * Passed to the listener only on additions (flag 2), together with placeholderSize.
	 */
	Drawable placeholderDrawable;
	int[] placeholderSize;

	/**
	 * Takes goods from stores at storeIndex, then builds cartCounts and applies it. The first pass
	 * keys by title only and sets counts only on goods with isEnabled false. The second pass
	 * rebuilds the map with title+imageUrl keys for spec Records, so handler and showSpecDialog
	 * later find spec keys. For example, a Record with title "A" and blank imageUrl is keyed "A",
	 * and one with imageUrl "3|7" is keyed "A3|7".
	 */
	public GoodsAdapter2(Context context, List stores, List cartItems,
			int storeIndex, int position) {
		this.context = context;
		dialogWidth = DensityUtil.getScreenWidth(context) * 9 / 10;
		dialogHeight = DensityUtil.getScreenHeight(context) * 2 / 3;
		imageLoader = ImageLoader.getInstance();
		this.position = position;
		this.cartItems = cartItems;
		this.storeIndex = storeIndex;
		this.stores = stores;
		// With no stores, goods stays the empty list from its initializer, so getCount returns 0.
		if (stores != null && stores.size() > 0) {
			goods = ((ItemWrapper) stores.get(storeIndex)).getItems();
		}
		if (goods != null && goods.size() > 0 && stores != null
				&& stores.size() > 0) {
			cartCounts = new HashMap();
			for (Iterator it = cartItems.iterator(); it.hasNext();) {
				Record item = (Record) it.next();
				cartCounts.put(item.title, item.score);
			}
			for (int i = 0; i < goods.size(); i++) {
				GoodsDetail item = (GoodsDetail) goods.get(i);
				// Only plain goods take a count in this pass, and spec goods keep their current
				// orderType.
				if (!item.isEnabled()) {
					if (cartCounts.containsKey(item.getName())) {
						item.setOrderType(((Integer) cartCounts.get(item
								.getName())).intValue());
					}
				}
			}
		}

		// Replaces the title-only map from above, so the map's final content always depends on the
		// imageUrl of each Record.
		if (cartItems != null && cartItems.size() > 0) {
			cartCounts = new HashMap();
			for (Iterator it = cartItems.iterator(); it.hasNext();) {
				Record item = (Record) it.next();
				if (StringUtils.isBlank(item.imageUrl)) {
					cartCounts.put(item.title, item.score);
				} else {
					cartCounts.put(item.title + item.imageUrl, item.score);
				}
			}
		}

		preferences = context.getSharedPreferences("memberID", Context.MODE_PRIVATE);
		memberId = preferences.getString("memberID", "-1");

		// Row images show notice_logo while loading, for an empty URI and on failure. They are
		// cached in memory and on disk, and decoded with power-of-two subsampling.
		this.itemImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.notice_logo)
				.showImageForEmptyUri(R.drawable.notice_logo)
				.showImageOnFail(R.drawable.notice_logo)
				.resetViewBeforeLoading(false).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();
		// Same settings for the spec dialog image, but with upphoto1 as the placeholder.
		this.specImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.upphoto1)
				.showImageForEmptyUri(R.drawable.upphoto1)
				.showImageOnFail(R.drawable.upphoto1)
				.resetViewBeforeLoading(false).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();
	}

	/**
	 * Reloads goods from the new stores at storeIndex and reapplies the cart counts under both key
	 * forms. Goods with no entry keep their previous orderType here. When goods is not empty,
	 * cartItems must be non-null because it is iterated without a check.
	 */
	public void setStores(List stores) {
		this.stores = stores;
		if (stores != null && stores.size() > 0) {
			goods = ((ItemWrapper) stores.get(storeIndex)).getItems();
		}
		if (goods != null && goods.size() > 0 && stores != null
				&& stores.size() > 0) {
			cartCounts = new HashMap();
			for (Iterator it = cartItems.iterator(); it.hasNext();) {
				Record item = (Record) it.next();
				if (StringUtils.isBlank(item.imageUrl)) {
					cartCounts.put(item.title, item.score);
				} else {
					cartCounts.put(item.title + item.imageUrl, item.score);
				}
			}
			for (int i = 0; i < goods.size(); i++) {
				GoodsDetail item = (GoodsDetail) goods.get(i);
				if (!item.isEnabled()) {
					if (cartCounts.containsKey(item.getName())) {
						item.setOrderType(((Integer) cartCounts.get(item
								.getName())).intValue());
					}
				} else {
					// A spec good matches a Record when its name plus remark equals the Record's
					// title plus imageUrl. For example, name "12" with remark "3|7" looks up
					// "123|7".
					if (cartCounts.containsKey(item.getName() + item.getRemark())) {
						item.setOrderType(((Integer) cartCounts.get(item
								.getName() + item.getRemark())).intValue());
					}
				}
			}

		}
	}

	/**
	 * The map is rebuilt twice with the same content. goods must be non-null when cartItems is
	 * non-empty. A good with no cart entry has its count reset to 0.
	 */
	public void setCartItems(List cartItems) {
		this.cartItems = cartItems;
		if (cartItems != null && cartItems.size() > 0) {
			cartCounts = new HashMap();
			for (Iterator it = cartItems.iterator(); it.hasNext();) {
				Record item = (Record) it.next();
				if (StringUtils.isBlank(item.imageUrl)) {
					cartCounts.put(item.title, item.score);
				} else {
					cartCounts.put(item.title + item.imageUrl, item.score);
				}
			}
			for (int i = 0; i < goods.size(); i++) {
				GoodsDetail item = (GoodsDetail) goods.get(i);
				if (!item.isEnabled()) {
					if (cartCounts.containsKey(item.getName())) {
						item.setOrderType(((Integer) cartCounts.get(item
								.getName())).intValue());
					}
				} else {
					if (cartCounts.containsKey(item.getName() + item.getRemark())) {
						item.setOrderType(((Integer) cartCounts.get(item
								.getName() + item.getRemark())).intValue());
					}
				}
			}

		}
		// This block runs after the first one, so its result is what stays. It needs cartItems
		// non-null even when it is empty.
		if (goods != null && goods.size() > 0 && stores != null
				&& stores.size() > 0) {
			cartCounts = new HashMap();
			for (Iterator it = cartItems.iterator(); it.hasNext();) {
				Record item = (Record) it.next();
				if (StringUtils.isBlank(item.imageUrl)) {
					cartCounts.put(item.title, item.score);
				} else {
					cartCounts.put(item.title + item.imageUrl, item.score);
				}
			}
			for (int i = 0; i < goods.size(); i++) {
				GoodsDetail item = (GoodsDetail) goods.get(i);
				item.setOrderType(0);
				if (!item.isEnabled()) {
					if (cartCounts.containsKey(item.getName())) {
						item.setOrderType(((Integer) cartCounts.get(item
								.getName())).intValue());
					}
				} else {
					if (cartCounts.containsKey(item.getName() + item.getRemark())) {
						item.setOrderType(((Integer) cartCounts.get(item
								.getName() + item.getRemark())).intValue());
					}
				}
			}

		}
	}

	/**
	 * Lets the owner block count changes, for example while a reload is running.
	 */
	public void setBusy(boolean flag) {
		loading = flag;
	}

	public int getCount() {
		return goods.size();
	}

	public GoodsDetail getGood(int position) {
		return (GoodsDetail) goods.get(position);
	}

	public Object getItem(int position) {
		return getGood(position);
	}

	/**
	 * The position is used as the id, so ids are not stable across data changes.
	 */
	public long getItemId(int position) {
		return (long) position;
	}

	public void setOnCartChangeListener(OnCartChangeListener l) {
		listener = l;
	}

	/**
	 * Inflates shop_show_item only when there is no recycled row, and otherwise reuses the
	 * ViewHolder from the tag. Each bind resets text, visibility and click listeners, because a
	 * recycled row may have held a different good.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_show_item, parent, false);
			holder.specButton = (Button) convertView.findViewById(R.id.guige);
			holder.specLayout = (LinearLayout) convertView
					.findViewById(R.id.guigelay);
			holder.normalLayout = (RelativeLayout) convertView
					.findViewById(R.id.normlay);
			holder.image = (ImageView) convertView.findViewById(R.id.foodimg);
			holder.name = (TextView) convertView.findViewById(R.id.foodname);
			holder.score = (TextView) convertView.findViewById(R.id.foodscor);
			holder.sold = (TextView) convertView.findViewById(R.id.foodsell);
			holder.price = (TextView) convertView.findViewById(R.id.foodprice);

			holder.numText = (TextView) convertView.findViewById(R.id.foodnum);
			holder.plusButton = (Button) convertView.findViewById(R.id.jia);
			holder.minusButton = (Button) convertView.findViewById(R.id.jian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder currentHolder = holder;
		// Captured as final so that each click listener acts on the good bound to this row at bind
		// time.
		final GoodsDetail good = getGood(position);
		// getDescription is passed as the image URI, getImageUrl is shown as the name, and
		// getStoreId follows the score label.
		imageLoader
				.displayImage(good.getDescription(), holder.image, itemImageOptions);
		holder.name.setText(good.getImageUrl());
		holder.name.setTextColor(Color.BLACK);
		holder.score.setText("评分" + good.getStoreId());
		holder.sold.setText("已售" + good.getSales() + "份");
		holder.price.setText("￥" + good.getPrice());
		// Spec goods show only the spec button, which loads the good's spec groups and options
		// before the dialog opens. Their row count is not shown.
		if (good.isEnabled()) {
			holder.normalLayout.setVisibility(View.GONE);

			holder.specLayout.setVisibility(View.VISIBLE);
			holder.specButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					loadGoodDetail(good);
				}
			});

		} else {
			holder.normalLayout.setVisibility(View.VISIBLE);
			holder.specLayout.setVisibility(View.GONE);
			// At zero the minus button is INVISIBLE rather than GONE, so it keeps its space and
			// the count text does not shift.
			if (good.getOrderType() == 0) {
				holder.minusButton.setVisibility(View.INVISIBLE);
			} else {
				holder.minusButton.setVisibility(View.VISIBLE);
			}
			holder.numText.setText(String.valueOf(good.getOrderType()));
		}
		// Both buttons pass a null goodItem because plain goods have no spec option.
		holder.minusButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				changeCount(currentHolder, good, -1, null);
			}

		});
		holder.plusButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				changeCount(currentHolder, good, 1, null);
			}

		
		});
		return convertView;
	}

	/**
	 * Created in a field initializer, so it runs on the Looper of the thread that builds the
	 * adapter. Worker threads post to it, and all list and dialog changes happen here. 1001/1002
	 * remove or add a plain good, 1003/1004 remove or add the selected spec, 9002/9003 show or
	 * hide loading, 9001 shows an error, and 2001 opens the spec dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:// 移除
				// The first Record whose title matches loses one, with a floor of 0. A Record that
				// reaches 0 stays in cartItems.
				if (cartCounts.containsKey(currentGood.getName())) {
					for (int i = 0; i < cartItems.size(); i++) {
						Record item = (Record) cartItems.get(i);
						if (item.title.equals(currentGood.getName())) {
							item.score = Integer.valueOf(item.score.intValue() - 1);
							if (item.score.intValue() < 0) {
								item.score = Integer.valueOf(0);
							}
							// The map value is replaced by the Record's new score, so both always
							// hold the same count.
							cartCounts.remove(currentGood.getName());
							cartCounts.put(currentGood.getName(), item.score);
							break;
						}
					}

					// Only the first good with a matching name is changed.
					for (int i = 0; i < goods.size(); i++) {
						GoodsDetail item = (GoodsDetail) goods.get(i);
						if (item.getName().equals(currentGood.getName())) {
							int t = item.getOrderType() - 1;
							if (t < 0) {
								t = 0;
							}
							item.setOrderType(t);
							break;
						}
					}
					// countText and minusButton belong to the most recently shown spec dialog and
					// are null until one has been shown.
					if (countText != null && minusButton != null) {
						int num = Integer.parseInt(countText.getText().toString());

						if (num < 1) {
							minusButton.setVisibility(View.INVISIBLE);
							num = 0;
						} else {
							num--;
							minusButton.setVisibility(View.VISIBLE);
						}

						countText.setText(String.valueOf(num));
					}

					((ItemWrapper) stores.get(storeIndex)).setItems(goods);

				}

				// The list refresh and the listener call run even when the good had no cart entry.
				notifyDataSetChanged();
				listener.onCartChanged(stores, cartItems, 1,
						currentGood.getPrice(), null, null);
				break;
			case 1002:// 添加
				// A plain good is keyed by its name alone. A new Record starts at 1 with a blank
				// imageUrl, so a later rebuild keys it by name as well.
				if (cartCounts.containsKey(currentGood.getName())) {
					for (int i = 0; i < cartItems.size(); i++) {
						Record item = (Record) cartItems.get(i);
						if (item.title.equals(currentGood.getName())) {
							item.score = Integer.valueOf(item.score.intValue() + 1);
							cartCounts.remove(currentGood.getName());
							cartCounts.put(currentGood.getName(), item.score);
							break;
						}
					}

				} else {
					// address holds the good's display name (getImageUrl) and distance holds its
					// unit price.
					Record record = new Record();
					record.title = currentGood.getName();
					record.address = currentGood.getImageUrl();
					record.imageUrl = "";
					record.score = Integer.valueOf(1);
					record.distance = currentGood.getPrice();
					cartCounts.put(currentGood.getName(), record.score);
					cartItems.add(record);
				}
				for (int i = 0; i < goods.size(); i++) {
					GoodsDetail item = (GoodsDetail) goods.get(i);
					if (item.getName().equals(currentGood.getName())) {
						item.setOrderType(item.getOrderType() + 1);
						break;
					}
				}
				// Adds one to the dialog's displayed count and shows minus. For example, "2"
				// becomes "3".
				if (countText != null && minusButton != null) {
					int num = Integer.parseInt(countText.getText().toString());
					++num;
					minusButton.setVisibility(View.VISIBLE);
					countText.setText(String.valueOf(num));
				}

				((ItemWrapper) stores.get(storeIndex)).setItems(goods);
				notifyDataSetChanged();
				listener.onCartChanged(stores, cartItems, 2,
						currentGood.getPrice(), placeholderDrawable,
						placeholderSize);
				break;
			// selectedSpec must be set, as showSpecDialog does. The Record must match on both
			// title and imageUrl equal to the spec's goodClass.
			case 1003:// 移除规格模式的商品
				if (cartCounts.containsKey(currentGood.getName() + selectedSpec.getGoodClass())) {

					// 移除购物车里的信息
					for (int i = 0; i < cartItems.size(); i++) {
						Record item = (Record) cartItems.get(i);
						if (item.title.equals(currentGood.getName())
								&& item.imageUrl.equals(selectedSpec
								.getGoodClass())) {
							item.score = Integer.valueOf(item.score.intValue() - 1);
							if (item.score.intValue() < 0) {
								item.score = Integer.valueOf(0);
							}
							cartCounts.remove(currentGood.getName()
									+ selectedSpec.getGoodClass());
							cartCounts.put(currentGood.getName()
									+ selectedSpec.getGoodClass(), item.score);
							break;
						}
					}
					// 移除显示的数量信息
					for (int i = 0; i < goods.size(); i++) {
						GoodsDetail item = (GoodsDetail) goods.get(i);
						// A spec good matches when its remark equals the selected goodClass, the
						// same key used in setStores.
						if (item.getName().equals(currentGood.getName())
								&& item.getRemark().equals(selectedSpec
								.getGoodClass())) {
							int t = item.getOrderType() - 1;
							if (t < 0) {
								t = 0;
							}
							item.setOrderType(t);
							break;
						}
					}
					// 更新弹框的数量
					if (countText != null && minusButton != null) {
						// Decrements first and hides minus at zero. For example, "2" becomes "1"
						// with minus shown, and "1" becomes "0" with minus hidden.
						int num = Integer.parseInt(countText.getText().toString());

						num--;
						if (num < 1) {
							minusButton.setVisibility(View.INVISIBLE);
							num = 0;
						} else {
							minusButton.setVisibility(View.VISIBLE);
						}

						countText.setText(String.valueOf(num));
					}
					((ItemWrapper) stores.get(storeIndex)).setItems(goods);

				}
				notifyDataSetChanged();
				listener.onCartChanged(stores, cartItems, 1,
						selectedSpec.getGoodPrice(), null, null);
				break;
			// A new spec Record stores the goodClass in imageUrl, so later rebuilds key it as
			// name+goodClass, the same key used here. address holds the option's class name.
			case 1004:// 添加规格模式的商品
				if (cartCounts.containsKey(currentGood.getName() + selectedSpec.getGoodClass())) {
					for (int i = 0; i < cartItems.size(); i++) {
						Record item = (Record) cartItems.get(i);
						if (item.title.equals(currentGood.getName())
								&& item.imageUrl.equals(selectedSpec
								.getGoodClass())) {
							item.score = Integer.valueOf(item.score.intValue() + 1);
							cartCounts.remove(currentGood.getName()
									+ selectedSpec.getGoodClass());
							cartCounts.put(currentGood.getName()
									+ selectedSpec.getGoodClass(), item.score);
							break;
						}
					}

				} else {
					Record record = new Record();
					record.title = currentGood.getName();
					record.address = selectedSpec.getGoodClassName();
					record.imageUrl = selectedSpec.getGoodClass();
					record.score = Integer.valueOf(1);
					record.distance = selectedSpec.getGoodPrice();
					cartCounts.put(currentGood.getName()
							+ selectedSpec.getGoodClass(), record.score);
					cartItems.add(record);
				}

				for (int i = 0; i < goods.size(); i++) {
					GoodsDetail item = (GoodsDetail) goods.get(i);
					if (item.getName().equals(currentGood.getName())
							&& item.getRemark().equals(selectedSpec
									.getGoodClass())) {
						item.setOrderType(item.getOrderType() + 1);
						break;
					}
				}

				if (countText != null && minusButton != null) {
					int num = Integer.parseInt(countText.getText().toString());
					++num;
					minusButton.setVisibility(View.VISIBLE);
					countText.setText(String.valueOf(num));
				}

				((ItemWrapper) stores.get(storeIndex)).setItems(goods);

				notifyDataSetChanged();
				listener.onCartChanged(stores, cartItems, 2,
						selectedSpec.getGoodPrice(), placeholderDrawable,
						placeholderSize);
				break;

			// Shows errorMessage, or a default text when it is blank, and clears loading so that
			// taps work again.
			case 9001:// 操作失败
				Toast.makeText(
						context,
						StringUtils.isBlank(errorMessage) ? "操作失败啦，请重新刷新"
								: errorMessage, Toast.LENGTH_SHORT).show();
				loading = false;
				break;
			case 9002:
				showLoading();
				break;
			case 9003:
				dismissLoading();
				break;
			case 2001:// 显示操作的商品信息
				showSpecDialog();
				break;
			}
		}
	};

	/**
	 * Starts empty, so getCount is 0 until stores provide goods.
	 */
	List goods = new ArrayList();

	private LoadingDialog loadingDialog = null;

	/**
	 * Maps a cart key (title, or title+imageUrl) to an Integer count. It stays null if the
	 * constructor saw neither goods nor cart items.
	 */
	Map cartCounts;

	List stores;

	List cartItems;
	int position;

	/**
	 * Clears the field so that the next showLoading creates a new dialog.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Creates the dialog only once per show/dismiss cycle, and shows it again on repeated 9002
	 * messages.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(context);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	/**
	 * The good that handler and showSpecDialog act on. loadGoodDetail sets it before posting 2001.
	 */
	GoodsDetail currentGood;

	/**
	 * Spec groups parsed from the detail response, or null when it has none.
	 */
	List specGroups;

	List specOptions;
	Dialog specDialog;
	Button minusButton;
	TextView countText;
	/**
	 * The option whose goodClass ids equal the checked ids. handler uses its goodClass and price
	 * for messages 1003 and 1004.
	 */
	GoodItem selectedSpec;
	/**
	 * Ids of the radio buttons checked by default, in group order.
	 */
	List selectedSpecIds = new ArrayList();
	/**
	 * First item id of each group, sorted, used only to find selectedSpec.
	 */
	private List checkedSpecIds = new ArrayList();

	/**
	 * Shown by message 9001 when it is not blank.
	 */
	String errorMessage;

	/**
	 * Does nothing while loading is true. AddToCartTask2 sends the change to the server cart, then
	 * sets currentGood and posts the message: the sign of count chooses removal or addition.
	 */
	public void changeCount(final ViewHolder holder, final GoodsDetail good,
			final int count, final GoodItem goodItem) {
		// Starts a new thread on each tap. The count changes only when handler later receives the
		// matching message.
		if (!loading) {
			new Thread(new AddToCartTask2(this, good, count, goodItem, holder)).start();
		}
	}

	/**
	 * Builds the spec dialog. The first option of each group is preselected, and selectedSpec is
	 * the option whose sorted ids equal those first ids, sorted.
	 */
	final void showSpecDialog() {
		// Builds a new dialog on each call and points minusButton and countText at its views, so
		// handler updates this dialog.
		specDialog = new Dialog(context, R.style.RoundCornerDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View contentView = inflater.inflate(
				R.layout.popup_dialog_good_guige, null);
		ImageView image = (ImageView) contentView
				.findViewById(R.id.food_image);
		Button closeButton = (Button) contentView.findViewById(R.id.food_close);
		Button plusButton = (Button) contentView.findViewById(R.id.food_jia);
		minusButton = (Button) contentView.findViewById(R.id.food_jian);
		TextView nameText = (TextView) contentView.findViewById(R.id.food_name);
		TextView priceText = (TextView) contentView
				.findViewById(R.id.food_price);
		countText = (TextView) contentView.findViewById(R.id.food_num);
		LinearLayout specLayout = (LinearLayout) contentView
				.findViewById(R.id.guige_layout);
		imageLoader.displayImage(currentGood.getDescription(), image,
				this.specImageOptions);
		nameText.setText(currentGood.getImageUrl());
		closeButton.setOnClickListener(new DismissPopupListener(this));
		// Cleared so that ids from an earlier dialog do not mix with this good's groups.
		selectedSpecIds.clear();
		checkedSpecIds.clear();
		// Without both groups and options, the dialog shows only the image, name and close button,
		// and its count, price, plus and minus get no values or handlers.
		if (specGroups != null && specGroups.size() > 0 && specOptions != null
				&& specOptions.size() > 0) {

			for (Iterator it = specGroups.iterator(); it.hasNext();) {
				SpecGroup group = (SpecGroup) it.next();
				List items = group.getItems();
				if (items != null && items.size() > 0) {
					SpecGroup.SpecItem item = (SpecGroup.SpecItem) items.get(0);
					checkedSpecIds.add(Integer.valueOf(item.getId()));
				}
			}
			Collections.sort(checkedSpecIds);
			for (Iterator it = specOptions.iterator(); it.hasNext();) {
				GoodItem item = (GoodItem) it.next();
				String goodClass = item.getGoodClass();
				List currentIds = new ArrayList();
				// A goodClass without "|" gives a single id, as for a single-group option.
				if (!StringUtils.isBlank(goodClass)) {
					// For example, goodClass "7|3" gives [7, 3], sorted to [3, 7]. This matches
					// checkedSpecIds [3, 7].
					String ids[] = goodClass.split("\\|");
					if (ids != null && ids.length > 0) {
						for (String id : ids) {
							currentIds.add(Integer.valueOf(id));
						}

					}
				}
				Collections.sort(currentIds);
				boolean matched = false;
				// A match needs equal length and equal values at each index. Both lists are sorted,
				// so the order of the groups does not matter.
				if (checkedSpecIds.size() == currentIds.size()) {
					for (int i = 0; i < checkedSpecIds.size(); i++) {
						if (((Integer) checkedSpecIds.get(i)).intValue() != ((Integer) currentIds
								.get(i)).intValue()) {
							matched = false;
							break;
						}
						matched = true;
					}

				}
				// If more than one option matches, the last one wins. If none matches,
				// selectedSpec keeps its earlier value.
				if (matched) {
					selectedSpec = item;
				}
			}

			for (Iterator it = specGroups.iterator(); it.hasNext();) {
				SpecGroup group = (SpecGroup) it.next();
				View layout = inflater.inflate(
						R.layout.popup_dialog_good_guige_add, null);
				TextView title = (TextView) layout
						.findViewById(R.id.guige_text);
				RadioGroup radioGroup = (RadioGroup) layout
						.findViewById(R.id.radioGroup);
				title.setText((new StringBuilder(String.valueOf(group.getName())))
						.append("：").toString());
				List items = group.getItems();
				if (items != null && items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						SpecGroup.SpecItem item = (SpecGroup.SpecItem) items
								.get(i);
						RadioButton rb = new RadioButton(context);
						// The RadioButton id is the spec item's id, so the RadioGroup reports
						// checked changes by spec id.
						rb.setId(item.getId());
						rb.setBackgroundResource(R.drawable.good_guige_choose_radio);
						rb.setTextColor(context.getResources().getColorStateList(
								R.color.color_guige_rb_text));
						rb.setButtonDrawable(context.getResources().getDrawable(
								android.R.color.transparent));
						rb.setPadding(10, 2, 10, 2);
						rb.setText(item.getName());
						if (i == 0) {
							rb.setChecked(true);
							selectedSpecIds.add(Integer.valueOf(item.getId()));
						}
						// -2 is WRAP_CONTENT for both width and height.
						radioGroup
								.addView(rb, -2, -2);
					}
				}
				radioGroup
						.setOnCheckedChangeListener(new SpecSelectionListener(
								this, radioGroup, priceText, plusButton));
				specLayout.addView(layout);
			}
			int value = 0;
			// Starts from the cart count under name+goodClass, or 0. For example, name "12" with
			// goodClass "3|7" reads the "123|7" entry.
			if (cartCounts.containsKey((new StringBuilder(String.valueOf(currentGood.getName()))).append(selectedSpec.getGoodClass()).toString())) {
				value = ((Integer) cartCounts.get((new StringBuilder(String.valueOf(currentGood.getName())))
								.append(selectedSpec.getGoodClass()).toString())).intValue();
			}
			countText.setText(String.valueOf(value));
			priceText.setText((new StringBuilder("￥ ")).append(
					selectedSpec.getGoodPrice()).toString());
			plusButton.setOnClickListener(new AddToCartClickListener(this));
			minusButton.setOnClickListener(new QuantityClickListener(this));
		}
		// 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
		specDialog.requestWindowFeature(1);
		specDialog.setContentView(contentView);
		specDialog.setCancelable(true);
		WindowManager.LayoutParams params = specDialog.getWindow()
				.getAttributes();
		// Applies the 9/10-width, 2/3-height size from the constructor.
		params.width = dialogWidth;
		params.height = dialogHeight;
		specDialog.getWindow().setAttributes(params);
		specDialog.show();
	}

	/**
	 * 
	 * 加载商品详情
	 * 
	 */
	private void loadGoodDetail(final GoodsDetail good) {
		// Runs the request off the UI thread and reports through handler: 9002 shows loading, then
		// either 9003 and 2001 on success, or 9003 and 9001 on failure.
		new Thread(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(9002);
				Map params = new HashMap();
				params.put("goodId", String.valueOf(good.getName()));
				KeyValue kv = null;
				// A thrown request leaves kv null, which takes the failure branch.
				try {
					kv = ApiClient.request("Store/GetGoodDetail", params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Spec groups and options are replaced by the response, and cleared when it has
				// none.
				if (kv != null && "SUCCESS".equalsIgnoreCase(kv.getName())) {
					handler.sendEmptyMessage(9003);
					// The response's extra holds the spec groups as a JSONArray, and its value
					// holds the options as JSON array text.
					JSONArray groups = (JSONArray) kv.getExtra();
					if (groups != null && groups.length() > 0) {
						specGroups = SpecGroup.parseList(groups);
					} else {
						specGroups = null;
					}
					JSONArray options;
					try {
						options = new JSONArray(kv.getValue());
					} catch (JSONException e) {
						e.printStackTrace();
						options = null;
					}
					if (options != null && options.length() > 0) {
						specOptions = GoodItem.parseList(options);
					} else {
						specOptions = null;
					}
					// Set before 2001 is posted, so showSpecDialog reads this good.
					currentGood = good;
					handler.sendEmptyMessage(2001);
				} else {
					handler.sendEmptyMessage(9003);
					handler.sendEmptyMessage(9001);
				}
			}
		}).start();

	}
}
