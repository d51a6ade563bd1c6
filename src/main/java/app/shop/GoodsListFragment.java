/*
 * Shows one store's goods as two linked lists, with a cart bar, a cart popup and a fly-to-cart
 * animation. onCreate reads the arguments from newInstance. onCreateView binds the views and,
 * through initAdapters, calls loadData, which starts FetchGoodsTask on a worker thread. The task
 * and the adapters reach the UI only through handler, a GoodsMessageHandler that builds adapters,
 * refreshes cart totals and shows errors. Package-private fields such as goodsSections,
 * selectedView, lastSection and the cart views are shared with the listener classes in this
 * package, and popupWindow is static.
 */
package app.shop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.LocalDbManager;
import app.model.KeyValue;
import app.model.StoreDetail;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.view.LazyFragment;

public class GoodsListFragment extends LazyFragment implements View.OnTouchListener,
        SectionIndexer {
    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place must change in
     * the other.
     */
    private final static String ARGUMENT_ID = "goodsid";
    private final static String ARGUMENT_BUSINESS_STATUS = "BusinessStatus";
    private final static String ARGUMENT_STOREID = "storeId";
    private final static String ARGUMENT_STORENAME = "storeName";
    private final static String ARGUMENT_CHANNELID = "ChannelID";
    private final static String ARGUMENT_AREAID = "AreaID";
    private final static String ARGUMENT_SENDPRICE = "storeSendPrice";

    ListView sectionListView;

    ListView goodsListView;

    GoodsSectionAdapter sectionAdapter;
    SectionAdapter categoryAdapter;

    LinearLayout headerLayout;
    TextView headerText;

    /**
     * Highlighted row of goodsListView, shared by GoodsItemClickListener and SectionScrollListener
     * so that each one clears the other's highlight.
     */
    View selectedView;

    private ViewGroup decorView;
    /**
     * Set true in initAdapters once the views exist; loadData requires it together with visible.
     */
    private boolean ready;
    Handler handler;
    String errorMessage;

    String storeSendPrice;

    int storeId;
    double startPrice;
    private int channelId;
    private int areaId;
    int businessStatus;
    String totalAmount = "0";
    private LoadingDialog progressDialog = null;
    int goodsId;

    Button cartButton;
    Button cartNumBadge;
    TextView priceText;
    Button payButton;
    TextView reminderText;
    String storeReminder;
    TextView popPriceText;
    Button popCartNumBadge;
    Button popPayButton;

    private ListView popListView;
    int cartCount = 0;
    private String storeName;
    /**
     * Rows from localDb.getGoodsByStore for this store, reloaded on each 1002 and handed to the
     * popup's CartAdapter.
     */
    List cartItems;
    LocalDbManager localDb;
    /**
     * Last firstVisibleItem seen by SectionScrollListener; -1 forces a header update on the first
     * scroll.
     */
    int lastSection = -1;
    /**
     * Full-window transparent layer on the decor view, so a fly icon can move above every other
     * view.
     */
    private FrameLayout animLayer;

    /**
     * GoodsSelection rows; replaced from the worker thread, then read on the UI thread after 4001.
     */
    List goodsSections = new ArrayList();

    private boolean animating = false;
    private int animDuration = 900;

    AbsListView.OnScrollListener scrollListener = new SectionScrollListener(this);

    /**
     * Static, so every GoodsListFragment and GoodsMessageHandler sees one popup; this class and
     * its handler set it to null after each dismiss.
     */
    public static PopupWindow popupWindow;

    /**
     * Nothing loads before onCreateView has set ready, and nothing loads while the fragment is not
     * visible.
     */
    @Override
    protected void loadData() {
        // 只有加载完页面才可以加载数据
        if (ready && visible) {
            loadDataAsync();
        }
    }

    /**
     * Puts the store fields and goods id into arguments, so they survive re-creation; goodsId -1
     * means no item to jump to, as checked in 4001.
     */
    public static GoodsListFragment newInstance(StoreDetail store,
                                                int goodsId) {
        final GoodsListFragment f = new GoodsListFragment();

        final Bundle args = new Bundle();
        args.putInt(ARGUMENT_ID, goodsId);
        args.putInt(ARGUMENT_AREAID, store.areaId);
        args.putInt(ARGUMENT_STOREID, store.id);
        args.putInt(ARGUMENT_CHANNELID, store.channelId);
        args.putString(ARGUMENT_STORENAME, store.storeName);
        args.putString(ARGUMENT_SENDPRICE, store.sendPrice);
        args.putInt(ARGUMENT_BUSINESS_STATUS, store.businessStatus);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments from newInstance; without them getArguments returns null and this
        // line throws.
        final Bundle args = getArguments();
        goodsId = args.getInt(ARGUMENT_ID);
        businessStatus = args.getInt(ARGUMENT_BUSINESS_STATUS);
        storeId = args.getInt(ARGUMENT_STOREID);
        channelId = args.getInt(ARGUMENT_CHANNELID);
        areaId = args.getInt(ARGUMENT_AREAID);
        storeSendPrice = args.getString(ARGUMENT_SENDPRICE);
        storeName = args.getString(ARGUMENT_STORENAME);
        // Created on the main thread, so messages posted from FetchGoodsTask are handled on the UI
        // thread.
        handler = new GoodsMessageHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newgoodslistmain, container,
                false);
        reminderText = (TextView) view.findViewById(R.id.whatmsg);
        cartButton = (Button) view.findViewById(R.id.shop_car);
        cartNumBadge = (Button) view.findViewById(R.id.shop_car_num_bg);
        priceText = (TextView) view.findViewById(R.id.shop_price);
        payButton = (Button) view.findViewById(R.id.shop_pay);
        // Must be assigned before createAnimLayer, which adds the layer to it.
        decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        animLayer = createAnimLayer();
        cartButton.setOnClickListener(new CartButtonListener(this));
        goodsListView = (ListView) view.findViewById(R.id.listView);
        sectionListView = (ListView) view.findViewById(R.id.listView2);
        headerLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        headerText = (TextView) view.findViewById(R.id.title_layout_catalog);
        initAdapters();
        return view;
    }

    /**
     * The first section adapter exists so onResume can call clearCounts before any data arrives;
     * message 4001 later replaces it.
     */
    private void initAdapters() {
        localDb = new LocalDbManager(getActivity());
        goodsListView
                .setOnItemClickListener(new GoodsItemClickListener(this));
        sectionAdapter = new GoodsSectionAdapter(getActivity(),
                goodsSections, storeId, businessStatus);
        // Must be set before loadData, or that call returns without loading.
        ready = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status 1 shows the resting-store bar: cart disabled, totals cleared and any open popup
        // closed. Any other status resets adapter counts and reloads the cart through 1002.
        if (businessStatus == 1) {
            totalAmount = "0";
            cartButton.setEnabled(false);
            cartButton.setText("");
            cartNumBadge.setVisibility(View.GONE);
            cartButton.setBackgroundResource(R.drawable.shop_show_item2_cart_grad);
            priceText.setText("");
            priceText.setTextColor(getResources().getColor(R.color.red_81));
            payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
            payButton.setText("商家休息中");
            payButton.setFocusable(false);
            if (popupWindow != null && popupWindow.isShowing()) {// 如果弹窗存在并处于显示中
                popupWindow.dismiss();// 关闭弹窗
                popupWindow = null;
            }
        } else {
            sectionAdapter.clearCounts();
            handler.sendEmptyMessage(1002);
        }
    }

    /**
     * The section of a row is the getCount value of its GoodsSelection; position must be inside
     * goodsSections or get throws.
     */
    @Override
    public int getSectionForPosition(int position) {
        GoodsSelection goodsSelection = (GoodsSelection) goodsSections
                .get(position);
        return goodsSelection.getCount();
    }

    /**
     * Linear scan for the first row whose getCount equals section. For example, counts [0,0,1,1,2]
     * give section 1 → 2 and section 5 → -1.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < goodsSections.size(); i++) {
            GoodsSelection goodsSelection = (GoodsSelection) goodsSections
                    .get(i);
            if (goodsSelection.getCount() == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Reads the whole stream through a 400 KB buffer and decodes it with the platform default
     * charset. On IOException it prints the trace and returns what was read so far, which may be
     * partial or empty.
     */
    public static String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;
        byte[] buff = new byte[1024 * 400];
        try {
            while ((i = is.read(buff)) != -1) {
                bo.write(buff, 0, i);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(bo.toByteArray());
    }

    /**
     * Clearing the field makes showLoading create a new dialog next time.
     */
    final void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    final void showLoading() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.show(getActivity());
            progressDialog.setLoadingMessage("正在加载中...");
        }
        progressDialog.show();
    }

    /**
     * A missing drawable or missing coordinates skip the animation but still post 1002, so the
     * totals refresh either way.
     */
    void startFlyAnimation(Drawable drawable, final int[] coord) {
        if (drawable == null || coord == null) {
            handler.sendEmptyMessage(1002);
            return;
        }
        if (!animating) {
            runFlyAnimation(drawable, coord);
        } else {
            // When animating is set, leftover fly views are removed before the new one starts.
            try {
                animLayer.removeAllViews();
                animating = false;
                runFlyAnimation(drawable, coord);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                animating = true;
            }
        }
    }

    /**
     * MATCH_PARENT covers the window, so the margins set in addFlyView position the icon by window
     * coordinates.
     */
    private FrameLayout createAnimLayer() {
        FrameLayout animLayer = new FrameLayout(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        animLayer.setLayoutParams(layoutParams);
        animLayer.setBackgroundResource(android.R.color.transparent);
        decorView.addView(animLayer);
        return animLayer;
    }

    /**
     * Adds the view, then gives it a 60 dp square whose left and top margins come from
     * start_location, placing its top-left corner there.
     */
    private View addFlyView(ViewGroup parent, View vg, int[] start_location) {
        int x = start_location[0];
        int y = start_location[1];
        parent.addView(vg);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                dpToPx(getActivity(), 60), dpToPx(getActivity(), 60));
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        vg.setPadding(5, 5, 5, 5);
        vg.setLayoutParams(layoutParams);
        return vg;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 60 dp gives 60*1.5+0.5 = 90.5, which casts to
     * 90; at density 2 it gives 120.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Shrinks, half-turns and moves the icon toward cartButton over animDuration. For example, a
     * start of (100,500) and a cart at (40,1200) translate by x = -60+10 = -50 and y = 700.
     */
    private void runFlyAnimation(Drawable drawable, int[] start_location) {
        // Scales from full size to zero around a pivot at 10% of the view's width and height.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0,
                ScaleAnimation.RELATIVE_TO_SELF, 0.1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.1f);
        scaleAnimation.setDuration(animDuration);
        scaleAnimation.setFillAfter(true);
        ImageView img = new ImageView(getActivity());
        img.setImageDrawable(drawable);
        View view = addFlyView(animLayer, img, start_location);
        view.setAlpha(0.6f);
        int[] end_location = new int[2];
        cartButton.getLocationInWindow(end_location);
        float x = end_location[0] - start_location[0];
        float y = end_location[1] - start_location[1];
        Animation translateAnimation = new TranslateAnimation(0, x + 10, 0, y);
        Animation rotateAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(animDuration);
        translateAnimation.setDuration(animDuration);
        AnimationSet animationSet = new AnimationSet(true);
        // Fill-after keeps the icon in its end state until 1002 runs onLowMemory, which empties
        // animLayer.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        // The listener posts 1002 when the set ends.
        animationSet.setAnimationListener(new FlyAnimationListener(this));
        view.startAnimation(animationSet);
    }

    /**
     * Shown on the UI thread; the handler dismisses it on 4001 or 9001.
     */
    private void loadDataAsync() {
        showLoading();
        new Thread(new FetchGoodsTask(this)).start();
    }

    /**
     * Runs on a worker thread, so UI changes go through the handler (2001 shows the reminder,
     * 9001 reports an error). Each goods entry becomes one list row tagged with its category
     * index i. On failure the list comes back empty.
     */
    public List fetchGoodsList() throws Exception {
        List result = new ArrayList();
        final Map params = new HashMap();
        params.put("storeId", String.valueOf(storeId));
        KeyValue kvResult = ApiClient.request("api/AppTakeOut/StoreClassGoods",
                params);
        // The cast happens before the status check, so even a failed reply needs a JSONObject or
        // null here; any other type throws into FetchGoodsTask, which posts 9001.
        JSONObject jsResult = (JSONObject) kvResult.getExtra();
        // The status is compared case-insensitively; any other value takes the error branch.
        if ("SUCCESS".equalsIgnoreCase(kvResult.getName())) {
            storeReminder = jsResult.optString("StoreReminder");
            handler.sendEmptyMessage(2001);
            JSONArray storeGoodsClassList = jsResult
                    .optJSONArray("GoodsList");
            CategoryInfo categoryInfo;
            // Flattens categories into rows. A category with three goods adds three rows sharing
            // one CategoryInfo and index i; a category with no goods adds no rows.
            for (int i = 0; i < storeGoodsClassList.length(); i++) {
                JSONObject storeGoodsClass = storeGoodsClassList
                        .optJSONObject(i);
                categoryInfo = new CategoryInfo(storeGoodsClass);
                for (int j = 0; j < categoryInfo.storeGoods.length(); j++) {
                    final JSONObject goodInfo = categoryInfo.storeGoods
                            .optJSONObject(j);
                    final GoodsItem goodsItem = new GoodsItem(storeId,
                            goodInfo.optInt("ID"), channelId, areaId,
                            goodInfo.optString("GoodsName"), "", "",
                            goodInfo.optString("GoodsPrice"), 0,
                            goodInfo.optBoolean("HasOptions") ? 1 : 0,
                            goodInfo.optInt("SaleNum"), goodInfo.optString("Img1"),
                            goodInfo.optInt("MinSaleNum"),
                            goodInfo.optInt("MaxSaleNum"),
                            goodInfo.optInt("StockNum"));
                    goodsItem.setImage(storeName);
                    goodsItem.setTitle(storeSendPrice);
                    result.add(new GoodsSelection(goodsItem, categoryInfo, i));
                }
            }
            return result;
        } else {
            // Keeps the server message for the 9001 toast; the empty result also makes
            // FetchGoodsTask post 9001.
            errorMessage = kvResult.getValue();
            handler.sendEmptyMessage(9001);
        }
        return result;
    }

    /**
     * Inflates a new popup on every call and stores its price, badge and pay views in fields, so
     * 1002 updates them along with the main bar. The list shows cartItems from the latest 1002.
     * The window behind is dimmed to half alpha, and the final 1002 fills in the new popup's
     * totals.
     */
    void showCartPopup(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popview = inflater.inflate(R.layout.shop_show_item2, null);
        Button delet_carlist = (Button) popview.findViewById(R.id.delet_carlist);
        popListView = (ListView) popview.findViewById(R.id.listView3);
        popPriceText = (TextView) popview.findViewById(R.id.shop_price1);
        popCartNumBadge = ((Button) popview.findViewById(R.id.pop_shop_car_num_bg));
        popPayButton = (Button) popview.findViewById(R.id.shop_pay1);
        delet_carlist.setOnClickListener(new PopupDeleteListener(this));
        CartAdapter mCartAdapter = new CartAdapter(context, cartItems, storeId);
        mCartAdapter.setQuantityListener(new PopupItemListener(this));
        popListView.setAdapter(mCartAdapter);
        popupWindow = new PopupWindow(popview,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // Full width, at the bottom of the window that holds cartButton.
        popupWindow.showAtLocation(cartButton, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        handler.sendEmptyMessage(1002);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it while the popup is open, and 1.0
     * restores it.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = getActivity().getWindow()
                .getAttributes();
        attributes.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(attributes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onLowMemory();
    }

    /**
     * Empties animLayer; exceptions are only printed, and animating ends false either way.
     */
    @Override
    public void onLowMemory() {
        animating = true;
        try {
            if (animLayer != null) {
                animLayer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        animating = false;
    }

    /**
     * Restores full alpha and closes the shared popup; returning false lets other handlers still
     * receive the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        setWindowAlpha(1.0f);
        if (popupWindow != null && popupWindow.isShowing()) {// 如果弹窗存在并处于显示中
            popupWindow.dismiss();// 关闭弹窗
            popupWindow = null;
        }
        return false;
    }
}
