/*
 * Drop-down list of rating filter choices shown in a PopupWindow. Each constructor inflates the
 * layout and builds a ChooseAdapter over items, with the first row silently preselected. Clicks
 * are handled by a ScoreItemClickListener that receives this view. items and values are parallel
 * arrays, so index i pairs a label with its value, and selectByValue uses that pairing to move the
 * highlight. Callers open and close the list with showPopup and dismissPopup and are told of
 * choices through OnScoreSelectListener.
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
 * 自定义评分筛选下拉视图
 * 
 */
public class ScoreView extends RelativeLayout {

	public ScoreView(Context context) {
		super(context);
		initView(context);
	}

	public ScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ScoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private ListView listView;
	private ChooseAdapter adapter;
	private PopupWindow popupWindow;// 下拉式或者悬浮式Window
	/**
	 * Field initializers run before each constructor body, so initView already sees these labels;
	 * values holds the matching value at the same index.
	 */
	String[] items = new String[] { "全部", "4-5分", "3-4分", "2-3分", "1-2分",
			"无评分" };
	final String[] values = new String[] { "0", "5", "4", "3", "2", "1" };
	String selectedText = "评分"; // 默认文本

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
				R.drawable.choosearea_bg_right));

		// list
		listView = (ListView) findViewById(R.id.listView);

		// 设置适配器
		adapter = new ChooseAdapter(context, items,
				R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		adapter.setSelectionSilently(0); // 第一个默认选中
		listView.setAdapter(adapter);

		// 绑定事件处理器
		adapter.setItemClickListener(new ScoreItemClickListener(this));
	}

	public void setOnScoreListener(OnScoreSelectListener listener) {
		this.scoreListener = listener;
	}

	/**
	 * Each call creates a new window anchored to the right edge and vertically centred, and
	 * dismissPopup only reaches the newest one.
	 */
	public void showPopup() {
		popupWindow = new PopupWindow(this, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.Animation);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.showAtLocation(this, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
	}

	public boolean dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

	public interface OnScoreSelectListener {
		public void onScoreSelected(String selectedText, String selectedValue);
	}

	OnScoreSelectListener scoreListener;

	/**
	 * Compares every entry of values, ignoring case, then highlights and scrolls to the match; for
	 * example "4" hits index 2 and selects "3-4分". With no match nothing changes, and a null value
	 * throws.
	 */
	public void selectByValue(String value) {
		for (int i = 0; i < values.length; i++) {
			if (value.equalsIgnoreCase(values[i])) {
				adapter.select(i);
				listView.setSelection(i);
			}
		}
	}

}
