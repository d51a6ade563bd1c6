/*
 * Binds one shop's sectioned goods menu to list rows and shows a category header on the first row
 * of each section. When mode is not 1, each getView reads the shop's cart from LocalDbManager into
 * countsByKey, keyed by shopId+goodsId. A hit there decides the row's sold-out, spec or quantity
 * controls; otherwise the goods' own status decides. Mode 1 shows spec and plus controls disabled.
 * Plus, minus, image and spec listeners receive the adapter and the row's goods, and the holder
 * travels in the buttons' tags.
 */
package app.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.db.LocalDbManager;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSectionAdapter extends BaseAdapter implements SectionIndexer{

	/**
	 * Value 1 gives a read-only menu: the cart is not read and the add controls are disabled.
	 */
	private int mode;
	Integer shopId;
	Context context;
	private List items = null;
	public static  Map sharedMap;
	private int selectedPosition = -1;
    /**
     * Cart entries keyed by shopId+goodsId: refilled on each getView when mode isn't 1 and emptied
     * by clearCounts.
     */
    private HashMap countsByKey = new HashMap();
    LocalDbManager imageLoader;
    /**
     * Result of the latest store read. It is shared by all rows, so the state left by the last
     * bind steers the cart check below.
     */
    private List<GoodsItem> pendingItems;

	/**
	 * Drops cached counts and rebinds visible rows, which reload them from the local store. A
	 * lasting change therefore needs the store changed first, as PopupDeleteListener does.
	 */
	public void clearCounts(){
		countsByKey.clear();
		notifyDataSetChanged();
	}
	
    public static interface FlyIconCallbackInterface{
    	void onImageLoaded(Drawable drawable, int[] rect,ImageView iv);
    }
    
    FlyIconCallbackInterface listener;
    
    public void setListener(FlyIconCallbackInterface l){
    	this.listener = l;
    }
    
    
    /**
     * Linear search for the index of the selection whose goods has this id; returns -1 when none
     * matches.
     */
    public int findPositionById(int id){
    	selectedPosition = id;
    	for(int i=0;i<items.size();i++){
    		if(((GoodsSelection)items.get(i)).goods.goodsId==id){
    			return i;
    		}
    	}
    	
    	return -1;
    }
    
	public GoodsSectionAdapter(Context c,List items2,Integer shopId,int m){
		this.mode = m;
		this.shopId = shopId;
		this.context = c;
		this.items = items2;
		imageLoader = new LocalDbManager(c);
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
	public View getView(final int position, View view, ViewGroup viewGroup) {

		final GoodsSelection item = (GoodsSelection) items.get(position);

		final GoodsItem store = item.getGoods();

		FoodViewHolder holder = null;

		if (view == null) {
			holder = new FoodViewHolder();

			view = LayoutInflater.from(context).inflate(
					R.layout.newtestmenu, viewGroup,false);

			holder.sectionLabel = (TextView) view.findViewById(R.id.catalog); //分类

			holder.specButton = (Button) view.findViewById(R.id.guige); //规格
			holder.specLayout = (LinearLayout) view
					.findViewById(R.id.guigelay); //规格布局
			holder.normalLayout = (RelativeLayout) view
					.findViewById(R.id.normlay); //标准布局
			holder.clickLayout = (LinearLayout) view
					.findViewById(R.id.clicklay);
			holder.foodImage = (ImageView) view.findViewById(R.id.foodimg);
			holder.foodName = (TextView) view.findViewById(R.id.foodname);
			holder.foodSell = (TextView) view.findViewById(R.id.foodsell);   //已售多少单
			holder.foodPrice = (TextView) view.findViewById(R.id.foodprice);
			holder.foodNum = (TextView) view.findViewById(R.id.foodnum);
			holder.soldOutImage = (ImageView) view.findViewById(R.id.img_soldout);
			holder.plusButton = (Button) view.findViewById(R.id.jia);
			holder.minusButton = (Button) view.findViewById(R.id.jian);

			view.setTag(holder);
		} else {
			holder = (FoodViewHolder) view.getTag();
		}

		// Default count, e.g. weight 3 gives 2. Sold-out and spec rows keep it; the quantity
		// branches overwrite it.
		holder.count = store.weight-1;
		
		if(mode!=1){
			// The store is read again on every bind, so a cart change shows on the next redraw.
			pendingItems = imageLoader
					.getGoodsByStore(shopId);
			// 如果已经加入购物车了，显示已加入的数量
			if (pendingItems != null&&pendingItems.size()>0) {
				for (int i=0;i<pendingItems.size();i++) {
					GoodsItem gi = pendingItems.get(i);
					countsByKey.put(shopId+gi.goodsId,gi);
				}
			}
		}


		// A header shows only on the first row with its section value. Example: values 0, 0, 1 put
		// headers on rows 0 and 2.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {
			holder.sectionLabel.setVisibility(View.VISIBLE);
			holder.sectionLabel.setText(item.getCategory().className);
		} else {
			holder.sectionLabel.setVisibility(View.GONE);
		}

		holder.foodImage.setOnClickListener(new ChooseSpecClickListener(this, store));

		// A cart entry for this goods takes precedence over the goods' own status and counts.
		if (pendingItems != null&&pendingItems.size()>0&&countsByKey.containsKey(store.shopId+store.goodsId)) {
			
			GoodsItem gi = (GoodsItem) countsByKey.get(store.shopId+store.goodsId);

			// Status 0 shows the sold-out image and hides both control layouts.
			if (gi.status != 0) {
				holder.soldOutImage.setVisibility(View.GONE);
				holder.normalLayout.setVisibility(View.VISIBLE);

				// Spec goods are picked through the spec button, so plus and minus stay hidden.
				if (gi.maxCount == 1) {
					// 有规格的情况
					holder.normalLayout.setVisibility(View.GONE);
					holder.specLayout.setVisibility(View.VISIBLE);
					holder.specButton
							.setOnClickListener(new ChooseSpecButtonListener(
									this, store));
				} else {
					holder.normalLayout.setVisibility(View.VISIBLE);
					holder.specLayout.setVisibility(View.GONE);
					// The quantity comes from the cart entry; zero hides the minus button and the
					// number.
					holder.count = gi.getMinCount();
					holder.foodNum.setText(String.valueOf(holder.count));
					if (holder.count == 0) {
						// 无购买数量
						holder.minusButton.setVisibility(View.GONE);
						holder.foodNum.setVisibility(View.GONE);
					} else {
						holder.foodNum.setVisibility(View.VISIBLE);
						holder.minusButton.setVisibility(View.VISIBLE);
					}
				}
			} else {
				holder.soldOutImage.setVisibility(View.VISIBLE);
				holder.normalLayout.setVisibility(View.GONE);
				holder.specLayout.setVisibility(View.GONE);
			}

		} else {
			if (store.status != 0) {
				holder.soldOutImage.setVisibility(View.GONE);
				if (store.maxCount == 1) {
					// 有规格的情况
					holder.normalLayout.setVisibility(View.GONE);
					holder.specLayout.setVisibility(View.VISIBLE);
					if(mode==1){
						holder.specButton.setBackground(context.getResources()
								.getDrawable(R.drawable.choose_guige_grad));
						holder.specButton.setEnabled(false);
					}else{
						holder.specButton.setBackground(context.getResources()
								.getDrawable(R.drawable.choose_guige));
						holder.specButton.setEnabled(true);
						holder.specButton
						.setOnClickListener(new ChooseSpecWithExtraListener(
								this, store));
					}	
				} else {
					// 无规格的情况
					holder.normalLayout.setVisibility(View.VISIBLE);
					holder.specLayout.setVisibility(View.GONE);
					// Without a cart entry the goods' count is set to zero before being read back,
					// so the row shows no quantity.
					store.setMinCount(0);
					holder.count = store.getMinCount();
					
					// Read-only mode swaps the plus background and disables plus and the image
					// tap.
					if(mode==1){
						holder.plusButton.setBackground(context.getResources().getDrawable(R.drawable.shopcart_add_focuse));
						holder.minusButton.setVisibility(View.GONE);
						holder.foodNum.setVisibility(View.GONE);
						holder.plusButton.setEnabled(false);
						holder.foodImage.setEnabled(false);
					}else{
					holder.foodNum.setText(String.valueOf(holder.count));
					holder.plusButton.setBackground(context.getResources().getDrawable(R.drawable.shopcart_add_normal));
					holder.plusButton.setEnabled(true);
					holder.foodImage.setEnabled(true);
					if (holder.count == 0) {
						// 无购买数量
						holder.minusButton.setVisibility(View.GONE);
						holder.foodNum.setVisibility(View.GONE);
					} else {
						holder.foodNum.setVisibility(View.VISIBLE);
						holder.minusButton.setVisibility(View.VISIBLE);
					}
					}
				}
			} else {
				holder.soldOutImage.setVisibility(View.VISIBLE);
				holder.normalLayout.setVisibility(View.GONE);
				holder.specLayout.setVisibility(View.GONE);
			}

		}

		// Image path, name, sales and price come from the remark, code, sales and category fields.
		SpaceApplication.getInstance().displayImage("http://image.example"+store.remark,holder.foodImage, new ImageOptions().xcpOptions());
		holder.foodName.setText(store.code);
		holder.foodSell.setText("已售" + store.sales + "份");
		holder.foodPrice.setText("￥" + store.category);
		// Click listeners read the row's views and count through the holder set in these tags.
		holder.foodNum.setTag(holder);
		holder.plusButton.setTag(holder);
		holder.minusButton.setTag(holder);
		// Listeners are rebuilt on every bind so they carry the current row's goods.
		holder.minusButton.setOnClickListener(new CartMinusListener2(this, store));
		holder.plusButton.setOnClickListener(new CartPlusListener2(this, store));
		return view;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the selection's getCount value.
		return ((GoodsSelection)items.get(position)).getCount();
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Scans from the top on each call, and getView calls it for every row.
		for (int i = 0; i < getCount(); i++) {
			if (((GoodsSelection)items.get(i)).getCount() == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Per-row cache of views; count holds the quantity shown for the row.
	 */
	public static class FoodViewHolder {
		
		public int[] unusedIds;
		public int count = 0;
		
		public View rootView;
		
		public TextView sectionLabel;
		public LinearLayout specLayout;
		public RelativeLayout normalLayout;
		public LinearLayout clickLayout;
		public ImageView foodImage;
		public ImageView soldOutImage;
		public TextView foodName;
		public TextView foodSell;
		public TextView foodPrice;
		public TextView foodNum;
		public Button plusButton;
		public Button minusButton;
		public Button specButton;
	}
	
}
