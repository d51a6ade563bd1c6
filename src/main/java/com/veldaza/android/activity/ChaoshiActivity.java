/*
 * Builds a channel landing screen: a pull-to-refresh store list whose header holds a banner
 * carousel, four ad slots, a goods-class grid and a featured-goods grid. onCreate reads the
 * channel from the intent and inflates the header, then loadData starts a background task.
 * loadIndexData fetches the index payload, fills advertList, goodsClassList and storeGoodsList,
 * and posts numeric handler messages; loadStoreList returns one page of stores by page number.
 * initAdverts, showStoreGoods, showGoodsClasses and loadAdvertImage bind that data to views.
 * Location from the locationInfo preferences is sent with both requests.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.lib.ImageFactory;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ImageOptions;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;
import com.veldaza.android.util.MyGridView;
import com.veldaza.android.util.NavigationClickBinder;

import app.adapter.ChannelAdapter;
import app.adapter.RestaurantAdapter;
import app.adapter.ShowcaseAdapter;
import com.veldaza.android.activity.AdItem;
import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.BannerItem;
import app.model.ChannelClass;
import com.veldaza.android.activity.StoreItem;
import app.model.TimedSaleProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChaoshiActivity extends Activity {

    /**
     * Set from the server message when the index request fails, just before the failure code is
     * posted.
     */
    String errorMessage;
    Toast toast;
    RestaurantAdapter channelAdapter;
    CycleViewPager cycleViewPager;
    /**
     * Carousel pages handed to cycleViewPager; each initAdverts call replaces the list.
     */
    private List viewPagerViews;
    private CycleViewPager.BannerClickListener pageChangeListener = new ChaoshiBannerListener(this);
    PullToRefreshListView listView;
    private TextView channelNameView;
    private SharedPreferences locationPrefs;
    private ImageButton backButton;
    private LoadingDialog loadingDialog = null;
    /**
     * Stay null when no location is stored or parsing fails, and String.valueOf then sends the
     * text null as lng or lat.
     */
    private Double latitude;
    private Double longitude;
    private MyGridView classGridView;
    private MyGridView storeGridView;
    private ImageButton secondButton;
    private String channelName;
    ImageView adv1View;
    ImageView adv2View;
    ImageView adv3View;
    ImageView adv4View;
    List pendingList = new ArrayList<>();
    private ChannelAdapter goodsClassAdapter;
    /**
     * Results leave loadIndexData only through messages posted to this handler, never by touching
     * views there.
     */
    final Handler handler = new ChaoshiActivityHandler(this);
    List goodsClassList;
    private ShowcaseAdapter storeGoodsAdapter;
    List storeGoodsList;
    List advertList;
    private View headerView;
    /**
     * Filled from the ChannelID extra, -1 when absent; sent with both requests and compared with 5
     * in initViews.
     */
    Integer channelId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chaoshiactivity);
        MyApplication.getInstance().addActivity(ChaoshiActivity.this);

        channelId = getIntent().getIntExtra("ChannelID", -1);
        channelName = getIntent().getStringExtra("Channelname");

        channelAdapter = new RestaurantAdapter(ChaoshiActivity.this);
        // initViews creates headerView and both grids, so it has to run before the item click
        // listeners below are attached.
        initViews();
        loadData();
        storeGridView.setOnItemClickListener(new ChaoshiGoodsItemClickListener(this));
        classGridView.setOnItemClickListener(new ChaoshiClassItemClickListener(this));
        listView.setOnItemClickListener(new ChaoshiStoreClickListener(this));
    }

    public void initViews() {
        toast = Toast.makeText(ChaoshiActivity.this, "", Toast.LENGTH_SHORT);


        channelNameView = ((TextView) findViewById(R.id.channelname));
        channelNameView.setText(channelName);

        locationPrefs = getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
        // Both values are parsed only when a latitude was stored; if latitude parses but longitude
        // does not, latitude keeps its value and longitude stays null.
        if (locationPrefs.getString("latitude", null) != null) {
            try {
                latitude = Double.valueOf(locationPrefs.getString("latitude", null));
                longitude = Double.valueOf(locationPrefs.getString("longitude", null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Inflated with no parent and later added through addHeaderView, so the header scrolls
        // together with the store rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.chaoshitop_main, null);
        classGridView = (MyGridView) headerView.findViewById(R.id.goodfenleigridv);
        storeGridView = (MyGridView) headerView.findViewById(R.id.findgoodgridv);
        LinearLayout chaoshigglayout = (LinearLayout) headerView.findViewById(R.id.chaoshigglay);
        adv1View = (ImageView) headerView.findViewById(R.id.adv1);
        adv2View = (ImageView) headerView.findViewById(R.id.adv2);
        adv3View = (ImageView) headerView.findViewById(R.id.adv3);
        adv4View = (ImageView) headerView.findViewById(R.id.adv4);
        // 频道5时隐藏该板块
        if (channelId == 5) {
            chaoshigglayout.setVisibility(View.GONE);
        } else {
            chaoshigglayout.setVisibility(View.VISIBLE);
        }

        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(new ChaoshiCloseListener(this));
        listView = (PullToRefreshListView) findViewById(R.id.rnl_list);
        listView.setOnRefreshListener(new ChaoshiRefreshListener(this));

        // The header goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        ListView actualListView = listView.getRefreshableView();
        actualListView.addHeaderView(headerView);
        // BOTH enables pulling from the top and from the bottom, each reported to
        // ChaoshiRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    public void loadInBackground() {
        new Thread(new ChaoshiLoadPageTask(this)).start();
    }

    /**
     * Store list page counter; the first page is 1.
     */
    int pageIndex = 1;

    /**
     * Fresh lists are created before the background task starts, so a reload does not append to
     * the previous results.
     */
    public void loadData() {
        showLoading();
        storeGoodsList = new ArrayList<>();
        advertList = new ArrayList<>();
        goodsClassList = new ArrayList<>();
        goodsClassList.clear();
        new Thread(new ChaoshiInitTask(this)).start();
    }

    /**
     * Clearing the field makes the next showLoading build a new dialog instead of reusing the
     * dismissed one.
     */
    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Creates the dialog once and reuses it until hideLoading clears it; a second call only shows
     * the same dialog again.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this);
            loadingDialog.setLoadingMessage("正在加载中...");
        }
        loadingDialog.show();
    }

    /**
     * Returns only after ApiClient.request completes, so it belongs off the UI thread; request and
     * JSON errors propagate to the caller.
     */
    final void loadIndexData() throws Exception {
        Map params = new HashMap();
        params.put("lng", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("ChannelID", String.valueOf(channelId));
        ApiResponse response = ApiClient.request("api/AppCommon/Index", params);
        // The status test ignores case; any other status stores the server message and posts code
        // 36865 instead of 4098.
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            JSONObject rdata = (JSONObject) response.getData();
            // LAdvert items are only collected here; the carousel is built from advertList later
            // by initAdverts.
            JSONArray lAdvertArray = rdata.optJSONArray("LAdvert");
            if (lAdvertArray != null && lAdvertArray.length() > 0) {
                for (int i = 0; i < lAdvertArray.length(); i++) {
                    JSONObject adverts = lAdvertArray.getJSONObject(i);
                    BannerItem bannerItem = new BannerItem(adverts);
                    advertList.add(bannerItem);
                }
            }
            // BAdvert1 to BAdvert4 each get their own code, 16385 to 16388, with one message per
            // item, so the code alone tells the receiver which array an item came from; several
            // items in one array mean several messages with the same code.
            JSONArray badvertArray1 = rdata.optJSONArray("BAdvert1");
            if (badvertArray1 != null && badvertArray1.length() > 0) {
                for (int i = 0; i < badvertArray1.length(); i++) {
                    JSONObject adverts1 = badvertArray1.getJSONObject(i);
                    AdItem adItem = new AdItem(adverts1);
                    handler.sendMessage(handler.obtainMessage(16385, adItem));
                }
            }
            JSONArray badvertArray2 = rdata.optJSONArray("BAdvert2");
            if (badvertArray2 != null && badvertArray2.length() > 0) {
                for (int i = 0; i < badvertArray2.length(); i++) {
                    JSONObject adverts2 = badvertArray2.getJSONObject(i);
                    AdItem adItem = new AdItem(adverts2);
                    handler.sendMessage(handler.obtainMessage(16386, adItem));
                }
            }
            JSONArray badvertArray3 = rdata.optJSONArray("BAdvert3");
            if (badvertArray3 != null && badvertArray3.length() > 0) {
                for (int i = 0; i < badvertArray3.length(); i++) {
                    JSONObject adverts3 = badvertArray3.getJSONObject(i);
                    AdItem adItem = new AdItem(adverts3);
                    handler.sendMessage(handler.obtainMessage(16387, adItem));
                }
            }
            JSONArray badvertArray4 = rdata.optJSONArray("BAdvert4");
            if (badvertArray4 != null && badvertArray4.length() > 0) {
                for (int i = 0; i < badvertArray4.length(); i++) {
                    JSONObject adverts4 = badvertArray4.getJSONObject(i);
                    AdItem adItem = new AdItem(adverts4);
                    handler.sendMessage(handler.obtainMessage(16388, adItem));
                }
            }
            JSONArray channelArray = rdata.optJSONArray("LGoodsClass");
            if (channelArray != null && channelArray.length() > 0) {
                for (int i = 0; i < channelArray.length(); i++) {
                    JSONObject object = channelArray.getJSONObject(i);
                    ChannelClass channelClass = new ChannelClass(object);
                    goodsClassList.add(channelClass);
                }
            }
            JSONArray storeGoodsArray = rdata.optJSONArray("LStoreGoods");
            if (storeGoodsArray != null && storeGoodsArray.length() > 0) {
                for (int i = 0; i < storeGoodsArray.length(); i++) {
                    JSONObject object = storeGoodsArray.getJSONObject(i);
                    TimedSaleProduct storeGoods = new TimedSaleProduct(object);
                    storeGoodsList.add(storeGoods);
                }
            }
            // Posted only after all three lists have been filled.
            handler.sendEmptyMessage(4098);
        } else {
            errorMessage = response.getMessage();
            handler.sendEmptyMessage(36865);
        }
    }

    /**
     * Returns a new list of StoreItem for the requested page, for example index 2 sends
     * PageIndex=2; a non-success status or an empty data array yields an empty list rather than an
     * exception.
     */
    final List loadStoreList(int index) throws Exception {
        List result = new ArrayList<>();
        Map params = new HashMap();
        params.put("lng", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("ChannelID", String.valueOf(channelId));
        params.put("PageIndex", String.valueOf(index));
        ApiResponse response = ApiClient.request("api/AppCommon/StoreList", params);
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            JSONArray rdata = (JSONArray) response.getData();
            if (rdata != null && rdata.length() > 0) {
                for (int i = 0; i < rdata.length(); i++) {
                    JSONObject object = rdata.getJSONObject(i);
                    StoreItem storeItem = new StoreItem(object);
                    result.add(storeItem);
                }
            }
        }
        return result;
    }

    /**
     * Pads the carousel with the last banner in front and the first behind: banners A, B, C give
     * pages C, A, B, C, A, five views for three banners, while advertList goes to setData
     * unpadded. It needs at least one banner, since get(size - 1) and get(0) are read
     * unconditionally. Auto-scroll runs every 3000 ms from position 0.
     */
    final void initAdverts() {
        viewPagerViews = new ArrayList<>();
        viewPagerViews.clear();
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.cycle_viewpager);
        viewPagerViews.add(ImageFactory.createBannerView(this, ((BannerItem) advertList.get(advertList.size() - 1)).bigImage));
        for (int i = 0; i < advertList.size(); i++) {
            viewPagerViews.add(ImageFactory.createBannerView(this, ((BannerItem) advertList.get(i)).bigImage));
        }
        viewPagerViews.add(ImageFactory.createBannerView(this, ((BannerItem) advertList.get(0)).bigImage));
        cycleViewPager.setInfiniteLoop(true);
        cycleViewPager.setData(viewPagerViews, advertList, pageChangeListener, 0);
        cycleViewPager.setAutoScrolling(true);
        cycleViewPager.setScrollInterval(3000);
        cycleViewPager.positionIndicators();
    }

    /**
     * Each call builds a new ShowcaseAdapter over storeGoodsList and replaces the grid's adapter,
     * so the grid shows the list as it is at that moment.
     */
    final void showStoreGoods() {
        storeGoodsAdapter = new ShowcaseAdapter(this, storeGoodsList);
        storeGridView.setAdapter(storeGoodsAdapter);
        storeGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as showStoreGoods, for goodsClassList with a ChannelAdapter.
     */
    final void showGoodsClasses() {
        goodsClassAdapter = new ChannelAdapter(this, goodsClassList);
        classGridView.setAdapter(goodsClassAdapter);
        goodsClassAdapter.notifyDataSetChanged();
    }

    /**
     * The ad's bigImage path is appended to a fixed image host; the same view also gets a click
     * action chosen from the ad's typeId, channelId, sourceId and remark.
     */
    final void loadAdvertImage(AdItem ad, ImageView targetView) {
        SpaceApplication.getInstance().displayImage("http://image.example" + ad.bigImage, targetView, new ImageOptions().xcpOptions());
        NavigationClickBinder.bindNavigationClick(ChaoshiActivity.this, ad.typeId, ad.channelId, ad.sourceId, ad.remark, targetView);
    }
}
