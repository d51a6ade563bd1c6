/*
 * Runs a keyword search for stores and goods and shows the results in two lists, or shows a list
 * of saved keywords when no results are held. search() swaps the history panel for the result
 * scroll view, shows a loading dialog and starts a SearchTask thread. requestSearch fills shopList
 * and goodsList from the SearchResult API, then posts 0x1000 to the Handler on success, or sets
 * errorMessage and posts 0x1001 otherwise. showShops and showGoods bind fresh adapters to whatever
 * those lists hold. The latitude and longitude stored in the "locationInfo" preferences go with
 * every request.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.shop.GoodsItem;

import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.DensityUtil;
import com.veldaza.android.util.ImageOptions;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;
import com.veldaza.android.view.ListViewForScrollView;

import app.db.LocalDbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.veldaza.android.activity.ApiResponse;
import app.model.ConfigItem;
import com.veldaza.android.activity.StoreItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    AutoCompleteTextView keywordInput;
    ArrayList historyWords;
    LocalDbManager localDbManager;
    LinearLayout shopLayout, goodsLayout;
    LinearLayout historyLayout;
    private ListViewForScrollView shopListView, goodsListView;
    private Button searchButton;
    private Button backButton;
    /**
     * These stay null unless onCreate parses them from preferences; requestSearch passes them
     * through String.valueOf either way.
     */
    private Double longitude;
    private Double latitude;
    private ScrollView scrollView;
    private SharedPreferences prefs;

    private LoadingDialog loadingDialog = null;

    /**
     * Receives only the codes 0x1000 and 0x1001 from requestSearch; the result data travels
     * through shopList, goodsList and errorMessage.
     */
    final Handler handler = new SearchHandler(this);

    /**
     * Each search replaces these with new empty lists instead of clearing them, so an adapter made
     * earlier keeps the old list until showShops or showGoods builds a new one.
     */
    List shopList;
    List goodsList;

    /**
     * Set only on a failed response, just before 0x1001 is posted; a later successful search does
     * not clear it.
     */
    String errorMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_merchant_page);
        MyApplication.getInstance().addActivity(this);
        // Views are looked up here, before onCreate uses keywordInput, searchButton and backButton
        // below.
        initViews();

        prefs = getSharedPreferences("locationInfo", MODE_PRIVATE);
        // Both coordinates are parsed only when a latitude is stored. If parsing throws, the trace
        // is printed and the fields keep what was set so far, so latitude can be set while
        // longitude stays null.
        if (prefs.getString("latitude", null) != null) {
            try {
                latitude = Double.valueOf(prefs.getString("latitude", null));
                longitude = Double.valueOf(prefs.getString("longitude", null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        historyWords = new ArrayList();
        localDbManager = new LocalDbManager(SearchActivity.this);

        // The autocomplete adapter wraps this list object, which starts empty; onResume later
        // assigns historyWords a new list from the database instead of filling this one.
        keywordInput.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, historyWords));

        searchButton.setOnClickListener(new SearchClickListener(this));
        backButton.setOnClickListener(new SearchCloseClickListener(this));

    }


    /**
     * Builds a new adapter over the current shopList on every call. shopList is null until
     * search() runs, so that call must come first.
     */
    final void showShops() {
        ShopAdapter adapter = new ShopAdapter(SearchActivity.this, shopList);
        shopListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    final void showGoods() {
        GoodsAdapter adapter = new GoodsAdapter(SearchActivity.this, goodsList);
        goodsListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Old results are dropped by assigning new lists. The history panel is hidden and the results
     * area shown before the loading dialog appears. The request itself runs on a new thread built
     * from a SearchTask that holds this activity and the keyword.
     */
    public void search(String keyword) {
        goodsList = new ArrayList();
        shopList = new ArrayList();

        historyLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        showLoading();

        Thread thread = new Thread(new SearchTask(this, keyword));
        thread.start();
    }

    /**
     * Precondition: shopList and goodsList are not null, as search() sets them. Parameters go as
     * strings, with ChannelID fixed at 0. Data is read only when the status equals SUCCESS,
     * ignoring case, and is cast to JSONObject. A missing or empty LSearchStore or LStoreGoods
     * array adds nothing to its list.
     */
    final void requestSearch(String name) throws Exception {
        Map requestData = new HashMap();

        requestData.put("ChannelID", String.valueOf(0));
        requestData.put("Search", name);
        requestData.put("lng", String.valueOf(longitude));
        requestData.put("lat", String.valueOf(latitude));

        ApiResponse response = ApiClient.request("api/AppCommon/SearchResult", requestData);
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            JSONObject json = (JSONObject) response.getData();

            JSONArray array = json.optJSONArray("LSearchStore");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    StoreItem item = new StoreItem(obj);
                    shopList.add(item);
                }
            }

            JSONArray sarray = json.optJSONArray("LStoreGoods");
            if (sarray != null && sarray.length() > 0) {
                for (int i = 0; i < sarray.length(); i++) {
                    JSONObject obj = sarray.optJSONObject(i);
                    // The goods API fields are squeezed into GoodsItem slots. The goods adapter
                    // reads them back as code for the name, category for the price and sales for
                    // the sale count. Unused slots get 0 or "".
                    GoodsItem item = new GoodsItem(obj.optInt("StoreID"),
                            obj.optInt("ID"),
                            obj.optInt("ChannelID"),
                            0,
                            obj.optString("GoodsName"),
                            "",
                            "",
                            obj.optString("GoodsPrice"),
                            0,
                            (obj.optBoolean("HasOptions") ? 1 : 0),
                            obj.optInt("SaleNum"),    //销量
                            obj.optString("Img1"),
                            obj.optInt("MinSaleNum"),
                            obj.optInt("MaxSaleNum"),
                            obj.optInt("StockNum"));

                    // The store name goes in through setImage; GoodsAdapter prints item.image
                    // after the shop label.
                    item.setImage(obj.optString("StoreName"));

                    goodsList.add(item);
                }
            }

            // Posted after both lists are filled, even when both are empty, so a search with no
            // hits also sends 0x1000.
            handler.sendEmptyMessage(0x1000);
        } else {
            // errorMessage is set before the message is posted, so whatever handles 0x1001 can
            // read it.
            errorMessage = response.getMessage();
            handler.sendEmptyMessage(0x1001);
        }
    }

    private void initViews() {
        shopLayout = (LinearLayout) findViewById(R.id.shoplay);
        goodsLayout = (LinearLayout) findViewById(R.id.goodslay);

        shopListView = (ListViewForScrollView) findViewById(R.id.shoplist);
        goodsListView = (ListViewForScrollView) findViewById(R.id.goodslist);
        historyLayout = (LinearLayout) findViewById(R.id.histlist);

        scrollView = (ScrollView) findViewById(R.id.scroll);

        searchButton = (Button) findViewById(R.id.search_ok);
        keywordInput = (AutoCompleteTextView) findViewById(R.id.search_keyword);
        backButton = (Button) findViewById(R.id.search_back);

        // getItem in both result adapters returns the position and not the item, so these
        // listeners get only a row index from the adapter.
        shopListView.setOnItemClickListener(new SearchResultClickListener(this));
        goodsListView.setOnItemClickListener(new SearchGoodsClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is shown only if both result lists are null or empty, so a search that found
        // only shops or only goods keeps its results on resume.
        if ((shopList == null || shopList.size() <= 0)
                && (goodsList == null || goodsList.size() <= 0)) {
            // Runs only while no results are held and replaces the list object. With no saved
            // keywords, both panels stay as they were.
            historyWords = localDbManager.getKeywords();
            if (0 != historyWords.size()) {
                historyLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);

                // Clearing first stops repeated resumes from stacking duplicate entries. Each
                // entry holds its keyword both as its text and as its tag.
                historyLayout.removeAllViews();
                for (int i = 0; i < historyWords.size(); i++) {
                    View contentView = LayoutInflater.from(this).inflate(R.layout.chooseitem, null);
                    TextView textView = (TextView) contentView.findViewById(R.id.histview);
                    textView
                            .setText(historyWords.get(i).toString());
                    textView.setTag(historyWords.get(i).toString());
                    textView.setOnClickListener(new SearchTagClickListener(this));
                    historyLayout.addView(contentView);
                }

                // The clear button is built in code and added after the keyword entries, so it is
                // the last child of historyLayout.
                final Button clean = new Button(this);
                clean.setText("清除历史记录");
                clean.setBackgroundResource(R.drawable.choose_eara_item_selector);
                clean.setTextColor(getResources().getColor(R.color.gray_68));
                clean.setTextSize(13.0f);
                historyLayout.addView(clean);

                clean.setOnClickListener(new SearchClearClickListener(this));
            }
        } else {
            historyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Setting the field to null lets showLoading create a new dialog next time. With no dialog
     * open, this does nothing.
     */
    final void dismissLoading() {
        if (this.loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * An existing dialog is reused, so two searches in a row share one dialog; the message is set
     * only when the dialog is created.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this);
            loadingDialog.setLoadingMessage("正在加载中...");
        }
        loadingDialog.show();
    }


    /**
     * Rows for StoreItem objects from shopList. getItem returns the position, not the store.
     */
    class ShopAdapter extends BaseAdapter {
        private Context context;
        private List shops = new ArrayList();
        private List configItems;

        public ShopAdapter(Context context, List shops) {
            this.context = context;
            this.shops = shops;
        }

        @Override
        public int getCount() {
            return shops.size();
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
        public View getView(int position, View convertView, ViewGroup ap) {

            ShopViewHolder holder = null;
            final StoreItem item = (StoreItem) shops.get(position);
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.searchshopitem, null);
                holder.name = (TextView) convertView.findViewById(R.id.shop_name);
                holder.description = (TextView) convertView.findViewById(R.id.ri_des);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.shop_stuts);
                holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.shopimglay);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }

            holder.name.setText(item.storeName);
            // For example, sendPrice 20, deliveryFee 5 and deliveryTime 30 give 起送价￥20 | 配送费 5 |
            // 30分钟送达.
            holder.description.setText("起送价￥" + item.sendPrice + " | 配送费 " + item.deliveryFee + " | " + item.deliveryTime + "分钟送达");

            // configItems is an adapter field rebuilt for every row from that store's basicData
            // array, so it only holds the entries of the last row bound.
            configItems = new ArrayList();
            for (int i = 0; i < item.basicData.length(); i++) {
                JSONObject obj = item.basicData.optJSONObject(i);
                ConfigItem v = new ConfigItem(obj);
                configItems.add(v);
            }

            // A recycled row still holds the previous store's icons, so the container is emptied
            // first. Each icon is a 15dp square, and its side margins of 5 are raw pixels because
            // setMargins takes pixels.
            holder.imageLayout.removeAllViews();
            if (configItems != null && configItems.size() > 0) {
                for (int i = 0; i < configItems.size(); i++) {

                    ConfigItem config = (ConfigItem) configItems.get(i);

                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15));
                    params.setMargins(5, 0, 5, 0);
                    imageView.setLayoutParams(params);
                    // The icon path from ConfigItem is appended to the fixed image host prefix and
                    // loaded with the speed-sorted image options.
                    SpaceApplication.getInstance().displayImage("http://image.example" + config.icon, imageView,
                            new ImageOptions().sortSpeedOptions());

                    holder.imageLayout.addView(imageView);
                }
            }

            // Status codes 1 to 4 each pick a drawable. Any other value sets nothing, so a
            // recycled view keeps the background of the row it showed before.
            switch (item.businessStatus) {
                case 1:
                    holder.statusIcon.setBackgroundResource(R.drawable.shop_status2);
                    break;
                case 2:
                    holder.statusIcon.setBackgroundResource(R.drawable.shop_status3);
                    break;
                case 3:
                    holder.statusIcon.setBackgroundResource(R.drawable.shop_status);
                    break;
                case 4:
                    holder.statusIcon.setBackgroundResource(R.drawable.shop_status4);
                    break;
                default:
                    break;
            }

            return convertView;
        }

        class ShopViewHolder {
            TextView name;
            TextView description;
            ImageView statusIcon;
            LinearLayout imageLayout;
        }
    }

    /**
     * One row per GoodsItem built in requestSearch. The field names do not match the shown values;
     * see the mapping there.
     */
    class GoodsAdapter extends BaseAdapter {
        private Context context;
        private List goods = new ArrayList();

        public GoodsAdapter(Context context, List goods) {
            this.context = context;
            this.goods = goods;
        }

        @Override
        public int getCount() {
            return goods.size();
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
        public View getView(int position, View convertView, ViewGroup ap) {

            GoodsViewHolder holder = null;
            final GoodsItem item = (GoodsItem) goods.get(position);
            if (convertView == null) {
                holder = new GoodsViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.searchgooditem, null);
                holder.goodsName = (TextView) convertView.findViewById(R.id.goodsname);
                holder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsprice);
                holder.shopName = (TextView) convertView.findViewById(R.id.shopname);
                holder.goodsSale = (TextView) convertView.findViewById(R.id.goodssale);
                convertView.setTag(holder);
            } else {
                holder = (GoodsViewHolder) convertView.getTag();
            }

            // Values come from the slots filled in requestSearch. For a GoodsPrice of 12.5 the
            // price reads ￥12.5, and a SaleNum of 8 gives 销量 : 8.
            holder.goodsName.setText(item.code);
            holder.goodsPrice.setText("￥" + item.category);
            holder.goodsSale.setText("销量 : " + item.sales);
            holder.shopName.setText("商铺 : " + item.image);


            return convertView;
        }

        class GoodsViewHolder {
            TextView goodsName;
            TextView shopName;
            TextView goodsPrice;
            TextView goodsSale;
        }
    }

}
