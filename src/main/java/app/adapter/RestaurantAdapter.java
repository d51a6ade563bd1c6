/*
 * Lists restaurants as StoreDetail rows for browsing. getView inflates or recycles a row through a
 * ViewHolder kept in the view tag. It then sets the logo, name, delivery-type and business-status
 * icons, rating, a sales line and a price line from the store. An optional activity badge is
 * placed in one of four corners by actIconPosition, and the offer strip is rebuilt from basicData.
 * Unlike FavoriteShopAdapter, it has no delete button and maps status codes 1 to 4 to four
 * separate icons.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.model.ConfigItem;
import app.model.StoreDetail;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RestaurantAdapter extends BaseAdapter {

	private List discounts;
	private Context context;
	/**
	 * Starts empty so getCount works before setShops; setShops and the two-argument constructor
	 * use the given list as is.
	 */
	private List shops = new ArrayList();

	public RestaurantAdapter(Context context) {
		super();
		this.context = context;
	}

	public RestaurantAdapter(Context context, List shops) {
		super();
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.restaurant_item, null);

			viewHolder.deliveryIcon = (ImageView) view.findViewById(R.id.shoppeisong);
			viewHolder.merchantImage = (ImageView) view
					.findViewById(R.id.ri_merchantImage);

			viewHolder.newShopIcon = (ImageView) view
					.findViewById(R.id.new_shop_icon);
			viewHolder.name = (TextView) view.findViewById(R.id.ri_merchantName);
			viewHolder.imgLayout = (LinearLayout) view.findViewById(R.id.shopimglay);

			viewHolder.statusIcon = (ImageView) view.findViewById(R.id.shop_stuts);
			viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.ri_score);

			viewHolder.salesText = (TextView) view.findViewById(R.id.boxs);

			viewHolder.cuisineText = (TextView) view
					.findViewById(R.id.ri_cuisine);


			viewHolder.youhuiLayout = (LinearLayout) view
					.findViewById(R.id.ri_youhui_layout);


			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		if (shops != null && shops.size() > 0 && position  - 1 < shops.size()) {
			StoreDetail store = (StoreDetail) shops
				.get(position);

			SpaceApplication.getImageLoader().displayImage(
					"http://images.foodapp.example" + store.logo,
					viewHolder.merchantImage,
					new ImageOptions().xcpOptions());

			viewHolder.name.setText(store.storeName);	
		
			// Types other than 1 and 2 set no icon, so a recycled row keeps whatever icon it
			// showed before.
			switch(store.deliveryType){
			   case 1:
				   viewHolder.deliveryIcon.setBackgroundResource(R.drawable.pt_ps_icon);
			 break;
			  case 2:
				  viewHolder.deliveryIcon.setBackgroundResource(R.drawable.shop_ps_icon);
			 break;
			}
			// Codes 1 to 4 each pick their own icon; any other code leaves the recycled row's icon
			// unchanged.
			switch (store.businessStatus) {
			case 1:
				viewHolder.statusIcon.setBackgroundResource(R.drawable.shop_status2);
				break;
			case 2:
				viewHolder.statusIcon.setBackgroundResource(R.drawable.shop_status3);
				break;
			case 3:
				viewHolder.statusIcon.setBackgroundResource(R.drawable.shop_status);
				break;
			case 4:
				viewHolder.statusIcon.setBackgroundResource(R.drawable.shop_status4);
				break;
			default:
				break;
			}
			
			viewHolder.ratingBar.setRating(store.totalScore);	
			viewHolder.salesText.setText("月售" +
					store.monthSaleNum + "单  |  "+store.deliveryTime+"分钟送达  |  "+store.distance + "m");
			// This is a string match: "0.0" shows the free-delivery text, while "0" or "0.00"
			// takes the fee branch.
			if(store.deliveryFee.equals("0.0")){
				viewHolder.cuisineText.setText("起送价￥"+store.sendPrice+"  |  免费配送");
			}else{
				viewHolder.cuisineText.setText("起送价￥"+store.sendPrice+"  |  配送费"+store.deliveryFee+"  | ");
			}
			// A null or empty storeActIcon hides the badge, so a recycled row does not keep
			// another store's badge.
			if(!TextUtils.isEmpty(store.storeActIcon)){
				viewHolder.newShopIcon.setVisibility(View.VISIBLE);
				// The badge is 60 by 60 pixels; a position other than 1 to 4 keeps whatever layout
				// params the badge view already had.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(60,60);
				switch (store.actIconPosition) {
				case 1:
					params.gravity=Gravity.LEFT | Gravity.TOP;
					viewHolder.newShopIcon.setLayoutParams(params);
					break;
				case 2:
					params.gravity=Gravity.RIGHT | Gravity.TOP;
					viewHolder.newShopIcon.setLayoutParams(params);
					break;
				case 3:
					params.gravity=Gravity.LEFT | Gravity.BOTTOM;
					viewHolder.newShopIcon.setLayoutParams(params);
					break;
				case 4:
					params.gravity=Gravity.RIGHT | Gravity.BOTTOM;
					viewHolder.newShopIcon.setLayoutParams(params);
					break;
				default:
					break;
				}
				// Logs the full badge image address at error level on every bind that shows a
				// badge.
				Log.e("++++++++++++++++++","http://images.foodapp.example" + store.storeActIcon);
				SpaceApplication.getImageLoader().displayImage(
						"http://images.foodapp.example" + store.storeActIcon,
						viewHolder.newShopIcon,
						new ImageOptions().xcpOptions());
			}else{
				viewHolder.newShopIcon.setVisibility(View.GONE);
			}
			
			
			// 活动图标

			discounts = new ArrayList();
			// Missing or empty basicData hides the offer strip; otherwise one item view is
			// inflated per entry.
			if (store.basicData != null && store.basicData.length() > 0) {
				viewHolder.youhuiLayout.setVisibility(View.VISIBLE);
				for (int li = 0; li < store.basicData.length(); li++) {
					JSONObject object = store.basicData
							.optJSONObject(li);


					// optJSONObject gives null for an entry that is not an object, and that null
					// is passed to the ConfigItem constructor.
					ConfigItem di = new ConfigItem(object);

					discounts.add(di);

				}

				// Cleared first so a recycled row does not keep the previous store's offer views.
				viewHolder.youhuiLayout.removeAllViews();

				for (int li = 0; li < discounts.size(); li++) {

					ConfigItem did = (ConfigItem) discounts.get(li);

					View view_divineDiscount = LayoutInflater.from(context)
							.inflate(R.layout.restaurant_youhui_item, null);

					ImageView imageView = (ImageView) view_divineDiscount
							.findViewById(R.id.youhui_image);

					TextView textView = (TextView) view_divineDiscount
							.findViewById(R.id.youhui_text);

					SpaceApplication.getImageLoader().displayImage(
							"http://images.foodapp.example" + did.icon,
							imageView, new ImageOptions().sortSpeedOptions());			
					textView.setText(did.explain);
					viewHolder.youhuiLayout.addView(view_divineDiscount);
				}
			} else {
				viewHolder.youhuiLayout.setVisibility(View.GONE);
			}


		}
		return view;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged.
	 */
	public void setShops(List shops) {
		this.shops = shops;
	}

	class ViewHolder {
		TextView name;
		ImageView merchantImage;
		ImageView statusIcon;
		RatingBar ratingBar;
		LinearLayout youhuiLayout;
		TextView cuisineText;
		TextView salesText;
		ImageView deliveryIcon;
		ImageView newShopIcon;
		LinearLayout imgLayout;
	}
}
