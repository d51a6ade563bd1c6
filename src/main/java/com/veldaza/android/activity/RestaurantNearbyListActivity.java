/*
 * Shows a pull-to-refresh list of stores for one channel, queried by cached location, sort order,
 * keyword and page. onCreate reads the channel ID and name from the intent, loads the cached
 * coordinates and starts the first load. Loads run on worker threads built with this activity,
 * while the dialog, adapter, tabs and popup are touched from the UI thread. fetchStores reads
 * orderBy and the coordinates from fields but takes page, channel and keyword as arguments. It
 * returns a new list rather than filling storeList, which is what the adapter shows.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.RestaurantAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ExpandTabView;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;
import com.veldaza.android.util.ViewAvgConsumption;
import com.veldaza.android.util.ViewDistance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.StoreItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestaurantNearbyListActivity extends BaseActivity {

    /**
     * Raw list handed to every adapter that refreshAdapter creates, so changes to it appear after
     * the next refreshAdapter call.
     */
    List storeList = new ArrayList<>();
    private ExpandTabView expandTabView;
    /**
     * Holds filter views in tab order: index 0 is the category view and index 1 the distance view,
     * matching the titles given to initTabs.
     */
    private ArrayList viewList = new ArrayList<>();
    private RelativeLayout titleLayout;
    /** 获取经度 */
    private Double longitude;
    /** 获取纬度 */
    private Double latitude;
    private TextView channelNameText;
    /**回退按钮*/
    private ImageButton backButton;
    /**搜索按钮*/
    private ImageButton searchButton;
    /**
     * Set to 15 for the "下午茶" channel and otherwise left at 0.
     */
    int pageSize;
    private String channelName;
    ViewAvgConsumption avgConsumptionView;
    ViewDistance distanceView;
    /**
     * A boxed Integer lets fetchStores omit ClassID when it is null. onCreate always fills it via
     * getIntExtra, so a missing extra gives -1 rather than null.
     */
    Integer channelId;
    /**
     * Page numbers start at 1.
     */
    int pageIndex = 1;
    String orderBy = "";
    String keyword = "";
    PopupWindow searchPopup;
    private Button searchConfirmButton;
    EditText searchInput;
    PullToRefreshListView listView;
    RestaurantAdapter adapter;
    Toast toast;
    final Handler handler = new RestaurantNearbyHandler(RestaurantNearbyListActivity.this);
    private LoadingDialog progressDialog = null;
    boolean firstLoad = true;
    private SharedPreferences locationPrefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.restaurant_nearby_page);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        channelId = intent.getIntExtra("ChannelID", -1);
        channelName = intent.getStringExtra("Channelname");
        // 下午茶频道
        if (channelName != null && channelName.equals("下午茶")){
            pageSize = 15;
        }
        initViews();
        channelNameText.setText(channelName + "频道");
        // The adapter is created here but attached to the list only in refreshAdapter.
        adapter = new RestaurantAdapter(RestaurantNearbyListActivity.this, storeList);
        loadStoreList();
        listView.setOnItemClickListener(new RestaurantItemClickListener(this));
    }

    /**
     * 各控件初始化,取出本地location缓存的经纬度
     */
    public void initViews() {
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        // 获取定位信息取值
        locationPrefs = getSharedPreferences("locationInfo", MODE_PRIVATE);
        // Coordinates are read only when a latitude is cached. Otherwise both stay null, and
        // String.valueOf sends "null" for lng and lat. A parse failure is printed and stops
        // parsing at that point, so latitude can be set while longitude stays null.
        if (locationPrefs.getString("latitude",null) != null){
            try {
                this.latitude = Double.valueOf(locationPrefs.getString("latitude",null));
                this.longitude = Double.valueOf(locationPrefs.getString("longitude",null));

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        backButton= (ImageButton)findViewById(R.id.back);
        backButton.setOnClickListener(new RestaurantFinishClickListener(this));
        searchButton= (ImageButton)findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new RestaurantRefreshClickListener(this));
        findViewById(R.id.nearby_card).setOnClickListener(new RestaurantCardClickListener(this));
        titleLayout = (RelativeLayout) findViewById(R.id.restaurant_nearby_title);
        channelNameText = (TextView) findViewById(R.id.chnnelname);
        listView = (PullToRefreshListView) findViewById(R.id.rnl_list);
        listView.setOnRefreshListener(new RestaurantPullToRefreshListener(this));
        // BOTH enables both pull-down and pull-up gestures, and both are delivered to
        // RestaurantPullToRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 异步加载下一页餐馆。
     */
    public void loadNextPage() {
        // Unlike loadStoreList, this shows no progress dialog.
        new Thread(new RestaurantLoadTask(this)).start();
    }

    /**
     * 异步刷新餐馆。
     */
    public void loadStoreList() {
        // The dialog is shown on the calling thread before the worker starts, so it is already
        // visible while the request runs.
        showProgress();
        new Thread(new RestaurantRefreshTask(this)).start();
    }

    /**
     * 关闭加载框。
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示加载框。
     */
    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.show(this);
            progressDialog.setLoadingMessage("正在加载中...");
        }
        progressDialog.show();
    }

    /**
     * A blocking request for one page. The result is empty when the status is not SUCCESS or
     * StoreTakeOut is missing or empty. Rows are wrapped in ApiModels.StoreItem in server order,
     * and a malformed row throws JSONException, which discards the whole page.
     */
    List fetchStores(int pageIndex, Integer channelId, String keyword) throws Exception {
        List stores = new ArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("lng", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("OrderBy", orderBy);
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("sKey", keyword);
        // ClassID is left out only for a null channelId; -1 is still sent.
        if (channelId != null) {
            params.put("ClassID", String.valueOf(channelId));
        }
        ApiResponse response = ApiClient.requestWithParams("api/AppTakeOut/StoreList", params);
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            JSONObject reader = (JSONObject) response.getData();
            // optJSONArray gives null for a missing key, which the next check treats like an empty
            // array.
            JSONArray rows = reader.optJSONArray("StoreTakeOut");

            if (rows != null && rows.length() > 0) {

                for (int i = 0; i < rows.length(); i++) {

                    // 获取当前项。
                    JSONObject row = rows.getJSONObject(i);
                    // 添加当前项实体到列表
                    stores.add(new ApiModels.StoreItem(row));
                }
            }
        }
        return stores;
    }

    /**
     * 刷新Adapter。
     */
    final void refreshAdapter() {
        // Builds a new adapter over storeList on each call and attaches it. It touches the list
        // view, so it must run on the UI thread.
        adapter = new RestaurantAdapter(RestaurantNearbyListActivity.this, storeList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化过滤Tabs
     */
    final void initFilterTabs() {
        avgConsumptionView = new ViewAvgConsumption(this, channelId);
        distanceView = new ViewDistance(this);
        expandTabView = (ExpandTabView) findViewById(R.id.wai_expandtab_view);
        viewList.add(avgConsumptionView );
        viewList.add(distanceView);

        ArrayList titleArr = new ArrayList<>();
        titleArr.add("全部分类");
        titleArr.add("智能排序");

        // Titles and views are paired by position, so titleArr and viewList must stay in the same
        // order.
        expandTabView.initTabs(titleArr, viewList);
        // Replaces the fixed tab titles with each view's own current label.
        expandTabView.setTabTitle(avgConsumptionView.getAllCategory(), 0);
        expandTabView.setTabTitle(distanceView.getTitle(), 1);
    }

    /**
     * 处理下午茶频道选择
     */
    final void applyAfternoonTeaFilter() {
        // For "下午茶", the first tab and the category view are set to that label, the keyword is
        // cleared, pageSize becomes 15, the dialog is shown and message 8194 is posted. The select
        // listeners are attached only after this selection, whatever the channel.
        if (channelName != null && channelName.equals("下午茶")) {
            selectTab(avgConsumptionView, "下午茶");
            avgConsumptionView.selectByLabel("下午茶");
            keyword = "";
            pageSize = 15;
            showProgress();
            handler.sendEmptyMessage(8194);
        }


        avgConsumptionView.setOnSelectListener(new RestaurantSortListener(this));
        distanceView.setOnSelectListener(new RestaurantDistanceListener(this));
    }

    /**
     * 选中指定Tab。
     *
     * @param child
     * @param title
     */
    void selectTab(View child, String title) {
        //收起下拉弹窗
        expandTabView.dismissPopup();
        //找到child对应的索引
        int position = indexOfView(child);
        // A view not found in viewList leaves the titles unchanged, although the popup has already
        // been dismissed.
        if (position < 0) {
            return;
        }
        //检查Tab的名字是否需要更新
        if (!expandTabView.getTabTitle(position).equals(title)) {
            expandTabView.setTabTitle(title, position);
        }
    }

    /**
     * 查找指定View的索引位置。
     *
     * @param child
     */
    private int indexOfView(View child) {
        // Matches by class name rather than by instance, so the first view of the same class wins.
        // With one ViewAvgConsumption and one ViewDistance the index is 0 or 1, and any other view
        // gives -1.
        for (int i = 0; i < viewList.size(); i++) {
            View view = (View) viewList.get(i);
            if (view.getClass().getName().equals(child.getClass().getName())) {
                return i;
            }
        }
        return -1;
    }

    final void showSearchPopup() {
        // Works as a toggle: a press while the popup is open closes it, and a press otherwise
        // inflates the layout again and builds a new popup.
        if (searchPopup != null && searchPopup.isShowing()) {
            searchPopup.dismiss();
        } else {
            final View popupView = getLayoutInflater().inflate(R.layout.waimai_search, null);
            searchConfirmButton= (Button)popupView.findViewById(R.id.btn_orderSearch);
            searchInput = (EditText) popupView.findViewById(R.id.et_orderSearch);
            searchConfirmButton.setOnClickListener(new RestaurantSearchClickListener(this));
            // Takes titleLayout's measured width, which is 0 until the layout has been laid out.
            searchPopup = new PopupWindow(popupView,titleLayout.getWidth(),RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Sets a transparent background because PopupWindow relies on a background drawable to
            // close on outside touches on older Android versions.
            ColorDrawable drawable = new ColorDrawable(0x0000000);
            searchPopup.setBackgroundDrawable(drawable);
            searchPopup.setAnimationStyle(R.style.PopupAnimation);
            searchPopup.update();
            // INPUT_METHOD_NEEDED together with focusable lets the soft keyboard open for
            // searchInput inside the popup.
            searchPopup.setInputMethodMode(searchPopup.INPUT_METHOD_NEEDED);
            searchPopup.setTouchable(true);
            searchPopup.setOutsideTouchable(true);
            searchPopup.setFocusable(true);
            int titleBottom = titleLayout.getBottom();
            // Drops directly below the title bar, with no x or y offset.
            searchPopup.showAsDropDown(titleLayout, 0, 0);
            searchPopup.setTouchInterceptor(new RestaurantPopupTouchListener(this));
        }
    }


}
