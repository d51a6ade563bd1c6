/*
 * Adapter that shows only the logo image of each StoreDetail in the list. The row's single image
 * view is kept in a holder stored as the row tag, so recycled rows skip findViewById and only load
 * a new image. A null list gives zero rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.model.StoreDetail;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

// 门店商标适配器。
public class ShopLogoAdapter extends BaseAdapter {
    private Context context;
    private List items = new ArrayList();

    public ShopLogoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();

    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShopLogoHolder holder;
        if (convertView == null) {
            holder = new ShopLogoHolder();
            // Each row is inflated without a parent, so the row layout's root parameters are not
            // applied from the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.tj_shop_item, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.tj_shop_logo);
            convertView.setTag(holder);
        } else {
            holder = (ShopLogoHolder) convertView.getTag();
        }
        // The logo path is appended to the fixed image host prefix and loaded with the same
        // options the goods images use.
        SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com" + ((StoreDetail) items.get(position)).logo, holder.logo,
                new ImageOptions().xcpOptions());
        return convertView;
    }

    class ShopLogoHolder {
        // 商标控件。
        ImageView logo;
    }
}
