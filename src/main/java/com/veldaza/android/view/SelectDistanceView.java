/*
 * Drop-down list of distance filter choices shown in a PopupWindow. initView builds a
 * ChooseAdapter over items with the first row silently selected and sends clicks to a
 * DistanceItemClickListener that receives this view. items and values are parallel, so index i
 * pairs a label with its value. selectByValue moves the highlight by value, and
 * OnDistanceSelectListener reports choices.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.adapter.ChooseAdapter;

import com.veldaza.android.R;

/**
 * 自定义距离筛选下拉视图
 *
 */
public class SelectDistanceView extends RelativeLayout {

    public SelectDistanceView(Context context) {
        super(context);
        initView(context);
    }

    public SelectDistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectDistanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

	private ListView listView;
	private ChooseAdapter adapter;
	private PopupWindow popupWindow;// 下拉式或者悬浮式Window
	/**
	 * At construction these four labels match values by index; "1公里内" at index 0 agrees with the
	 * default selectedText and with the row selected in initView.
	 */
	String[] items = new String[] { "1公里内", "2公里内", "5公里内","10公里内" };
    final String[] values = new String[] {"1000","2000","5000","10000"};
	String selectedText = "1公里内"; // 默认文本

	public String getSelectedText() {
		return selectedText;
	}

	/* getter/setter */
	public void setItems(String[] items) {
		this.items = items;
	}

	public void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		// 背景
		setBackgroundDrawable(getResources().getDrawable(
				R.color.white));

		// list
		listView = (ListView) findViewById(R.id.listView);

		// 设置适配器
		adapter = new ChooseAdapter(context, items, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		adapter.setSelectionSilently(0); // 第一个默认选中
		listView.setAdapter(adapter);

		// 绑定事件处理器
		adapter.setItemClickListener(new DistanceItemClickListener(this));
	}

    public void setOnDistanceListener(OnDistanceSelectListener listener) {
        this.distanceListener = listener;
    }

    /**
     * Creates a new window on each call, sized to its content and anchored to the right edge,
     * vertically centred; dismissPopup closes only the latest.
     */
    public void showPopup() {
        popupWindow = new PopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.Animation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(this, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    public boolean dismissPopup() {
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public interface OnDistanceSelectListener {
        /**
         * The value comes first here, unlike OnScoreSelectListener, which passes the text first.
         */
        public void onDistanceSelected(String selectedValue, String selectedText);
    }

    OnDistanceSelectListener distanceListener;
    
    /**
     * Compares every entry, ignoring case; "5000" selects index 2, "5公里内". No match leaves the
     * list unchanged, and a null value throws.
     */
    public void selectByValue(String value){
    	for (int i = 0; i < values.length; i++) {
			if(value.equalsIgnoreCase(values[i])){
				adapter.select(i);
				listView.setSelection(i);
			}
		}
    }

}
