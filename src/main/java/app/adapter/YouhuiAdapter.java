/*
 * Adapter for ActivityBanner rows with a title, a description and an image. The inflater is
 * fetched once in the constructor from the given context, and a holder stored as the row tag keeps
 * the three views, so recycled rows skip the lookups. getCount and getItem read the list directly,
 * so it must not be null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ActivityBanner;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺活动适配器。
 */
public class YouhuiAdapter extends BaseAdapter {
    private List items = new ArrayList();
    /**
     * Set once in the constructor and reused for every inflated row.
     */
    private LayoutInflater inflater = null;

    public YouhuiAdapter(Context context, List items) {
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YouhuiHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.youh_item, null);
            holder = new YouhuiHolder();
            holder.logoImage = (ImageView) convertView.findViewById(R.id.yhimg1);
            holder.infoText = (TextView) convertView.findViewById(R.id.yhinfo2);
            holder.titleText = (TextView) convertView.findViewById(R.id.yhinfo1);
            convertView.setTag(holder);

        } else {
            holder = (YouhuiHolder) convertView.getTag();
        }
        // Each element must be an ActivityBanner, or the cast throws ClassCastException.
        ActivityBanner bean = (ActivityBanner) items.get(position);
        holder.titleText.setText(bean.title);
        holder.infoText.setText(bean.description);
        // The image URL is the fixed image host prefix plus the banner's path; no options object
        // is passed to this call.
        SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com"
                + bean.imageUrl, holder.logoImage);
        return convertView;
    }

    class YouhuiHolder {
        public ImageView logoImage;
        public TextView infoText;
        public TextView titleText;
    }
}
