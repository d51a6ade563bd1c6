/*
 * Shows one store's goods in a pull-to-refresh list, lets the user filter, sort and search them,
 * and shows the cart in a bottom popup. onCreate starts LoadSendPriceTask, which looks up the
 * store's send price and, only when one comes back, starts the first goods load on a plain thread.
 * Results and errors reach the UI thread through the handler as numbered messages, and the list,
 * the tabs and the popup are rebuilt from activity fields in response. A transparent overlay
 * attached to the window decor holds the short-lived images that fly into the cart button when
 * quantities change.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.AppManager;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ExpandTabView;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.StoreGdPx;
import com.veldaza.android.util.ViewAvgConsumption;
import app.adapter.CleanCartAdapter;
import app.db.LocalDbManager;
import app.model.KeyValue;
import app.shop.CartAdapter;
import app.shop.GoodsItem;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CleanListActivity extends BaseActivity {
    ViewAvgConsumption avgConsumption;
    int channelId;
    private ImageButton backButton;
    LocalDbManager cartHelper;
    List cartItems;
    private String className;
    CleanCartAdapter adapter;
    private int classId;
    PullToRefreshListView listView;
    double avgPrice;
    String sendPrice;
    private SharedPreferences prefs;
    private Double latitude;
    private Double longitude;
    private ExpandTabView expandTabView;
    StoreGdPx storeGdPx;
    private EditText searchEdit;
    private ImageButton searchButton;
    Toast toast;
    private FrameLayout overlayLayout;
    private ViewGroup decorView;
    private ListView popListView;
    String storeNameText;
    TextView storeTitleView;
    TextView shopPriceView;
    TextView popShopPriceView;
    Button shopPayButton;
    Button popShopPayButton;
    Button shopCarButton;
    Button popShopCarNumBg;
    Button shopCarNumBg;
    String errorMessage;
    /**
     * Background work never touches views directly; it posts numbered messages (36865, 16389,
     * 1002) here, and several of them are read together with fields set just before, such as
     * errorMessage.
     */
    Handler handler = new CleanListHandler(this);
    List goodsList = new ArrayList();
    private LoadingDialog progressDialog = null;
    boolean firstLoad = true;
    private ArrayList tabViews = new ArrayList();
    int goodsClassId;
    int storeId;
    int pageIndex = 1;
    /**
     * Sent unchanged as the OrderBy parameter on every goods request, so a sort change takes
     * effect on the next load.
     */
    String orderBy = "default";
    int pendingCount = 0;
    /**
     * True only while onLowMemory is emptying the overlay; animateToCart checks it before adding a
     * new flying image.
     */
    private boolean clearingOverlay = false;
    /**
     * Milliseconds, applied separately to the rotate, scale and translate parts of one fly-to-cart
     * animation.
     */
    private int animDuration = 900;
    String defaultLat = "0";
    /**
     * Static so other classes can reach the open popup; each showCartPopup call replaces it with a
     * fresh window.
     */
    public static PopupWindow cartPopup;

    /**
     * Fetches the store's send price using the stored coordinates; any failure, including an
     * exception, yields an empty string rather than an error.
     */
    class LoadSendPriceTask extends AsyncTask<String, Void, String> {
        LoadSendPriceTask() {
        }

        protected String doInBackground(String... params) {
            String tTipRemark = "";
            try {
                // If no location was saved, latitude and longitude are null and String.valueOf
                // puts the text "null" into the query.
                KeyValue keyValue = ApiClient.request("Api/Common/GetStoreExp?StoreID=" + String.valueOf(CleanListActivity.this.storeId) + "&lng=" + String.valueOf(CleanListActivity.this.longitude) + "&lat=" + String.valueOf(CleanListActivity.this.latitude));
                if ("SUCCESS".equalsIgnoreCase(keyValue.getName())) {
                    JSONObject jn = (JSONObject) keyValue.getExtra();
                    tTipRemark = jn.optString("SendPrice");
                }
            } catch (Exception e) {
            }
            return tTipRemark;
        }

        protected void onPostExecute(String result) {
            // No send price means goods are never loaded; the handler receives 36865 instead.
            if (StringUtils.isEmpty(result)) {
                CleanListActivity.this.handler.sendEmptyMessage(36865);
                return;
            }
            // Overwrites the value passed in the intent as Send_Price, so the server value wins
            // whenever it exists.
            CleanListActivity.this.sendPrice = result;
            CleanListActivity.this.loadMoreGoods();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(com.veldaza.android.R.layout.cleanlist_main);
        AppManager.getInstance().addActivity(this);
        this.className = getIntent().getStringExtra("classname");
        this.classId = getIntent().getIntExtra("classid", -1);
        this.storeId = getIntent().getIntExtra("storeId", -1);
        this.channelId = getIntent().getIntExtra("ChannelID", -1);
        // Only a fallback; LoadSendPriceTask replaces it when the server answers.
        this.sendPrice = getIntent().getStringExtra("Send_Price");
        initViews();
        // Built over the same goodsList instance that later loads fill; setupAdapter swaps in a
        // new adapter over that list.
        this.adapter = new CleanCartAdapter(this, this.goodsList);
        // Starts the chain: send price first, then goods, then the list and tabs through handler
        // messages.
        new LoadSendPriceTask().execute(new String[0]);
    }

    public void initViews() {
        this.toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        this.prefs = getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
        // Both coordinates are parsed together; if either string is not a number the exception is
        // printed and the fields stay as they were, possibly with only latitude set.
        if (this.prefs.getString("latitude", null) != null) {
            try {
                this.latitude = Double.valueOf(this.prefs.getString("latitude", null));
                this.longitude = Double.valueOf(this.prefs.getString("longitude", null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.backButton = (ImageButton) findViewById(com.veldaza.android.R.id.back);
        this.searchButton = (ImageButton) findViewById(com.veldaza.android.R.id.searchbtn);
        this.cartHelper = new LocalDbManager(this);
        this.shopCarButton = (Button) findViewById(com.veldaza.android.R.id.shop_car);
        this.shopCarNumBg = (Button) findViewById(com.veldaza.android.R.id.shop_car_num_bg);
        this.shopPriceView = (TextView) findViewById(com.veldaza.android.R.id.shop_price);
        this.shopPayButton = (Button) findViewById(com.veldaza.android.R.id.shop_pay);
        // decorView must be assigned before createOverlayLayer, which adds the overlay to it.
        this.decorView = (ViewGroup) getWindow().getDecorView();
        this.overlayLayout = createOverlayLayer();
        this.shopCarButton.setOnClickListener(new CleanListCartShowListener(this));
        this.searchButton.setOnClickListener(new CleanListResetPageListener(this));
        this.searchEdit = (EditText) findViewById(com.veldaza.android.R.id.storesearch);
        initEditText(this, this.searchEdit);
        this.backButton.setOnClickListener(new CleanListCloseListener(this));
        this.listView = (PullToRefreshListView) findViewById(com.veldaza.android.R.id.rnl_list);
        this.listView.setOnRefreshListener(new CleanListRefreshListener(this));
        // Pull from both ends, so the refresh listener handles reloading at the top and paging at
        // the bottom.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Shows the loading dialog and runs CleanListLoadGoodsTask off the UI thread; loadMoreGoods
     * does exactly the same, and the task decides what page to fetch.
     */
    public void refreshGoods() {
        showProgress();
        new Thread(new CleanListLoadGoodsTask(this)).start();
    }

    public void loadMoreGoods() {
        showProgress();
        new Thread(new CleanListLoadGoodsTask(this)).start();
    }

    /**
     * Nulls the dialog after dismissing it so the next showProgress builds a new one.
     */
    final void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Reuses a single dialog, so repeated calls while a load runs do not stack dialogs.
     */
    final void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = LoadingDialog.show(this);
            this.progressDialog.setLoadingMessage("正在加载中...");
        }
        this.progressDialog.show();
    }

    // Static entry points let the separate listener classes reach the private helpers.
    static List loadGoods(CleanListActivity activity, int page, Integer classIdFilter) throws Exception {
        return activity.fetchGoods(page, classIdFilter);
    }

    /**
     * Throws on network or JSON failure; on a non-SUCCESS reply it returns an empty list and
     * reports through the handler instead, so callers see an empty page in both of those cases.
     */
    List fetchGoods(int page, Integer classIdFilter) throws Exception {
        List list = new ArrayList();
        Map params = new HashMap();
        params.put("lng", String.valueOf(this.longitude));
        params.put("lat", String.valueOf(this.latitude));
        params.put("StoreID", String.valueOf(this.storeId));
        params.put("OrderBy", this.orderBy);
        // The current text of the search box is read at request time, trimmed, so an empty box
        // sends an empty Search value.
        params.put("Search", this.searchEdit.getText().toString().trim());
        params.put("PageIndex", String.valueOf(page));
        // A null filter leaves ClassID out, requesting every class.
        if (classIdFilter != null) {
            params.put("ClassID", String.valueOf(classIdFilter));
        }
        KeyValue result = ApiClient.request("api/AppCommon/StoreGoodsList", params);
        if ("SUCCESS".equalsIgnoreCase(result.getName())) {
            JSONObject root = (JSONObject) result.getExtra();
            JSONArray arr = root.optJSONArray("LStoreGoods");
            // A missing or empty LStoreGoods array yields an empty list without any error message.
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    // Store and channel ids come from this activity, not from the item; missing
                    // numeric fields default to 0 and missing strings to an empty string through
                    // optInt and optString.
                    GoodsItem g = new GoodsItem(Integer.valueOf(this.storeId), Integer.valueOf(item.optInt("ID")), Integer.valueOf(this.channelId), Integer.valueOf(item.optInt("ClassID")), item.optString("GoodsName"), "", "", item.optString("GoodsPrice"), 0, 0, Integer.valueOf(item.optInt("MonthSaleNum")), item.optString("Img1"), Integer.valueOf(item.optInt("MinSaleNum")), Integer.valueOf(item.optInt("MaxSaleNum")), Integer.valueOf(item.optInt("StockNum")));
                    // The activity price is carried in the spec field of the goods item.
                    g.setSpec(item.optString("ActivityPrice"));
                    list.add(g);
                }
            }
        } else {
            // errorMessage is set before the message is sent so the handler finds it when it runs.
            this.errorMessage = result.getValue();
            this.handler.sendEmptyMessage(36865);
        }
        return list;
    }

    /**
     * Rebuilds the adapter each time, so the quantity listener must be re-attached after every
     * rebuild, as it is here.
     */
    final void setupAdapter() {
        this.adapter = new CleanCartAdapter(this, this.goodsList);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        this.adapter.setQuantityListener(new DrawableCallbackListener(this));
    }

    /**
     * Tab views and titles are added in the same order, so index 0 is the category view and index
     * 1 the sort view; findTabIndex relies on that list.
     */
    final void initFilterTabs() {
        this.avgConsumption = new ViewAvgConsumption(this, this.storeId);
        this.storeGdPx = new StoreGdPx(this);
        this.expandTabView = (ExpandTabView) findViewById(com.veldaza.android.R.id.wai_expandtab_view);
        this.tabViews.add(this.avgConsumption);
        this.tabViews.add(this.storeGdPx);
        ArrayList arrayList = new ArrayList();
        arrayList.add("全部分类");
        arrayList.add("智能排序");
        this.expandTabView.initTabs(arrayList, this.tabViews);
        this.expandTabView.setTabTitle(this.avgConsumption.getAllCategory(), 0);
        this.expandTabView.setTabTitle(this.storeGdPx.getSortLabel(), 1);
    }

    /**
     * Requires initFilterTabs to have run, since avgConsumption and storeGdPx are used here. A
     * class name from the intent preselects that category, copies the intent classId into
     * goodsClassId and triggers a load via message 16389.
     */
    final void loadStoreData() {
        if (!StringUtils.isEmpty(this.className)) {
            switchTab(this.avgConsumption, this.className);
            this.avgConsumption.selectByLabel(this.className);
            this.goodsClassId = this.classId;
            showProgress();
            this.handler.sendEmptyMessage(16389);
        }
        this.avgConsumption.setOnSelectListener(new AvgConsumptionUpdateListener(this));
        this.storeGdPx.setOnSortChangedListener(new CleanListGdPxCallback(this));
    }

    static void updateTabTitle(CleanListActivity activity, View selectedView, String labelText) {
        activity.switchTab(selectedView, labelText);
    }

    /**
     * Closes the open tab popup first, then updates the title only when it actually changed; an
     * unknown view (index -1) changes no title.
     */
    void switchTab(View selectedView, String labelText) {
        this.expandTabView.dismissPopup();
        int index = findTabIndex(selectedView);
        if (index >= 0 && !this.expandTabView.getTabTitle(index).equals(labelText)) {
            this.expandTabView.setTabTitle(labelText, index);
        }
    }

    /**
     * Matches by runtime class name, not identity, so with two tab views of the same class the
     * first would always be returned.
     */
    private int findTabIndex(View target) {
        for (int i = 0; i < this.tabViews.size(); i++) {
            if (((View) this.tabViews.get(i)).getClass().getName().equals(target.getClass().getName())) {
                return i;
            }
        }
        return -1;
    }

    static void openCartPopup(CleanListActivity activity, Context context) {
        activity.showCartPopup(context);
    }

    /**
     * Inflates a fresh cart popup on each call and keeps its views in fields so later cart updates
     * write into the popup now on screen.
     */
    void showCartPopup(Context context) {
        View popView = LayoutInflater.from(context).inflate(com.veldaza.android.R.layout.shop_show_item2, null);
        Button clearBtn = (Button) popView.findViewById(com.veldaza.android.R.id.delet_carlist);
        this.popListView = (ListView) popView.findViewById(com.veldaza.android.R.id.listView3);
        this.popShopPriceView = (TextView) popView.findViewById(com.veldaza.android.R.id.shop_price1);
        this.popShopCarNumBg = (Button) popView.findViewById(com.veldaza.android.R.id.pop_shop_car_num_bg);
        this.popShopPayButton = (Button) popView.findViewById(com.veldaza.android.R.id.shop_pay1);
        clearBtn.setOnClickListener(new CleanListClearCartListener(this));
        // The cart list shown is whatever cartItems holds at this moment.
        CartAdapter cartAdapter = new CartAdapter(context, this.cartItems, this.storeId);
        cartAdapter.setQuantityListener(new CleanListCartChangeListener(this));
        this.popListView.setAdapter(cartAdapter);
        cartPopup = new PopupWindow(popView, -1, -2);
        cartPopup.setAnimationStyle(com.veldaza.android.R.style.AnimBottom);
        cartPopup.setFocusable(true);
        cartPopup.setTouchable(true);
        cartPopup.setOutsideTouchable(true);
        cartPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity while the popup is open; the dismiss listener is attached right after.
        setWindowAlpha(0.5f);
        cartPopup.setOnDismissListener(new CleanListPopupDismissListener(this));
        cartPopup.showAtLocation(this.shopCarButton, 80, 0, 0);
        cartPopup.update();
        // Asks the handler to refresh cart totals now that the popup views exist.
        this.handler.sendEmptyMessage(1002);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reuses onLowMemory so the overlay's flying images are removed when the activity goes
        // away.
        onLowMemory();
    }

    @Override
    public void onLowMemory() {
        this.clearingOverlay = true;
        try {
            if (this.overlayLayout != null) {
                this.overlayLayout.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.clearingOverlay = false;
    }

    static void startFlyAnimation(CleanListActivity activity, Drawable drawable, int[] coordinates) {
        activity.animateToCart(drawable, coordinates);
    }

    /**
     * Null drawable or coordinates skip the animation but still send 1002. If the overlay is being
     * cleared, it is emptied again before animating, and the flag is set to true in finally
     * whatever happens.
     */
    void animateToCart(Drawable drawable, int[] coordinates) {
        if (drawable == null || coordinates == null) {
            this.handler.sendEmptyMessage(1002);
        } else if (!this.clearingOverlay) {
            flyToCart(drawable, coordinates);
        } else {
            try {
                this.overlayLayout.removeAllViews();
                this.clearingOverlay = false;
                flyToCart(drawable, coordinates);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.clearingOverlay = true;
            }
        }
    }

    /**
     * A full-size transparent layer on the window decor lets the flying image move over the list
     * and the bottom bar alike.
     */
    private FrameLayout createOverlayLayer() {
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        layout.setBackgroundResource(android.R.color.transparent);
        this.decorView.addView(layout);
        return layout;
    }

    /**
     * Adds the image to the given group as a 60dp square whose top-left corner sits at coords,
     * with 5px padding around the drawable.
     */
    private View placeView(ViewGroup decor, View image, int[] coords) {
        int x = coords[0];
        int y = coords[1];
        decor.addView(image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(this, 60.0f), dpToPx(this, 60.0f));
        params.leftMargin = x;
        params.topMargin = y;
        image.setPadding(5, 5, 5, 5);
        image.setLayoutParams(params);
        return image;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 60dp gives 90 + 0.5 = 90.5, truncated to 90.
     */
    private int dpToPx(Context ctx, float dpValue) {
        return (int) ((ctx.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * Places a translucent copy of the item image at coords, then moves it toward the cart button
     * while rotating half a turn and shrinking to nothing.
     */
    private void flyToCart(Drawable drawable, int[] coords) {
        Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.1f, 1, 0.1f);
        scale.setDuration(this.animDuration);
        scale.setFillAfter(true);
        ImageView img = new ImageView(this);
        img.setImageDrawable(drawable);
        View view = placeView(this.overlayLayout, img, coords);
        view.setAlpha(0.6f);
        int[] cartLoc = new int[2];
        this.shopCarButton.getLocationInWindow(cartLoc);
        // The offset is measured from the image's start to the cart's window position, so an image
        // at (100, 400) and a cart at (20, 1200) give dx = -80 and dy = 800, and the translation
        // ends at (-70, 800).
        int dx = cartLoc[0] - coords[0];
        int dy = cartLoc[1] - coords[1];
        Animation translate = new TranslateAnimation(0.0f, dx + 10, 0.0f, dy);
        Animation rotate = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
        rotate.setDuration(this.animDuration);
        translate.setDuration(this.animDuration);
        // The set shares one interpolator, and fill-after keeps the image hidden at the cart when
        // the animation ends, until the overlay is cleared.
        AnimationSet anim = new AnimationSet(true);
        anim.setFillAfter(true);
        anim.addAnimation(rotate);
        anim.addAnimation(scale);
        anim.addAnimation(translate);
        anim.setAnimationListener(new CleanListAnimationListener(this));
        view.startAnimation(anim);
    }
}
