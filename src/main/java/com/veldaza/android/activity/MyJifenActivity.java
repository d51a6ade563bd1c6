/*
 * Shows the member's points history in a pull-to-refresh list. onCreate reads the member ID, binds
 * the adapter to the shared items list and starts the first load on a new thread through
 * MyJifenLoadTask. Later loads come from MyJifenRefreshListener, and JifenMessageHandler handles
 * results on the UI thread. fetchIntegrals performs the network request.
 */
package com.veldaza.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import address.IntegralRecord;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import com.veldaza.android.activity.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJifenActivity extends BaseActivity {
    private ImageButton backButton;
    PullToRefreshListView listView;
    IntegralAdapter adapter;
    /**
     * The same list object is handed to the adapter, so changes made through either one are seen
     * by both.
     */
    List items = new ArrayList();
    int pageIndex = 1;
    /**
     * Defaults to false before any page has been fetched.
     */
    boolean hasMore = false;
    private LoadingDialog loadingDialog;
    String memberId = "-1";
    private SharedPreferences prefs;
    Handler handler = new JifenMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_jifen);

        prefs = getSharedPreferences("memberID", MODE_PRIVATE);
        memberId = prefs.getString("memberID", "-1");
        listView = (PullToRefreshListView) findViewById(R.id.jfen_listView);
        adapter = new IntegralAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new MyJifenRefreshListener(this));
        // BOTH enables the refresh gesture at the top and bottom ends of the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        backButton = (ImageButton) findViewById(R.id.jfen_back);
        backButton.setOnClickListener(new MyJifenBackListener(this));
        loadData();
    }

    final void loadData() {
        showLoading();
        new Thread(new MyJifenLoadTask(this)).start();
    }

    /**
     * Requests one page of 12 records, for example ucips=12&ucipi=2&uciui=5 for page 2 of member
     * "5". It returns null when the status is not "SUCCESS", so callers can tell failure apart
     * from an empty page. A successful response without a "UIntegralList" array gives an empty
     * list.
     */
    public List fetchIntegrals(String memberId, int pageIndex) throws Exception {
        List list = new ArrayList();
        ApiResponse response = ApiClient.get("api/Ucenter/GetUCIntegralList?ucips="
                + "12" + "&ucipi="
                + pageIndex + "&uciui=" + memberId);
        if (response.getStatus().equalsIgnoreCase("SUCCESS")) {
            JSONObject obj = (JSONObject) response.getData();
            JSONArray array = obj.optJSONArray("UIntegralList");
            if ((array != null) && (array.length() > 0))
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    list.add(new IntegralRecord(json));
                }
        } else {
            list = null;
        }
        return list;
    }

    final void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.show(this);
            this.loadingDialog.setLoadingMessage("正在加载中...");
        }
        this.loadingDialog.show();
    }

    class IntegralAdapter extends BaseAdapter {
        private List data;

        public IntegralAdapter(List data) {
            this.data = new ArrayList();
            this.data = data;
        }


        /**
         * With isContinue false the list is cleared before appending, which replaces the page;
         * with true the rows are appended. Because data is the activity's items list, clearing it
         * also empties items. If data is null, the given list is adopted as is.
         */
        public void updateItems(List jifenBeanList, boolean isContinue) {
            if (data != null) {
                if (!isContinue) {
                    data.clear();
                }
                data.addAll(jifenBeanList);
            } else {
                data = jifenBeanList;
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return data == null ? 0 : data.size();
        }


        public Object getItem(int i) {
            // An index outside 0 to getCount()-1 throws from List.get.
            return data == null ? null
                    : (IntegralRecord) data.get(i);
        }


        public long getItemId(int i) {
            return i;
        }


        public View getView(int i, View view, ViewGroup viewGroup) {
            IntegralViewHolder holder;

            if (view == null) {
                holder = new IntegralViewHolder();
                view = LayoutInflater.from(MyJifenActivity.this).inflate(R.layout.jifen_item, null);
                holder.descText = ((TextView) view.findViewById(R.id.jfendes));
                holder.timeText = ((TextView) view.findViewById(R.id.jfentime));
                holder.amountText = ((TextView) view.findViewById(R.id.jfennum));
                view.setTag(holder);
            } else {
                holder = (IntegralViewHolder) view.getTag();
            }
            IntegralRecord record = (IntegralRecord) data.get(i);
            holder.descText.setText(record.option);
            holder.timeText.setText(record.addTime);
            holder.amountText.setText(record.integralValue);
            return view;
        }
    }

    class IntegralViewHolder {
        TextView descText;
        TextView timeText;
        TextView amountText;
    }

}
