/*
 * Lists MerchantItem entries with name, merchant, reference price, time, an optional memo and an
 * audit status badge. Rows reuse a view holder. The bold name and the white status text are set
 * only once, when a row is inflated, and recycled rows keep them.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.MerchantItem;

import com.veldaza.android.R;

import java.util.List;

public class MyUploadAdapter extends BaseAdapter{

	private Context context;
	private List items;
	public MyUploadAdapter(Context context,List items) {
		this.context = context;
		this.items=items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the MerchantItem itself, unlike the adapters here that return the position.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 class UploadViewHolder{
		TextView name;
		TextView merchant;
		TextView price;
		TextView time;
		TextView status;
		TextView memo;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadViewHolder titleViewHolder = null;
		if (convertView == null) {
			titleViewHolder = new UploadViewHolder();
			convertView = LayoutInflater.from(context).inflate(	R.layout.my_upload_item, null);
			titleViewHolder.name =(TextView)convertView.findViewById(R.id.my_product_name);
			titleViewHolder.name.getPaint().setFakeBoldText(true);
			titleViewHolder.merchant =(TextView)convertView.findViewById(R.id.my_product_merchant);
			titleViewHolder.price =(TextView)convertView.findViewById(R.id.my_product_price);
			titleViewHolder.time =(TextView)convertView.findViewById(R.id.my_product_time);
			titleViewHolder.status = (TextView)convertView.findViewById(R.id.my_product_status);
			// White status text sits on a background color that is chosen per audit state below.
			titleViewHolder.status.setTextColor(context.getResources().getColor(R.color.white));
			titleViewHolder.memo=(TextView)convertView.findViewById(R.id.upload_memo);
			convertView.setTag(titleViewHolder);
		} else {
			titleViewHolder = (UploadViewHolder) convertView.getTag();
		}
		
		titleViewHolder.name.setText(((MerchantItem)items.get(position)).name);
		titleViewHolder.merchant.setText(((MerchantItem)items.get(position)).merchantName);
		// A null or empty price shows the reference-price label with a placeholder instead of a
		// number.
		if(((MerchantItem)items.get(position)).price!=null&&!((MerchantItem)items.get(position)).price.equals("")){
			String price = ((MerchantItem)items.get(position)).price;
			// Drops everything from the last "." on, e.g. "12.50" becomes "12"; a price with no
			// "." is shown whole.
			int dot = price.lastIndexOf(".");
			titleViewHolder.price.setText("参考价:"+(dot<0?price:price.substring(0,dot)) + "¥");
		}else{
			titleViewHolder.price.setText("参考价:"+"无");
		}
		// The time view is written only when createTime is non-empty.
		if(((MerchantItem)items.get(position)).createTime!=null&&!((MerchantItem)items.get(position)).createTime.equals("")){
			titleViewHolder.time.setText(((MerchantItem)items.get(position)).createTime);
		}
		// The memo row is shown only for a non-empty memo; otherwise it is GONE, so its space
		// collapses.
		if(((MerchantItem)items.get(position)).memo!=null&&!((MerchantItem)items.get(position)).memo.equals("")){
			titleViewHolder.memo.setVisibility(View.VISIBLE);
			titleViewHolder.memo.setText(((MerchantItem)items.get(position)).memo);
		}else{
			titleViewHolder.memo.setVisibility(View.GONE);
		}
		
		// 0 shows as awaiting review and 1 as approved; any other value, negatives included, shows
		// as rejected, each with its own background color.
		if(((MerchantItem)items.get(position)).hasAudited==0){
			titleViewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.yuding));
			titleViewHolder.status.setText("待审核");
		}else if(((MerchantItem)items.get(position)).hasAudited==1){
			titleViewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.orange));
			titleViewHolder.status.setText("审核通过");
		}else{
			titleViewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.yiquxiao));
			titleViewHolder.status.setText("审核未通过");
		}
	

		return convertView;
	}

}
