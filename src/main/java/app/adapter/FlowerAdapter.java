/*
 * Shows shop goods as rows with an image, name, price and either an add button or a sold-out icon,
 * and wires each row to FlowerAddListener and FlowerClickListener. On each bind it loads the goods
 * stored for the item's shop from LocalDbManager into itemMap, keyed by shopId + goodsId. A match
 * restores the row's count into the ViewHolder; without one, the item's minCount is reset to 0.
 * The add listener raises the count, saves the item and calls the OnFlyListener with the image and
 * its window position. clearCache empties itemMap and rebinds all rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import app.db.LocalDbManager;
import app.shop.GoodsItem;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class FlowerAdapter extends BaseAdapter {
    LocalDbManager cart;
    Context context;
    private List items;
    private List relatedItems;

    /**
     * Grows across binds and is emptied only by clearCache, so a caller that changes the stored
     * goods needs clearCache for rows to read fresh counts.
     */
    private HashMap itemMap = new HashMap();

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        Button addButton;
        /**
         * Starts at 0 and is overwritten on every bind, either from the stored goods or from the
         * item's reset minCount.
         */
        Integer count = 0;
        LinearLayout layout;
        ImageView soldOutIcon;
    }

    public FlowerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        cart = new LocalDbManager(this.context);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        GoodsItem item = (GoodsItem) this.items.get(position);
        // Reread from LocalDbManager on each bind, once per row shown.
        relatedItems = cart.getGoodsByStore(item.shopId);
        if (null != relatedItems || relatedItems.size() > 0) {
            GoodsItem goodsItem;
            for (int k = 0; k < relatedItems.size(); k++) {
                goodsItem = (GoodsItem) (relatedItems.get(k));
                // The key joins the bound item's shopId with each stored goodsId, the same form as
                // the lookup key built below from item.goodsId.
                itemMap.put(item.shopId + goodsItem.goodsId, goodsItem);
            }
        }
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.floweradapteritem, null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.gx_img);
            holder.name = (TextView) convertView.findViewById(R.id.gx_name);
            holder.price = (TextView) convertView.findViewById(R.id.gx_xpice);
            holder.addButton = (Button) convertView.findViewById(R.id.jia);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.itemlay);
            holder.soldOutIcon = (ImageView) convertView
                    .findViewById(R.id.SoldOut);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 当购物车里面有数据，把购物数据赋予holder.count
        if (relatedItems.size() > 0 && itemMap.containsKey(item.shopId + item.goodsId)) {
            holder.count = ((GoodsItem) itemMap.get(item.shopId
                    + item.goodsId)).getMinCount();
        } else {
            item.setMinCount(0);
            holder.count = item.getMinCount();
        }

        // The image address is the item's remark appended to a fixed host prefix.
        SpaceApplication
                .getInstance()
                .displayImage("http://image.shop.example" + item.remark, holder.image,
                        new ImageOptions().xcpOptions());
        holder.name.setText(item.code);
        holder.price.setText("￥" + item.category);

        // A nonzero status shows the add button and a zero status shows the sold-out icon;
        // FlowerAddListener also checks the count against status as a stock limit.
        if (item.status != 0) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.soldOutIcon.setVisibility(View.GONE);

        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.soldOutIcon.setVisibility(View.VISIBLE);
        }
        // Both the add button and the image carry the holder, so their listeners find this row's
        // count and image view.
        holder.addButton.setTag(holder);
        holder.image.setTag(holder);
        holder.image.setOnClickListener(new FlowerClickListener(this, item));
        holder.addButton.setOnClickListener(new FlowerAddListener(this, item));
        return convertView;
    }

    OnFlyListener listener;

    public void setFlyListener(OnFlyListener listener) {
        this.listener = listener;
    }

    public interface OnFlyListener {
        void onFly(Drawable drawable, int[] target, ImageView add);
    }

    /**
     * Clearing first and then notifying makes each visible row rebuild its map entries from
     * LocalDbManager when it is rebound.
     */
    public void clearCache() {
        if (itemMap != null) {
            itemMap.clear();
        }
        notifyDataSetChanged();
    }

}
