/*
 * Adapter for TimedSaleProduct rows that show an image, the goods name, the current price, a
 * struck-through market price and the store name. A holder stored as the row tag saves repeated
 * view lookups, and every field is set on each bind, so recycled rows show only the current
 * product. A null list gives zero rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.TimedSaleProduct;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import java.util.List;

public class SupermarketAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public SupermarketAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        SupermarketHolder holder;
        // The product is read before the holder; elements must be TimedSaleProduct, or the cast
        // throws.
        TimedSaleProduct product = (TimedSaleProduct) items.get(position);
        if (convertView == null) {
            holder = new SupermarketHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chaoshilistitem, null);
            holder.image = (ImageView) convertView.findViewById(R.id.gx_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.gx_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.gx_xpice);
            holder.originalPriceText = (TextView) convertView.findViewById(R.id.gx_ypice);
            holder.storeText = (TextView) convertView.findViewById(R.id.gx_Storename);
            convertView.setTag(holder);
        } else {
            holder = (SupermarketHolder) convertView.getTag();
        }

        SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com" + product.image, holder.image,
                new ImageOptions().xcpOptions()); // 超市图片。
        holder.nameText.setText(product.goodsName); // 超市名称。
        holder.priceText.setText("￥" + product.goodsPrice);// 超市价格。
        holder.originalPriceText.setText("￥" + product.marketPrice); // 超市原价。
        // setFlags replaces the paint's whole flag set, so anti-aliasing is set again together
        // with the strike-through.
        holder.originalPriceText.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.storeText.setText(product.storeName); // 超市门店名字。
        return convertView;
    }

    class SupermarketHolder {
        // 图片控件。
        ImageView image;

        // 名称控件。
        TextView nameText;

        // 价格控件。
        TextView priceText;

        // 原价控件。
        TextView originalPriceText;

        // 门店。
        TextView storeText;
    }

}
