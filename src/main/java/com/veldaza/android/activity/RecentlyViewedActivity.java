/*
 * Shows recently viewed restaurants from the local database. onCreate reads the records from
 * LocalDbManager, attaches RecentAdapter and posts message 1 to the handler. It also wires the
 * back, item-click and clear listeners, which receive the activity. The adapter draws each
 * RestaurantInfo through a view holder kept in the row's tag.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.db.LocalDbManager;
import app.model.RestaurantInfo;

import com.veldaza.android.R;
import com.veldaza.android.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览页面
 */
public class RecentlyViewedActivity extends BaseActivity {

	private ImageButton clearButton;
	private ImageButton backButton;

	private ListView listView;
	LocalDbManager store ;
	List records;
	/**
	 * Created while records is still null, so getCount returns 0 until onCreate assigns the list.
	 */
	RecentAdapter adapter = new RecentAdapter();
	/**
	 * Receives message 1 from onCreate once the records and the adapter are in place.
	 */
	final Handler handler = new RecentlyViewedHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recently_viewed_page);		
		MyApplication.getInstance().addActivity(this);
		listView = (ListView) findViewById(R.id.rec_list);	
		clearButton = (ImageButton) findViewById(R.id.rec_clear);		
		backButton = (ImageButton) findViewById(R.id.recent_back);
		store = new LocalDbManager(this);
		records = new ArrayList();
		// Replaces the empty list made on the previous line with whatever the store returns; a
		// null result shows an empty list.
		records = store.getRestaurants(); 

		listView.setAdapter(adapter);
		handler.sendEmptyMessage(1);
		
		backButton.setOnClickListener(new RecentlyViewedCloseListener(this));	
		listView.setOnItemClickListener(new RecentlyViewedItemClickListener(this));
		clearButton.setOnClickListener(new RecentlyViewedClearListener(this));
	}


	
	class RecentAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return records==null?0:records.size();
		}


		@Override
		public Object getItem(int position) {
			// Returns the position, not the record; callers need records.get(position) to reach
			// the restaurant.
			return position;
		}


		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			RecentViewHolder holder;
			// A new row gets a holder stored in its tag; a recycled row reuses that holder, so
			// findViewById runs once per row view.
			if (convertView==null) {
				holder = new RecentViewHolder();
				convertView = LayoutInflater.from(RecentlyViewedActivity.this).inflate(R.layout.recently_viewed_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.rec_merchantImage);
				holder.nameView = (TextView) convertView.findViewById(R.id.rec_merchantName);
				holder.nameView.getPaint().setFakeBoldText(true);	//字体加粗
				holder.cuisineView = (TextView) convertView.findViewById(R.id.rec_cuisine);
				holder.addressView = (TextView) convertView.findViewById(R.id.rec_address);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rec_score);
				holder.timeView = (TextView) convertView.findViewById(R.id.rec_time);
				convertView.setTag(holder);
			}else {
				holder = (RecentViewHolder) convertView.getTag();
			}
			
			RestaurantInfo tmp = ((RestaurantInfo)records.get(position));
			holder.image.setBackgroundDrawable(tmp.image);			
			holder.nameView.setText(tmp.name);
			holder.cuisineView.setText(tmp.cuisine);			
			holder.addressView.setText(tmp.address);
			holder.timeView.setText(tmp.time);
			 // score is a boxed Float, and Float.equals treats NaN as equal to NaN, so NaN is
			 // detected here. Both NaN and 0 show an empty rating, while 3.5 shows 3.5.
			 if(!tmp.score.equals(Float.NaN) && tmp.score!=0){
	    	    	holder.ratingBar.setRating(((RestaurantInfo)records.get(position)).score);
	            }else{
	            	holder.ratingBar.setRating(0);
	            }
			return convertView;
		}
		
	}	

	class RecentViewHolder{		
		ImageView image;	//图片
		TextView nameView;	//名称
		TextView cuisineView;//类型
		TextView addressView;
		RatingBar ratingBar;
		TextView timeView;
	}


	
	
}
