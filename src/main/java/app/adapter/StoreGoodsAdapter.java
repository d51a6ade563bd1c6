/*
 * Adapter that lists ProductSummary items with the store name, goods name, image, store price and
 * market price, plus a buy button. Each bind attaches a new StoreGoodsClickListener that carries
 * the bound product, so in a recycled row the button opens the store of the product now shown. The
 * context-only constructor leaves the list null, and then the adapter shows nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ProductSummary;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ImageOptions;

import java.util.List;

// 商店商品适配器。
public class StoreGoodsAdapter extends BaseAdapter {
    private List goods;
    /**
     * Package-visible so StoreGoodsClickListener can start activities with it.
     */
    Context context;

    public StoreGoodsAdapter(Context context) {
        this.context = context;
    }

    public StoreGoodsAdapter(List goods, Context context) {
        this.goods = goods;
        this.context = context;
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the ProductSummary itself, or null when no list was given.
        return goods != null ? goods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreGoodsHolder holder;
        if (convertView == null) {
            holder = new StoreGoodsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_item_storegoods,
                    null);
            holder.storeName = (TextView) convertView.findViewById(R.id.storeName);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.image_storeGoods);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            holder.storePrice = (TextView) convertView.findViewById(R.id.storePrice);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsPrice);
            holder.buyButton = (Button) convertView.findViewById(R.id.btn_buy);
            convertView.setTag(holder);
        } else {
            holder = (StoreGoodsHolder) convertView.getTag();
        }

        // Each element must be a ProductSummary, or the cast throws ClassCastException.
        ProductSummary item = (ProductSummary) goods.get(position);
        holder.storeName.setText(item.storeName);
        holder.goodsName.setText(item.goodsName);
        // The store price gets a label and a unit, e.g. 12.5 shows as "门店价格 ￥12.5元"; the market
        // price gets only the currency sign.
        holder.storePrice.setText("门店价格 ￥" + item.goodsPrice + "元");
        holder.goodsPrice.setText("￥" + item.marketPrice);

        ImageOptions shopTu = new ImageOptions();

        SpaceApplication.getImageLoader().displayImage("http://image.veldaza.com" + item.goodsImage,
                holder.goodsImage, shopTu.xcpOptions());
        // 给购买按钮设置点击监听器。
        holder.buyButton.setOnClickListener(new StoreGoodsClickListener(this, item));

        return convertView;
    }

    class StoreGoodsHolder {
        TextView storeName;// 门店名称。
        ImageView goodsImage;// 商品图片。
        TextView goodsName;// 商品名称。
        TextView storePrice;// 门店价格。
        TextView goodsPrice;// 市场价格。
        Button buyButton;// 购买按钮。
    }
}
