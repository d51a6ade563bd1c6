/*
 * Shows a goods grid for one class within a channel, with a row of related classes above it and
 * three sort tabs. onCreate reads classid, ChannelID and classname from the intent, wires the
 * views, then loadClasses fetches the parent classes of classId on a background thread.
 * loadClassParents fills classList and posts code 16390; loadGoodsPage returns one page of goods
 * built from the current orderBy and filterType. refreshGrid binds pendingList to the grid through
 * a fresh SupermarketAdapter. initTabs builds the sort tabs, bindTabListeners wires them, and
 * selectTab renames a tab after a choice.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ExpandTabView;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyGridView;
import com.veldaza.android.util.StoreGPrice;
import com.veldaza.android.util.StoreGdPx;
import com.veldaza.android.util.StoreGdSale;

import app.adapter.ChannelClassAdapter;
import app.adapter.SupermarketAdapter;
import com.veldaza.android.activity.ApiResponse;
import app.model.ChannelClass;
import app.model.TimedSaleProduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChaoshiListActivity extends BaseActivity {

    private ExpandTabView expandTabView;
    StoreGdPx sortView;
    StoreGdSale salesSortView;
    StoreGPrice priceSortView;
    /**
     * Holds the three sort views in the same order as their labels, so a list index is also a tab
     * index.
     */
    private ArrayList tabViews = new ArrayList<>();
    List classList;

    private ImageButton searchButton;
    private SharedPreferences locationPrefs;
    private ImageButton backButton;
    private TextView topClassNameView;
    private String className;
    private Double latitude;
    private Double longitude;
    PullToRefreshGridView gridView;
    private int channelId;
    private LoadingDialog loadingDialog = null;
    MyGridView tabGridView;
    /**
     * Goods shown in the grid; refreshGrid always wraps this same list.
     */
    List pendingList = new ArrayList<>();


    SupermarketAdapter listAdapter;
    Handler handler = new ChaoshiListHandler(this);
    /**
     * Page number of the next goods request, starting at 1.
     */
    int pageIndex = 1;
    Toast toast;
    /**
     * orderBy and filterType go into the goods query as they are; "default" and the empty string
     * are only their initial values.
     */
    String orderBy = "default";
    String filterType = "";
    int classId;
    String keyword;
    String queryText;
    TextView labelView;
    String labelText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chaoshilistview);
        AppManager.getInstance().addActivity(ChaoshiListActivity.this);

        // classId and channelId fall back to -1 when the extra is missing.
        classId = getIntent().getIntExtra("classid", -1);
        channelId = getIntent().getIntExtra("ChannelID", -1);
        className = getIntent().getStringExtra("classname");

        // initViews creates gridView and tabGridView, so it has to run before the click listener
        // below is attached and before class results are shown.
        initViews();

        listAdapter = new SupermarketAdapter(ChaoshiListActivity.this, pendingList);
        loadClasses();
        handler.sendEmptyMessage(16388);
        gridView.setOnItemClickListener(new ChaoshiListItemClickListener(this));
    }

    public void initViews() {
        toast = Toast.makeText(ChaoshiListActivity.this, "", Toast.LENGTH_LONG);

        //获取储存的的位置信息。
        locationPrefs = getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
        // Parsed only when a latitude was stored; otherwise both stay null and appear as null in
        // the goods URL.
        if (locationPrefs.getString("latitude", null) != null) {
            try {
                latitude = Double.valueOf(locationPrefs.getString("latitude", null));
                longitude = Double.valueOf(locationPrefs.getString("longitude", null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        backButton = ((ImageButton) findViewById(R.id.back));
        searchButton = ((ImageButton) findViewById(R.id.search_btn));
        searchButton.setOnClickListener(new ChaoshiListSearchClickListener(this));

        topClassNameView = (TextView) findViewById(R.id.topclassname);
        topClassNameView.setText(className);

        backButton.setOnClickListener(new ChaoshiListCloseListener(this));
        tabGridView = (MyGridView) findViewById(R.id.typrgridv);
        tabGridView.setOnItemClickListener(new ChaoshiListCategoryClickListener(this));
        gridView = (PullToRefreshGridView) findViewById(R.id.rnl_list);
        gridView.setOnRefreshListener(new ChaoshiListRefreshListener(this));
        // BOTH allows pulling from the top and the bottom, each handled by
        // ChaoshiListRefreshListener.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Shows the dialog, then fetches goods on a new thread; the dialog stays up until hideLoading
     * runs.
     */
    public void reloadData() {
        showLoading();
        new Thread(new ChaoshiListLoadGoodsTask(this)).start();
    }

    /**
     * classList is replaced before the thread starts, so loadClassParents appends to an empty
     * list.
     */
    public void loadClasses() {
        showLoading();
        classList = new ArrayList<>();
        new Thread(new ChaoshiListLoadCategoryTask(this)).start();
    }

    /**
     * ClassID goes into the query string, and each array item becomes a ChannelClass in classList.
     * The same code 16390 is posted on success and on failure, so the receiver runs either way,
     * with an empty classList after a failure.
     */
    void loadClassParents(Integer classId) throws Exception {
        ApiResponse response = ApiClient.request("api/Common/GoodsClassParents?ClassID=" + classId);
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            JSONArray msgList = (JSONArray) response.getData();
            for (int i = 0; i < msgList.length(); i++) {
                JSONObject object = msgList.optJSONObject(i);
                ChannelClass goodsClass = new ChannelClass(object);
                classList.add(goodsClass);
            }
            handler.sendEmptyMessage(16390);
        } else {
            handler.sendEmptyMessage(16390);
        }
    }

    /**
     * Builds a new adapter over classList on each call, replacing whatever the tab grid showed
     * before.
     */
    final void showClassGrid() {
        ChannelClassAdapter classadapter = new ChannelClassAdapter(this, classList);
        tabGridView.setAdapter(classadapter);
        classadapter.notifyDataSetChanged();
    }

    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this);
            loadingDialog.setLoadingMessage("正在加载中...");
        }
        loadingDialog.show();
    }

    /**
     * The pageIndex and classId parameters shadow the fields of the same names, so the page sent
     * is the argument. Example: orderBy "default", an empty filterType and page 2 give
     * ...&orderby=default&type=&...&page=2&search= with an empty search term. A non-success status
     * returns an empty list.
     */
    List loadGoodsPage(int pageIndex, Integer classId) throws Exception {
        List result = new ArrayList<>();
        ApiResponse response = ApiClient.request("api/Common/GoodsListWap?channelid=" + channelId + "&classid=" + classId + "&orderby=" + orderBy + "&type=" + filterType + "&lng=" + longitude + "&lat=" + latitude + "&page=" + pageIndex + "&search=");
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            JSONObject msgList = (JSONObject) response.getData();
            JSONArray storeGoodsArray = msgList.optJSONArray("LStoreGoods");
            for (int i = 0; i < storeGoodsArray.length(); i++) {
                JSONObject object = storeGoodsArray.optJSONObject(i);
                TimedSaleProduct goods = new TimedSaleProduct(object);
                result.add(goods);
            }
        }
        return result;
    }

    /**
     * Rebuilding the adapter on every call rebinds gridView to the current contents of
     * pendingList.
     */
    final void refreshGrid() {
        listAdapter = new SupermarketAdapter(ChaoshiListActivity.this, pendingList);
        gridView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Each tab first gets one of the three fixed labels, then setTabTitle overwrites it with that
     * view's getSortLabel; indexes 0 to 2 follow the order of tabViews.
     */
    final void initTabs() {
        sortView = new StoreGdPx(this);
        salesSortView = new StoreGdSale(this);
        priceSortView = new StoreGPrice(this);
        expandTabView = (ExpandTabView) findViewById(R.id.wai_expandtab_view);
        tabViews.add(sortView);
        tabViews.add(salesSortView);
        tabViews.add(priceSortView);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("智能排序");
        mTextArray.add("热销");
        mTextArray.add("价格");
        expandTabView.initTabs(mTextArray, tabViews);
        expandTabView.setTabTitle(sortView.getSortLabel(), 0);
        expandTabView.setTabTitle(salesSortView.getSortLabel(), 1);
        expandTabView.setTabTitle(priceSortView.getSortLabel(), 2);
    }

    /**
     * Must run after initTabs, which creates the three views these listeners are attached to.
     */
    final void bindTabListeners() {
        sortView.setOnSortChangedListener(new ChaoshiListGdPxCallback(this));
        salesSortView.setOnSortChangedListener(new ChaoshiListGdSaleCallback(this));
        priceSortView.setOnSortChangedListener(new ChaoshiListGPriceCallback(this));
    }

    /**
     * Closes the popup first, then renames the tab only if its title changes; a view not found in
     * tabViews gives -1 and leaves every title as it is.
     */
    void selectTab(View view, String sortTitle) {
        expandTabView.dismissPopup();
        int tabIndex = findTabIndex(view);
        if (tabIndex >= 0 && !expandTabView.getTabTitle(tabIndex).equals(sortTitle)) {
            expandTabView.setTabTitle(sortTitle, tabIndex);
        }
    }

    /**
     * Matches by runtime class name rather than identity, so any StoreGdPx, StoreGdSale or
     * StoreGPrice instance maps to index 0, 1 or 2, and the first match wins.
     */
    private int findTabIndex(View view) {
        for (int i = 0; i < tabViews.size(); i++) {
            View v = (View) tabViews.get(i);
            if (v.getClass().getName().equals(view.getClass().getName())) {
                return i;
            }
        }
        return -1;
    }
}
