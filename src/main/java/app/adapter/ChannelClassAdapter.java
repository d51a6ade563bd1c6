/*
 * Lists ChannelClass entries as one text row each, showing className; a null list counts as zero
 * rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.ChannelClass;

import com.veldaza.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelClassAdapter extends BaseAdapter {
	private Context context;
	private List channels=new ArrayList();
	public ChannelClassAdapter(Context context,List channels) {
		this.context = context;
		this.channels = channels;
	}
	
	@Override
	public int getCount() {
		return channels==null?0:channels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ChannelClass; a caller that needs the entry has to read it
		// from the list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The label is set in both branches, so a recycled row always shows the current position's
		// name; rows are inflated with no parent.
		if (convertView == null) {
			TextHolder holder= new TextHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chanellistclassitem_text, null);
			holder.label = (TextView) convertView.findViewById(R.id.classname);
			holder.label.setText(((ChannelClass)channels.get(position)).className);
			convertView.setTag(holder);
		}else {
			TextHolder holder = (TextHolder) convertView.getTag();
			holder.label.setText(((ChannelClass)channels.get(position)).className);
		}
		return convertView;
	}

}
