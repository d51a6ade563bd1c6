/*
 * Lists a user's saved shops as StoreDetail rows and lets each be removed from the saved list.
 * getView inflates or recycles a row and fills it from the store. It rebuilds the row's offer
 * strip from basicData and gives the delete button a DeleteClickListener holding the store and its
 * position. That listener runs CancelCollectTask, which shows a blocking progress dialog and sends
 * the cancel request off the UI thread. On a SUCCESS reply the task removes the store from shops
 * at that position and redraws. The progress dialog lives in an adapter field, and each task's
 * onPreExecute replaces it.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.model.ConfigItem;
import app.model.KeyValue;
import app.model.StoreDetail;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FavoriteShopAdapter extends BaseAdapter {

	private List discounts;
	private Context context;
	/**
	 * Starts empty so getCount works before setShops; a list passed in is assigned directly, not
	 * copied.
	 */
	private List shops = new ArrayList();
	private ProgressDialog progressDialog;

	public FavoriteShopAdapter(Context context) {
		super();
		this.context = context;
	}

	public FavoriteShopAdapter(Context context, List shops) {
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
		ViewHolder vh = null;

		if (view == null) {
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.scshopadapteritem, null);

			vh.deliveryIcon = (ImageView) view.findViewById(R.id.shoppeisong);
			vh.merchantImage = (ImageView) view
					.findViewById(R.id.ri_merchantImage);

			vh.newShopIcon = (ImageView) view
					.findViewById(R.id.new_shop_icon);
			vh.deleteButton = (Button) view.findViewById(R.id.delshop);
			vh.name = (TextView)
					view.findViewById(R.id.ri_merchantName);
			vh.imgLayout = (LinearLayout) 
					view.findViewById(R.id.shopimglay);

			vh.statusIcon = (ImageView) view.findViewById(R.id.shop_stuts);
			vh.ratingBar = (RatingBar) view.findViewById(R.id.ri_score);

			vh.salesText = (TextView) view.findViewById(R.id.boxs);

			vh.cuisineText = (TextView) view
					.findViewById(R.id.ri_cuisine);


			vh.youhuiLayout = (LinearLayout) view
					.findViewById(R.id.ri_youhui_layout);


			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		if (shops != null && shops.size() > 0 && position  - 1 < shops.size()) {
			StoreDetail store = (StoreDetail) (shops
				.get(position));
			
			
			// A new listener is set on every bind, so after a removal and redraw each button holds
			// its row's current position.
			vh.deleteButton.setOnClickListener(new DeleteClickListener(this, position, store));

			SpaceApplication.getImageLoader().displayImage(
					"http://images.foodapp.example" + store.logo,
					vh.merchantImage,
					new ImageOptions().xcpOptions());

			vh.name.setText(store.storeName);	
					
			// Types other than 1 and 2 set no icon, so a recycled row keeps the previous store's
			// icon.
			switch(store.deliveryType){
			   case 1:
				   vh.deliveryIcon.setBackgroundResource(R.drawable.pt_ps_icon);
			 break;
			  case 2:
				  vh.deliveryIcon.setBackgroundResource(R.drawable.shop_ps_icon);
			 break;
			}
			// Status 0 gets one icon and 1 and 2 share another; any other value leaves the
			// recycled icon in place.
			switch (store.businessStatus) {
			case 0:
				vh.statusIcon.setBackgroundResource(R.drawable.shop_status2);
				break;
			case 1:
				vh.statusIcon.setBackgroundResource(R.drawable.shop_status);
				break;
			case 2:
				vh.statusIcon.setBackgroundResource(R.drawable.shop_status);
				break;
			default:
				break;
			}

			vh.ratingBar.setRating(store.totalScore);	
			vh.salesText.setText("月售" +
					store.monthSaleNum + "单  |  "+store.deliveryTime+"分钟送达  |  "+store.distance + "m");
			vh.cuisineText.setText("起送价￥"+store.sendPrice+"  |  配送费"+store.deliveryFee+"  | ");
			if(store.isNew==1){
				vh.newShopIcon.setVisibility(View.VISIBLE);
			}else{
				vh.newShopIcon.setVisibility(View.GONE);
			}

			

			// The discounts field is rebuilt for each row and is only read within this call.
			discounts = new ArrayList();
			if (store.basicData != null && store.basicData.length() > 0) {
				vh.youhuiLayout.setVisibility(View.VISIBLE);
				for (int li = 0; li < store.basicData.length(); li++) {
					JSONObject object = store.basicData
							.optJSONObject(li);


					ConfigItem di = new ConfigItem(object);

					discounts.add(di);

				}

				// Cleared first so a recycled row does not keep the previous store's offer views.
				vh.youhuiLayout.removeAllViews();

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
					vh.youhuiLayout.addView(view_divineDiscount);
				}
			} else {
				vh.youhuiLayout.setVisibility(View.GONE);
			}


		}
		return view;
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
		Button deleteButton;
		LinearLayout imgLayout;
	}
	
	class CancelCollectTask extends AsyncTask {
		private int position;
		private StoreDetail shop;
		private String memberId;
		private SharedPreferences prefs;

		/**
		 * For shop id 42 and member 7 this builds
		 * api/Common/CollectStore?storeId=42&userId=7&bl=true. Any exception yields null, which
		 * handleResult reports as a failure.
		 */
		protected KeyValue requestCancel(String... params) {
			KeyValue retKv = null;
			try {
				StringBuilder collectUrl = new StringBuilder(
						"api/Common/CollectStore?");
				collectUrl.append("storeId=").append(String.valueOf(shop.id))
						.append("&userId=").append(memberId)
						.append("&bl=true");
				retKv = ApiClient
						.request(collectUrl.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return retKv;
		}
		
		public CancelCollectTask(int pos, StoreDetail sd) {
			position = pos;
			shop = sd;
			// The member id is read once, at construction, and defaults to "-1" when none is
			// saved.
			prefs = context.getSharedPreferences("memberID", Context.MODE_PRIVATE);
			memberId = prefs.getString("memberID", "-1");
		}
		
		@Override
		protected Object doInBackground(Object... arg0) {
			// The String[] cast holds because DeleteClickListener passes a String array;
			// requestCancel does not read the values.
			return requestCancel((String[])arg0) ;
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((KeyValue)result);
		}

		protected void handleResult(KeyValue result) {
			if (result != null) {
				// Only a reply whose name is SUCCESS, in any letter case, removes the row. remove
				// gets an int, so it removes by index, using the position captured at bind time.
				if ("SUCCESS".equalsIgnoreCase(result.getName())) {
					progressDialog.dismiss();
					//Now remove the store from the list 
					shops.remove(position);
					notifyDataSetChanged();
					
					Toast.makeText(context, "取消收藏成功！",
							Toast.LENGTH_SHORT).show();
				} else {
					progressDialog.dismiss();
					Toast.makeText(context, "取消收藏失败！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				progressDialog.dismiss();
				Toast.makeText(context, "取消收藏失败！",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the user waits until handleResult dismisses it on
			// every outcome.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

	}

	/**
	 * Replaces the list without calling notifyDataSetChanged.
	 */
	public void setShops(List shops) {
		this.shops = shops;
	}
}
