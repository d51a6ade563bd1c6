/*
 * Shows review records with the reviewer's mobile, time, text and star rating, drawn from a list
 * the adapter owns. The constructor copies the given entries into that list, and updateData either
 * appends new entries or replaces the contents, then refreshes the view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import app.model.ReviewRecord;

import com.veldaza.android.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List comments = new ArrayList();

	class CommentViewHolder {
		TextView name;
		TextView time;
		TextView content;
		RatingBar score;
	}

	public CommentAdapter(Context context,List list) {
		this.context = context;
		// Copies the entries, so later changes to the caller's list do not show here; passing a
		// null list throws.
		this.comments.addAll(list);
	}

	public void updateData(List comments, boolean flag) {
	
		if (this.comments != null) {
			// flag true appends to the current entries; false clears them first.
			if (!flag) {
				this.comments.clear();
			}
			this.comments.addAll(comments);
		} else {
			this.comments = comments;
		}
		notifyDataSetChanged();

	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder commentViewHolder = null;
		// The views are found once per inflated row and reused through its tag.
		if (convertView == null) {
			commentViewHolder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_pinlun_item, null);
			commentViewHolder.name = (TextView) convertView
					.findViewById(R.id.reviewname);
			commentViewHolder.time = (TextView) convertView
					.findViewById(R.id.reviewtime);
			commentViewHolder.content = (TextView) convertView
					.findViewById(R.id.reviewcontent);
			commentViewHolder.score=(RatingBar)convertView.findViewById(R.id.reviewscore);
			convertView.setTag(commentViewHolder);
		} else {
			commentViewHolder = (CommentViewHolder) convertView.getTag();
		}
		// Every field is written on each bind, so a recycled row carries nothing over.
		ReviewRecord record=(ReviewRecord)comments.get(position);
		commentViewHolder.name.setText(record.mobile);
		commentViewHolder.time.setText(record.addTime);
		commentViewHolder.content.setText(record.reviewMessage);
		commentViewHolder.score.setRating(record.score);
		return convertView;
	}
}
