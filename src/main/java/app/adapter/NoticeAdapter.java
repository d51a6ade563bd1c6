/*
 * Lists Message2 notices with title, content, a short time, author and an unread marker. A null
 * list gives zero rows and a null getItem.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Message2;

import com.veldaza.android.R;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	private Context context;
	private List items;

	/**
	 * Takes the list first and the context second, the reverse of the other adapters here.
	 */
	public NoticeAdapter(List items,Context context) {
		this.items= items;
		this.context=context;
	}

	public int getCount() {
		return items != null ? items.size():0;
	}

	public Object getItem(int position) {
		return items != null ? items.get(position):null;
	}

	public long getItemId(int position) {
		return position;
	}
	class NoticeViewHolder{
		ImageView unreadIcon;
		TextView content;
		TextView title;
		TextView time;
		TextView author;
		LinearLayout lines;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
				NoticeViewHolder viewHolder = null;
				// The views are found once per inflated row and kept in its tag.
				if (convertView == null) {
					viewHolder = new NoticeViewHolder();
						convertView = LayoutInflater.from(context).inflate(R.layout.new_notices_item, null);
						viewHolder.unreadIcon = (ImageView) convertView
							.findViewById(R.id.img_weidu);
						viewHolder.content = (TextView) convertView
							.findViewById(R.id.news_content);
						viewHolder.title=(TextView) convertView.
							findViewById(R.id.news_totle);
						viewHolder.time=(TextView)convertView.
							findViewById(R.id.news_time);
						viewHolder.author =(TextView)convertView.findViewById(R.id.news_Author);
						viewHolder.lines=(LinearLayout)convertView.findViewById(R.id.news_lines);
						convertView.setTag(viewHolder);
				} else {
						viewHolder = (NoticeViewHolder) convertView.getTag();
				}
				// Every shown field is rewritten on each bind, so a recycled row carries nothing
				// over.
				Message2 notice=(Message2)items.get(position);
				viewHolder.title.setText(notice.title);
				viewHolder.content.setText(notice.content);
				// Shows addTime's characters at offsets 5 through 9; addTime must be at least 10
				// characters long, or subSequence throws.
				viewHolder.time.setText(notice.addTime.subSequence(5, 10));
				viewHolder.author.setText(notice.author);
				// INVISIBLE rather than GONE keeps the marker's space, so read and unread rows
				// line up.
				if(!notice.read)
				viewHolder.unreadIcon.setVisibility(View.VISIBLE);
				else
				viewHolder.unreadIcon.setVisibility(View.INVISIBLE);
				return convertView;
	}
}
