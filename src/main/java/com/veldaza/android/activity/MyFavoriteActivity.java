/*
 * Shows the signed-in member's favorite merchants in a list, with a tappable footer for further
 * pages, and lets the member remove one favorite or clear them all. The member ID and password
 * come from the "memberID" preferences file; with no stored ID a login prompt appears, and
 * returning from login through onActivityResult starts the first load. Loading runs on new threads
 * through FavoriteLoadTask and FavoriteLoadMoreTask, which call the network methods here. Results
 * are shown on screen through FavoriteMessageHandler. The listener, task and handler classes are
 * each handed this activity and work on its fields, such as favorites, pageIndex and the footer
 * state.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AsyncImageLoader;
import com.veldaza.android.util.ExitLoginApplication;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.veldaza.android.activity.ApiResponse;
import app.model.Favorite;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏
 *
 */
public class MyFavoriteActivity extends BaseActivity {

    ListView listView;
    TextView footerText;
    ProgressBar footerProgress;
    private ImageView backView;
    private View footerView;
    private ImageButton clearButton;

    private LoadingDialog loadingDialog = null;
    FavoriteAdapter adapter;
    /**
     * Stays null until the first load result is assigned; the adapter reports zero rows while it
     * is null.
     */
    List favorites;
    List tempFavorites;
    private SharedPreferences prefs;
    int pageIndex = 1;
    /**
     * Tracks whether footerView is attached, so the footer is never added twice or removed when
     * absent.
     */
    private boolean footerAdded = false;
    /**
     * -1 is the "not logged in" value, matching the default used when reading the preference.
     */
    int memberId = -1;
    String password;
    /**
     * Set by the remove calls on a non-success response, just before message 4101 is posted to the
     * handler.
     */
    String errorMessage = null;

    final Handler handler = new FavoriteMessageHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myfavorite_page);
        MyApplication.getInstance().addActivity(this);
        ExitLoginApplication.getInstance().addActivity(this);

        tempFavorites = new ArrayList();

        listView = (ListView) findViewById(R.id.my_list);
        backView = (ImageView) findViewById(R.id.favorite_back);

        footerView = LayoutInflater.from(this).inflate(R.layout.load_more, null);
        footerText = (TextView) footerView.findViewById(R.id.load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.load_bar);
        clearButton = (ImageButton) findViewById(R.id.favorite_clear);
        adapter = new FavoriteAdapter();
        prefs = getSharedPreferences("memberID", MODE_PRIVATE);
        // The ID is kept as a string, so it is parsed here; a missing entry yields the default
        // "-1" and so the login prompt.
        memberId = Integer.parseInt(prefs.getString("memberID", "-1"));
        if (memberId == -1) {
            new AlertDialog.Builder(this).setTitle("登录提示").setIcon(R.drawable.ic_detail_base)
                    .setMessage("你还没有登录，请登录!")
                    .setNegativeButton("确定", new LoginDialogListener(this))
                    .setNeutralButton("取消", new FinishDialogListener(this)).create().show();
        } else {
            loadData();
        }
        // Listeners are attached in both branches, so the screen is wired even while the login
        // prompt is showing.
        footerView.setOnClickListener(new FavoriteLoadClickListener(this));
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        listView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
        clearButton.setOnClickListener(new ClearFavoriteClickListener(this));
        backView.setOnClickListener(new FavoriteCloseClickListener(this));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for request code 0 with result code 0, which is RESULT_CANCELED, and only
        // when an Intent came back. The member ID is reread first because the login screen may
        // have just stored it.
        if ((requestCode == 0) && (resultCode == 0) && (data != null)) {
            memberId = Integer.parseInt(prefs.getString("memberID", "-1"));
            loadData();
        }
    }

    /**
     * Posts favorite!remove.do with the merchant ID sent as "favoriteID". It returns true when the
     * status equals "SUCCESS", ignoring case. Any other status stores the server message in
     * errorMessage, posts message 4101 and returns false. Network errors propagate to the caller.
     */
    public boolean removeFavorite(int merchantId, int memberId, String password)
            throws Exception {
        Map params = new HashMap();
        params.put("favoriteID", String.valueOf(merchantId));
        params.put("memberID", String.valueOf(memberId));
        params.put("password", password);
        ApiResponse response = ApiClient.post("favorite!remove.do", params);
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            return true;
        }
        errorMessage = response.getMessage();
        handler.sendEmptyMessage(4101);
        return false;
    }

    /**
     * Works like removeFavorite but sends no item ID, so the request covers every favorite of the
     * member.
     */
    public boolean removeAllFavorites(int memberId, String password)
            throws Exception {
        Map params = new HashMap();
        params.put("memberID", String.valueOf(memberId));
        params.put("password", password);
        ApiResponse response = ApiClient.post("favorite!removeAll.do", params);
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            return true;
        }
        errorMessage = response.getMessage();
        handler.sendEmptyMessage(4101);
        return false;
    }

    /**
     * Returns a list that is never null. It is empty when the status is not "SUCCESS" or the data
     * array is null or empty, so callers cannot tell a failed request from an empty page.
     */
    public List loadFavorites(Integer memberId, int pageIndex, String password) throws Exception {
        List results = new ArrayList();
        Map params = new HashMap();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("memberID", String.valueOf(memberId));
        params.put("password", password);
        ApiResponse response = ApiClient.post("favorite!list.do", params);
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            JSONArray array = (JSONArray) response.getData();
            if ((array != null) && (array.length() > 0)) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    results.add(new ApiModels.Favorite(obj));
                }
            }
        }
        return results;
    }

    public void loadData() {
        showLoading();
        // The password is read on the UI thread before the worker starts, so the task sees the
        // value stored at this moment.
        password = prefs.getString("password", null);
        new Thread(new FavoriteLoadTask(this)).start();
    }

    final void startRefreshThread() {
        new Thread(new FavoriteLoadMoreTask(this)).start();
    }


    final void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * Creates the dialog only once and reuses it. Since dismissLoading nulls the field, the next
     * call after a dismissal builds a fresh dialog.
     */
    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.show(this);
            this.loadingDialog.setLoadingMessage("正在加载中...");
        }
        this.loadingDialog.show();
    }

    /**
     * Resets the footer to its idle state, the "更多" text with no spinner, whether or not it was
     * already attached.
     */
    public void showFooter() {
        if (!this.footerAdded) {
            this.listView.addFooterView(this.footerView);
            this.footerAdded = true;
        }
        this.footerText.setText("更多");
        this.footerProgress.setVisibility(View.GONE);
    }

    public void hideFooter() {
        if (this.footerAdded) {
            this.footerText.setText("更多");
            this.footerProgress.setVisibility(View.GONE);
            this.listView.removeFooterView(this.footerView);
            this.footerAdded = false;
        }
    }

    /**
     * favorites is read through the enclosing activity at each call, so assigning a new list there
     * takes effect after the adapter is notified.
     */
    class FavoriteAdapter extends BaseAdapter {
        final MyFavoriteActivity activity = MyFavoriteActivity.this;
        private AsyncImageLoader imageLoader;

        public FavoriteAdapter() {
            this.imageLoader = new AsyncImageLoader();
        }


        public int getCount() {
            return favorites == null ? 0 : favorites.size();
        }

        /**
         * Returns the boxed position rather than the favorite itself; row data is read from
         * favorites in getView.
         */
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            FavoriteViewHolder holder;
            // Rows are inflated once and reused; the holder stored in the tag saves repeating the
            // findViewById lookups on recycled rows.
            if (view == null) {
                holder = new FavoriteViewHolder();
                view = LayoutInflater.from(MyFavoriteActivity.this).inflate(R.layout.favorite_item, null);
                holder.logoView = ((ImageView) view.findViewById(R.id.ri_merchantImage));
                holder.nameText = ((TextView) view.findViewById(R.id.ri_merchantName));
                holder.cuisineText = ((TextView) view.findViewById(R.id.ri_cuisine));
                holder.addressText = ((TextView) view.findViewById(R.id.ri_address));
                holder.ratingBar = ((RatingBar) view.findViewById(R.id.ri_score));
                holder.discountText = ((TextView) view.findViewById(R.id.ri_discount));
                holder.boxsText = ((TextView) view.findViewById(R.id.boxs));
                view.setTag(holder);
            } else {
                holder = (FavoriteViewHolder) view.getTag();
            }
            Favorite item = (Favorite) favorites.get(i);
            String picAddr = item.image;
            if (item.image != null) {
                // The picture address is stored as the logo view's tag before the load starts.
                // When the loader returns null, the placeholder logo is shown.
                holder.logoView.setTag(picAddr);
                Drawable cachedImage = this.imageLoader.loadDrawable(picAddr, new FavoriteImageCallback(this));
                if (cachedImage == null) {
                    holder.logoView.setBackgroundResource(R.drawable.notice_logo);
                } else {
                    holder.logoView.setBackgroundDrawable(cachedImage);
                }
            } else {
                holder.logoView.setBackgroundResource(R.drawable.notice_logo);
            }
            // INVISIBLE keeps the row layout stable. For example, isBox 1 with boxs 3 shows "空包厢
            // 3", while isBox 0 or boxs 0 hides the label.
            if ((item.isBox == 0) || (item.boxs == 0)) {
                holder.boxsText.setVisibility(View.INVISIBLE);
            } else {
                holder.boxsText.setVisibility(View.VISIBLE);//TextView就显示出来了
                holder.boxsText.setText("空包厢 " + item.boxs);
            }

            holder.nameText.setText(item.name);
            holder.addressText.setText(item.address);
            holder.cuisineText.setText(item.cuisine);
            holder.ratingBar.setRating(item.score);
            // This always overwrites the cuisine set just above. Type 2 shows "KTV", type 3 shows
            // "咖啡茶馆", and any other type shows "餐饮".
            if(item.merchantTypeId==2){
                holder.cuisineText.setText("KTV");
            }else if(item.merchantTypeId==3){
                holder.cuisineText.setText("咖啡茶馆");
            }else {
                holder.cuisineText.setText("餐饮");
            }

            // 10.0 is shown as "无". Any other value prints as a number, so 8.5 shows "8.5".
            if (item.discount == 10.0D) {
                holder.discountText.setText("无");
            } else {
                holder.discountText.setText("" + item.discount);
            }

            return view;
        }
    }

    class FavoriteViewHolder {
        ImageView logoView;
        TextView nameText;
        TextView cuisineText;
        TextView addressText;
        RatingBar ratingBar;
        TextView infoText;
        TextView discountText;
        TextView boxsText;

    }
}
