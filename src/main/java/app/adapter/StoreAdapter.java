/*
 * Store list adapter: each row shows a StoreSummary's logo, name, rating, distance in metres, an
 * optional promotion badge placed in one of four corners, and a strip of activity entries built
 * from the store's JSON activity array. Rows reuse a holder stored as the view tag; the badge and
 * the activity strip are set or hidden on every bind, so a recycled row does not keep the previous
 * store's state. The context-only constructor leaves the list null, and then the adapter shows no
 * rows.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.model.Activity2;
import app.model.StoreSummary;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 门店适配器。
public class StoreAdapter extends BaseAdapter {
    private List stores;
    /**
     * Scratch list rebuilt for each row in getView; it only carries the parsed activities from the
     * parsing loop to the view-building loop.
     */
    private List activities;

    private Context context;

    public StoreAdapter(List stores, Context context) {
        this.stores = stores;
        this.context = context;
    }

    /**
     * Leaves stores null, so getCount returns 0 and getView binds nothing.
     */
    public StoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return stores != null ? stores.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the StoreSummary at that position, or null when no list was given.
        return stores != null ? stores.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreHolder holder;
        if (convertView == null) {
            holder = new StoreHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_item_seller,
                    null);
            holder.sellerImage = (ImageView) convertView.findViewById(R.id.item_sellerImg);
            holder.promoBadge = (ImageView) convertView.findViewById(R.id.img_manjian);// 门店活动图标。
            holder.storeName = (TextView) convertView.findViewById(R.id.topic_storeName);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.Topic_ratingbar);
            holder.distanceText = (TextView) convertView.findViewById(R.id.topic_distance);
            holder.activityLayout = (LinearLayout) convertView.findViewById(R.id.storeActivity);
            convertView.setTag(holder);
        } else {
            holder = (StoreHolder) convertView.getTag();
        }

        // With no list or an empty list the row view is returned without any data set.
        if (stores != null && stores.size() > 0) {
            if (position - 1 < stores.size()) {
                StoreSummary store = (StoreSummary) stores.get(position);

                SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com" + store.logo,
                        holder.sellerImage, new ImageOptions().xcpOptions());

                // 对门店活动图标进行设置。
                if (!TextUtils.isEmpty(store.storeActIcon)) {
                    holder.promoBadge.setVisibility(View.VISIBLE);
                    // The badge is fixed at 60 by 60 pixels, since these params take raw pixel
                    // sizes.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(60, 60);
                    // Values 1 to 4 pick top-left, top-right, bottom-left and bottom-right; any
                    // other value keeps the badge's current layout params.
                    switch (store.actIconPosition) {
                        case 1:
                            lp.gravity = Gravity.LEFT | Gravity.TOP;
                            holder.promoBadge.setLayoutParams(lp);

                            break;
                        case 2:
                            lp.gravity = Gravity.RIGHT | Gravity.TOP;
                            holder.promoBadge.setLayoutParams(lp);

                            break;
                        case 3:
                            lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                            holder.promoBadge.setLayoutParams(lp);
                            break;
                        case 4:
                            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                            holder.promoBadge.setLayoutParams(lp);
                            break;
                    }
                    // The icon is loaded even when the position value matched no case.
                    SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com" + store.storeActIcon,
                            holder.promoBadge, new ImageOptions().xcpOptions());
                } else {
                    // Hidden explicitly so a recycled row does not keep another store's badge.
                    holder.promoBadge.setVisibility(View.GONE);
                }

                holder.storeName.setText(store.storeName);
                holder.ratingBar.setRating(store.totalScore);
                // The distance is shown as given with an m suffix, e.g. 350 becomes "距离 350m".
                holder.distanceText.setText("距离 " + store.distance + "m");
                activities = new ArrayList();

                if (store.actInfo != null && store.actInfo.length() > 0) {
                    holder.activityLayout.setVisibility(View.VISIBLE);
                    for (int j = 0; j < store.actInfo.length(); j++) {
                        // optJSONObject yields null for an entry that is not an object, and that
                        // null is passed on to Activity2.
                        JSONObject act = store.actInfo.optJSONObject(j);
                        Activity2 activity = new Activity2(act);
                        activities.add(activity);
                    }

                    holder.activityLayout.removeAllViews();// 清空一个布局控件下的所有子控件。
                    for (int k = 0; k < activities.size(); k++) {
                        Activity2 activity = (Activity2) activities.get(k);
                        // One child view is inflated per activity, holding its icon and title.
                        View view = LayoutInflater.from(context).inflate(R.layout.topicstore_acinfo, null);
                        ImageView image = (ImageView) view.findViewById(R.id.youhui_image);
                        TextView text = (TextView) view.findViewById(R.id.youhui_text);

                        SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com" + activity.actIcon,
                                image, new ImageOptions().sortSpeedOptions());
                        text.setText(activity.title);
                        holder.activityLayout.addView(view);
                    }
                } else {
                    // Hidden when the array is null or empty, so no entries from an earlier store
                    // remain visible.
                    holder.activityLayout.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * Views of one store row, looked up once when the row is inflated.
     */
    class StoreHolder {
        ImageView sellerImage;
        ImageView promoBadge;// 门店活动图标。
        TextView storeName;
        RatingBar ratingBar;
        TextView distanceText;
        LinearLayout activityLayout;
    }
}
