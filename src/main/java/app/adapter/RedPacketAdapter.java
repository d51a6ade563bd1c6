/*
 * Shows Coupon objects as red-packet rows with a title, description, end date, amount and minimum
 * spend. Rows are inflated once and recycled through a ViewHolder in the view tag. One-time
 * styling therefore happens at inflation, and every bind only sets text. The single-argument
 * constructor leaves items null, which gives an empty list with nothing to bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Coupon;

import com.veldaza.android.R;
import com.veldaza.android.util.NumberFormatter;

import java.util.List;

public class RedPacketAdapter extends BaseAdapter {
	private List items;
	private Context context;
	public RedPacketAdapter(List items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}
	
	public RedPacketAdapter(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns null instead of throwing.
		return items!=null?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Ids follow the position, unlike the other adapters here, which return 0.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if(view==null){
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_redpacket, null);
			viewHolder.title = (TextView) view.findViewById(R.id.redpacket_Title);
			// Bold is set twice, by typeface and by fake-bold paint, so the text looks bold even
			// when the font has no bold face.
			viewHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  
			viewHolder.title.getPaint().setFakeBoldText(true);
			viewHolder.time = (TextView) view.findViewById(R.id.redpacket_Time);
			viewHolder.money= (TextView) view.findViewById(R.id.redPacketMoney);
			viewHolder.money.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  
			viewHolder.money.getPaint().setFakeBoldText(true);
			viewHolder.minMoney= (TextView) view.findViewById(R.id.MinMoney);
			viewHolder.layout= (RelativeLayout) view.findViewById(R.id.redPacket_layout);
			viewHolder.description= (TextView) view.findViewById(R.id.shuoming);
			viewHolder.frostLayout= (FrameLayout) view.findViewById(R.id.forst_layout);
	
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)view.getTag();
		}
		Coupon  coupon = (Coupon)items.get(position);
		viewHolder.title.setText(coupon.title);
		viewHolder.description.setText(coupon.description);
		viewHolder.time.setText("有效期至："+coupon.endDate);
		viewHolder.money.setText(NumberFormatter.formatDecimal(coupon.couponMoney));
		// The minimum spend goes through the same formatter as the amount and is then wrapped in a
		// fixed prefix and suffix.
		viewHolder.minMoney.setText("满"+NumberFormatter.formatDecimal(coupon.minMoney)+"元可用");
		return view;
	}
	class ViewHolder {
		TextView title;
		TextView time;
		TextView money;
		TextView minMoney;
		TextView description;
		RelativeLayout layout;
		FrameLayout frostLayout;
	}
}
