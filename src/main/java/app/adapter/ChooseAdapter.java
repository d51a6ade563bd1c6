/*
 * Backs a single-choice list with either a List of strings or a String array, whichever
 * constructor was used; the other source stays null. The choice is kept twice, as the index
 * selected and as the string selectedText, and getView highlights every row whose full string
 * equals selectedText. Each row's ViewHolder records its position in the view tag. One shared
 * ChooseClickListener reads that position on click, calls select to refresh the list, then passes
 * the click to the OnItemClickListener if one is set. setSelectionSilently changes the same state
 * without redrawing.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldaza.android.R;

import java.util.List;

public class ChooseAdapter extends ArrayAdapter {

	private Context context;
	
	private List items;
	
	OnItemClickListener listener;

	private View.OnClickListener itemClickListener;

	private String selectedText;
	private String[] array;

	private Drawable selectedBackground;
	private int normalBackground;

	private float textSize;
	
	/**
	 * -1 means no choice, and getSelectedPosition also returns -1 for it.
	 */
	int selected = -1;
	
	public ChooseAdapter(Context context, List items, int selectedBackground,
			int normalBackground) {
		super(context, R.string.about_us, items);
		this.context = context;
		this.items = items;
		this.selectedText = "";
		// Resolved once and shared by every highlighted row, while the normal background is looked
		// up again on each bind from normalBackground.
		this.selectedBackground = context.getResources().getDrawable(selectedBackground);
		this.normalBackground = normalBackground;
		setupClickListener();
	}
	public ChooseAdapter(Context context, String[] array, int selectedBackground,
			int normalBackground) {
		super(context, R.string.about_us, array);
		this.context = context;
		this.array = array;
		this.selectedText = "";
		this.selectedBackground = context.getResources().getDrawable(selectedBackground);
		this.normalBackground = normalBackground;
		setupClickListener();
	}

	private void setupClickListener() {
		itemClickListener=new ChooseClickListener(this);
	}

	public void select(int pos) {
		// The list source wins when it is set, and a pos at or past the end changes nothing. For
		// items "1,Rice" and "2,Tea", select(1) stores "2,Tea" and redraws so that row is
		// highlighted.
		if(items != null && pos<items.size() ){
			this.selected = pos;
			String t = (String)items.get(pos);
			selectedText = t;
			notifyDataSetChanged();
		}else if(array != null && pos<array.length ){
			this.selected = pos;
			String t = array[pos];
			selectedText = t;
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores pos in selected even when it is out of range, leaving selectedText as it was, and
	 * does not redraw, so visible rows change only on their next bind.
	 */
	public void setSelectionSilently(int pos) {
		this.selected = pos;
		if(items != null && pos<items.size() ){
			selectedText = (String)items.get(pos);
		}else if(array != null && pos<array.length ){
			selectedText = array[pos];
		}
	}
	
	public int getSelectedPosition() {
		// Returns selected only while it is below the size of the source in use, otherwise -1.
		if(array != null && selected<array.length ){
			return selected;
		}
		if(items != null && selected<items.size() ){
			return selected;
		}
		return -1;
	}
	
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate( 
					R.layout.choose_item, parent, false);
			viewHolder.image = (ImageView)convertView.findViewById(R.id.image);
			viewHolder.image.setVisibility(View.GONE);
			viewHolder.text = (TextView)convertView.findViewById(R.id.text);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			param.setMargins(0, 0, 0, 0);
			viewHolder.text.setLayoutParams(param);
			viewHolder.text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			convertView.setTag(viewHolder);
		} else {
				viewHolder = (ViewHolder)convertView.getTag();
		}
		// recycled rows must report the position they now show
		viewHolder.position = position;
		
		String s = "";
		if ( items != null) {
			if (position < items.size())
				s = (String)items.get(position);
		} else {
			if ( array != null && position < array.length ) 
				s = array[position];
		}

		// The label follows the first comma, so "3,Noodles" shows "Noodles"; an item without a
		// comma, such as "Noodles", shows whole.
		String label = s.substring(s.indexOf(",") + 1);
		
		viewHolder.text.setText(label);
		
		// textSize is 0f until setTextSize is called, and rows pick up a new size only when they
		// are rebound.
		viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		if(selectedText != null &&  selectedText.equals( s ))
			convertView.setBackgroundDrawable( selectedBackground );
		else
			convertView.setBackgroundDrawable( context.getResources().getDrawable(this.normalBackground) );
		// Set after the background because a new background drawable can replace the view's
		// padding.
		convertView.setPadding( 20, 0, 0, 0);
		convertView.setOnClickListener( itemClickListener );
		return convertView;
	}
	
	public void setItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	public interface OnItemClickListener{
		public void onItemClick(View view, int position);
	}
	
	class ViewHolder {
		int position;
		ImageView image;
		TextView text;
	}
}
