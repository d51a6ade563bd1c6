/*
 * Feeds a list view with the lines of an order, each a CartItem shown with its name, quantity,
 * price, picture and an optional spec label. getView reuses recycled row views through a
 * ViewHolder stored as the view's tag, so findViewById runs only once for each inflated row.
 */
package app.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;

import address.CartItem;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this with the caller's list without copying it, so later changes to
	 * that list show on the next refresh.
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater =null;
	
	public OrderDetailAdapter(Context context, List items){
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The position serves as the id, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		// Each element must be a CartItem, or this cast throws.
		CartItem order = (CartItem) items.get(position);
		
		final ViewHolder viewHolder;
		// A null view means no row can be recycled, so a new row is inflated and its child views
		// cached in a ViewHolder tag; otherwise the cached holder is read back.
		if(null==contentView){
			contentView = inflater.inflate(R.layout.list_order_detail, null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) contentView.findViewById(R.id.tv_sp_name);
			viewHolder.numView = (TextView) contentView.findViewById(R.id.tv_sp_num);
			viewHolder.priceView = (TextView) contentView.findViewById(R.id.tv_spjg);
			viewHolder.imageView = (ImageView) contentView.findViewById(R.id.iv_sp_logo);
			viewHolder.specView = (TextView) contentView.findViewById(R.id.tv_sp_guige);
			contentView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) contentView.getTag();
		}
		
		viewHolder.nameView.setText(order.title);
		// The quantity shows with an x prefix, so num 3 appears as x3.
		viewHolder.numView.setText("x" + order.num);
		viewHolder.priceView.setText("¥ " + order.price);
		//摘取网络图片
		SpaceApplication.getImageLoader().displayImage("http://image.shop.example"+order.img1, viewHolder.imageView);
		// An empty parmName hides the spec label and any other value shows it; visibility is set
		// on every call because a recycled row may still carry the previous item's state.
		if(order!=null && order.parmName.equals("")){
			viewHolder.specView.setVisibility(View.GONE);
		}else{
			viewHolder.specView.setVisibility(View.VISIBLE);
			viewHolder.specView.setText(order.parmName);
		}
		return contentView;
	}
	class ViewHolder{
		public TextView nameView;
		public TextView numView;
		public ImageView imageView;
		public TextView priceView;
		public TextView specView;
	}

}
