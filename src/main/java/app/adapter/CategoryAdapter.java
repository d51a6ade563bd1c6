/*
 * Adapter that shows each ChannelInfo in the list as one row with the channel name and an image.
 * getView keeps the row's two child views in a holder stored as the row's tag, so findViewById
 * runs only when a new row is inflated and recycled rows just get new text and a new image. The
 * list passed to the constructor replaces the initial empty list, and a null list gives zero rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ChannelInfo;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor argument, which may be null.
     */
    private List items = new ArrayList();
    private Context context;

    public CategoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        if (convertView == null) {
            holder = new CategoryHolder();
            // The same layout and view ids serve the channel adapter as well.
            convertView = LayoutInflater.from(context).inflate(R.layout.textview, null);
            holder.categoryImage = (ImageView) convertView.findViewById(R.id.channelimg);
            holder.nameText = (TextView) convertView.findViewById(R.id.text11);

            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        // Each element must be a ChannelInfo, or the cast throws ClassCastException.
        holder.nameText.setText(((ChannelInfo) items.get(position)).channelName);
        // The item's image path is appended to a fixed image host prefix, and the shared image
        // loader fills the view using the category display options.
        SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com" + ((ChannelInfo) items.get(position)).image,
                holder.categoryImage, new ImageOptions().decahnOptions());

        return convertView;
    }

    class CategoryHolder {
        // 频道图片
        ImageView categoryImage;

        // 频道名称。
        TextView nameText;
    }
}
