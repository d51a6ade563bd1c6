/*
 * Cart list adapter that shows GoodsItem rows with an image, the code, the current price, a
 * struck-through old price and a plus button. Each getView call reloads the stored items of the
 * row's shop from the local database and caches them by shop and goods key, then seeds the holder
 * count from that cache or resets it to zero. The plus button's listener reaches the holder
 * through the button tag, increments the count, saves the item and triggers the animation on the
 * QuantityListener set by the host. clearCache empties the cache and redraws the list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.db.LocalDbManager;
import app.shop.GoodsItem;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import java.util.HashMap;
import java.util.List;

public class CleanCartAdapter extends BaseAdapter {
    private List items;
    /**
     * Package-visible so the add listener can save items with it.
     */
    Context context;

    /**
     * The key joins the shop ID and the goods ID with a separator, so each pair has its own key.
     */
    private HashMap countCache = new HashMap();

    // 定义接口
    public interface QuantityListener {
        /**
         * Implemented by the host screen to animate an add; start_location holds the image's x and
         * y in the window.
         */
        void animateAdd(Drawable drawable, int[] start_location, ImageView image);
    }

    // 加号按钮点击的时候处理的监听器。
    QuantityListener quantityListener;

    /**
     * Used both to read per-shop items when binding rows and, through the add listener, to save
     * the new count.
     */
    LocalDbManager cartStore;
    /**
     * Holds only the items of the shop bound last; every getView call overwrites it.
     */
    private List sameItems;

    public CleanCartAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        cartStore = new LocalDbManager(context);
    }

    @Override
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CleanHolder holder;
        GoodsItem item = (GoodsItem) items.get(position);

        // Queried again for every row drawn, so counts follow what the database holds at bind
        // time.
        sameItems = cartStore.getGoodsByStore(item.shopId);
        if (sameItems != null || sameItems.size() > 0) {
            for (int j = 0; j < sameItems.size(); j++) {
                GoodsItem good = (GoodsItem) sameItems.get(j);
                // The key joins the shop ID from the list item with the goods ID from the stored
                // item.
                countCache.put(item.shopId.intValue() + "_" + good.goodsId.intValue(), good);
            }
        }
        if (convertView == null) {
            holder = new CleanHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.clean_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.gx_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.gx_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.gx_xpice);
            holder.oldPriceText = (TextView) convertView.findViewById(R.id.gx_ypice);
            holder.addButton = (Button) convertView.findViewById(R.id.jia);
            convertView.setTag(holder);
        } else {
            holder = (CleanHolder) convertView.getTag();
        }
        // A cached match wins: with shop 3 and goods 12 the key is "3_12", and if it is cached the
        // stored min count is shown; otherwise the item's own count is forced to 0.
        if (sameItems.size() > 0 && countCache.containsKey(item.shopId.intValue() + "_" + item.goodsId.intValue())) {
            holder.count = ((GoodsItem) countCache.get(item.shopId.intValue() + "_" + item.goodsId.intValue())).getMinCount();
        } else {
            item.setMinCount(0);
            holder.count = item.getMinCount();
        }

        ImageOptions xcpTu = new ImageOptions();

        SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com" + item.remark, holder.image,
                xcpTu.xcpOptions());
        // 商品的编号。
        holder.nameText.setText(item.code);
        // 商品的价格。
        holder.priceText.setText("￥" + item.category);
        // 商品原价。
        holder.oldPriceText.setText("￥" + item.getSpec());
        // 给商品的原价变成删除线。
        holder.oldPriceText.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The holder is stored on the button so CleanAddClickListener can reach this row's count
        // and image.
        holder.addButton.setTag(holder);
        // 添加按钮的点击的监听事件。
        holder.addButton.setOnClickListener(new CleanAddClickListener(this, item));
        return convertView;
    }

    class CleanHolder {
        // 购物车商品图片。
        ImageView image;

        // 商品名称。
        TextView nameText;

        // 购物车商品现价。
        TextView priceText;

        // 购物车商品原价。
        TextView oldPriceText;

        // 添加购物车按钮。
        Button addButton;

        /**
         * Count shown for the bound item; set on each bind and incremented by the add listener.
         */
        int count = 0;
    }


    public void setQuantityListener(CleanCartAdapter.QuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    /**
     * After clearing, the redraw makes every visible row rebuild its cache entries from the
     * database.
     */
    public void clearCache() {
        if (countCache != null)
            countCache.clear();
        this.notifyDataSetChanged();
    }

}
