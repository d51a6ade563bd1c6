/*
 * Sort-order picker. initView turns each entry of sortNames into a ClassCategory whose id is its
 * position, then hands the list to a SortListAdapter with the first entry selected. sortKeys holds
 * the request key for each position. selectSortKey maps a key back to that position, selecting it
 * and scrolling to it. Clicks go to a DistanceSortListener given this view.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldaza.android.R;

import app.adapter.SortListAdapter;
import app.model.ClassCategory;

import java.util.ArrayList;

public class ViewDistance extends RelativeLayout {
    OnSortSelectListener listener;
    private Context context;
    private ListView listView;

    private SortListAdapter adapter;

    String[] sortNames = {"默认排序", "销售最高", "距离最近", "评分最高", "起送价最低", "送餐速度最快"};
    // request keys, in the same order as sortNames
    final String[] sortKeys = {"", "salesnum", "distinct", "score", "sendprice", "deliverytime"};
    String title = "智能排序";

    public ViewDistance(Context context) {
        super(context);
        initView(context);

    }

    public ViewDistance(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ViewDistance(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The constructors already call initView, so a new array changes the list only if initView
     * runs again. selectSortKey still uses sortKeys positions, which line up with sortNames only
     * while both keep this six-entry order.
     */
    public void setSortNames(String[] sortNames) {
        this.sortNames = sortNames;
    }

    public void initView(Context context) {
        this.context = context;
        ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_distance, this, true);
        this.listView = ((ListView) findViewById(R.id.listView));
        ArrayList items = new ArrayList();
        for (int i = 0; i < this.sortNames.length; i++) {
            ClassCategory item = new ClassCategory();
            // The id equals the position; for example, the fourth name gets id 3.
            item.id = i;
            item.className = this.sortNames[i];
            items.add(item);
        }
        this.adapter = new SortListAdapter(context, 2, items,
                R.drawable.choose_item_right,
                R.drawable.choose_eara_item_selector);
        this.adapter.selectItemSilently(0);

        this.listView.setAdapter(this.adapter);
        this.adapter.setItemClickListener(new DistanceSortListener(this));
    }

    public void setOnSelectListener(OnSortSelectListener listener) {
        this.listener = listener;
    }

    public void selectSortKey(String key) {
        for (int i = 0; i < this.sortKeys.length; i++) {
            // Case is ignored, and since the keys are distinct at most one index matches. Example:
            // "Score" matches index 3. An empty key picks position 0, and a null key throws.
            if (!key.equalsIgnoreCase(this.sortKeys[i]))
                continue;
            this.adapter.selectItem(i);
            this.listView.setSelection(i);
        }
    }

    public static abstract interface OnSortSelectListener {
        public abstract void onSelected(String name, String key);
    }
}
