/*
 * Adapter that shows each ChannelClass in the list as a row with the class name and an image,
 * using the same row layout as the category adapter. A holder stored as the row's tag keeps the
 * two child views, so recycled rows skip findViewById and only get new text and a new image on
 * each bind. A null list gives zero rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ChannelClass;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

// 商品频道适配器。
public class ChannelAdapter extends BaseAdapter {
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null.
     */
    private List items = new ArrayList();

    public ChannelAdapter(Context context, List items) {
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
        ChannelHolder holder;
        if (convertView == null) {
            holder = new ChannelHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.textview, null);
            holder.channelImage = (ImageView) convertView.findViewById(R.id.channelimg);
            holder.nameText = (TextView) convertView.findViewById(R.id.text11);

            convertView.setTag(holder);
        } else {
            holder = (ChannelHolder) convertView.getTag();
        }
        // Each element must be a ChannelClass, or the cast throws ClassCastException.
        holder.nameText.setText(((ChannelClass) items.get(position)).className);
        // The image path is appended to the fixed image host prefix and loaded with the same
        // options the goods images use.
        SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com" + ((ChannelClass) items.get(position)).image, holder.channelImage,
                new ImageOptions().xcpOptions());

        return convertView;
    }

    class ChannelHolder {
        // 频道图片
        ImageView channelImage;

        // 频道名称。
        TextView nameText;
    }
}
