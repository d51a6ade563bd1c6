/*
 * Shows a horizontal row of toggle-button tabs and drops one shared PopupWindow below the row,
 * holding the content of the tab at currentIndex. initTabs wraps each content view in a holder
 * sized to 70% of the display height and adds a tab button for it. toggleContent creates the popup
 * on first use and then opens or closes it to match the toggle button's checked state. Opening
 * calls onStop on the content's first child if that child implements ReloadCallback, and closing
 * calls onStart through restoreTabState. Which dismiss listener the popup holds decides whether a
 * close ends there or reopens the popup at once.
 */
package com.veldaza.android.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veldaza.android.R;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	/**
	 * Both popup sizes come from the Activity's default display in initView, so the context must
	 * be an Activity; popupHeight also sets the content height, e.g. a height of 1920 gives 1344.
	 */
	private int popupWidth;
	private int popupHeight;

	/** 选择栏数 */
	private final int mode = 0;
	
	/** 搜索栏控件 */
	ToggleButton toggleButton;
	
	/** 上下文 */
	private Context context;
	
	/** 创建或获取的popup */
	private PopupWindow popupWindow;
	
	/** 所有显示的内容(view) */
	private ArrayList contentViews = new ArrayList();
	
	/** 所有页签按钮 */
	private ArrayList tabButtons = new ArrayList();

	/**
	 * Index into contentViews that showPopup, restoreTabState and the popup's first creation all
	 * read; it is package-visible and is only read in this class.
	 */
	int currentIndex;

	/** 选择后的监听 */
	public interface OnTabSelectedListener{
		void onTabSelected(int num);
	}
	
	OnTabSelectedListener tabSelectedListener;

	/** Popup closed from outside (e.g. a touch outside it): uncheck the tab and restart its content. */
	private final PopupWindow.OnDismissListener outsideDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			// Checks isChecked so a close that has already been handled does not restart the
			// content twice: dismissPopup and the unchecked branch of toggleContent leave the
			// button unchecked before closing and call restoreTabState themselves.
			if (toggleButton != null && toggleButton.isChecked()) {
				toggleButton.setChecked(false);
				restoreTabState();
			}
		}
	};

	public ExpandTabView(Context context) {
		super(context);
		initView(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/** 设置控件选择栏的名字 */
	public void setTabTitle(String tabTitle,int id){
		// Ids at or beyond the tab count are ignored; a negative id makes ArrayList.get throw.
		if (id < tabButtons.size()) {
			ToggleButton button = (ToggleButton) tabButtons.get(id);
			button.setText(tabTitle);
		}
	}

	/** 空实现 */
	public void resetTabTitle(String tabTitle){
	}

	public String getTabTitle(int id){
		// Returns an empty string when id is out of range or the button has no text; a negative id
		// throws, as in setTabTitle.
		if (id < tabButtons.size() && ((ToggleButton) tabButtons.get(id)).getText() != null) {
			return ((ToggleButton) tabButtons.get(id)).getText().toString();
		}
		return "";
	}

	/** 初始化 页签 */
	public void initTabs(ArrayList tabs,ArrayList contents){
		// Nothing is built without a context, which initView sets from each constructor.
		if(context != null){
			LayoutInflater from = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// For content i the button is tagged i and the holder 0; a 1-pixel divider follows
			// every tab but the last, so three contents give button, divider, button, divider,
			// button.
			for (int i = 0; i < contents.size(); i++) {
				RelativeLayout cotentHolder = new RelativeLayout(context);
				
				int width = RelativeLayout.LayoutParams.MATCH_PARENT;
				int height = (int) (popupHeight * 0.7);
				
				RelativeLayout.LayoutParams contentMarginParams = new RelativeLayout.LayoutParams(width, height);
				contentMarginParams.leftMargin = 0;
				contentMarginParams.rightMargin = 0;
				cotentHolder.removeAllViews();
				ToggleButton toggleButton = (ToggleButton) from.inflate(
						R.layout.toggle_button, this, false);
				// A content that already has a parent is neither wrapped nor given a tab, yet the
				// listeners below are still set on the unattached holder and button.
				if ( ((View)contents.get(i)).getParent() == null) {
					cotentHolder.addView((View)contents.get(i), contentMarginParams);
					contentViews.add(cotentHolder);
					cotentHolder.setTag(0);
					addView(toggleButton);
					TextView split = new TextView(context);
					split.setBackgroundResource(R.drawable.choosebar_line);
					if(i < contents.size() -1){
						addView(split, new LayoutParams(1, LayoutParams.FILL_PARENT));
					}
					tabButtons.add(toggleButton);
					toggleButton.setTag(i);
				}
 				cotentHolder.setOnClickListener(new ExpandTabHideListener(this));
		 		cotentHolder.setBackgroundColor(context.getResources().getColor(R.color.popu_back_ground));
				toggleButton.setOnClickListener(new ExpandTabToggleListener(this));
			}
		}
	}
	
	/** 改变页签内容 */
	public void replaceTabContent(int index,View view){
		// Wraps view in a new holder with the same 70% height and background as initTabs, puts it
		// in place of the holder at index, and appends a fresh tab button tagged index to the end
		// of the row.
		if(context != null){
			removeView((View) tabButtons.get(2));
			tabButtons.remove(2);
			LayoutInflater from = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			
				RelativeLayout cotentHolder = new RelativeLayout(context);
				
				int width = RelativeLayout.LayoutParams.MATCH_PARENT;
				int height = (int) (popupHeight * 0.7);
				
				RelativeLayout.LayoutParams contentMarginParams = new RelativeLayout.LayoutParams(width, height);
				contentMarginParams.leftMargin = 0;
				contentMarginParams.rightMargin = 0;
				
				ToggleButton toggleButton = (ToggleButton) from.inflate(
						R.layout.toggle_button, this, false);
				
				cotentHolder.addView(view, contentMarginParams);
				
				// Removing and then adding at the same index keeps every other holder at its
				// position, which the button tags depend on.
				contentViews.remove(index);
				contentViews.add(index, cotentHolder);
				cotentHolder.setTag(0);
				addView(toggleButton);
				tabButtons.add(toggleButton);
				toggleButton.setTag(index);
 				cotentHolder.setOnClickListener(new ExpandTabDismissListener(this));
		 		cotentHolder.setBackgroundColor(context.getResources().getColor(R.color.popu_back_ground));
				toggleButton.setOnClickListener(new ExpandTabCheckListener(this));
		}
	}

	final void toggleContent() {
		// The popup is created on the first toggle, starting with the holder at currentIndex, and
		// is reused afterwards; showPopup swaps its content when the index differs.
		if (null == popupWindow) {
			popupWindow = new PopupWindow((View) contentViews.get(currentIndex),
					popupWidth, popupHeight);
			
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(outsideDismissListener);
		}
		// Reads the toggleButton field, so that field must refer to the pressed tab's button
		// before this runs.
		if (toggleButton.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(currentIndex);
			} else {
				// Checked while already showing: the popup is closed with this view as dismiss
				// listener, so onDismiss reopens it with the content for currentIndex and then
				// puts back outsideDismissListener.
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
				restoreTabState();
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				restoreTabState();
			}
		}
	}

	private void showPopup(int index) {
		
		// Calls onStop on the content at currentIndex before showing; restoreTabState makes the
		// matching onStart call.
		RelativeLayout mViewGroup = (RelativeLayout) contentViews.get(currentIndex);
		View view = mViewGroup.getChildAt(0);
		if (view instanceof ReloadCallback) {
			((ReloadCallback)view).onStop();
		}
		// 重新定位popWindow
		if (popupWindow.getContentView() != contentViews.get(index)) {
				popupWindow.setContentView((View) contentViews.get(index));
		}
		// Anchored directly under this bar with no offset.
		popupWindow.showAsDropDown(this, 0, 0);
	}

	/** 隐藏 */
	public boolean dismissPopup(){
		// Returns true only when a showing popup was closed; the button is unchecked first so
		// outsideDismissListener skips its own restore.
		if (popupWindow != null && popupWindow.isShowing()) {
			if (toggleButton != null) {
				toggleButton.setChecked(false);
			}
			popupWindow.dismiss();
			restoreTabState();
			return true;
		}
		return false;
	}

	private void restoreTabState() {

		// Only the holder's first child is checked, which is the content view that initTabs or
		// replaceTabContent put there.
		RelativeLayout mViewGroup = (RelativeLayout) contentViews.get(currentIndex);
		View view = mViewGroup.getChildAt(0);
		if (view instanceof ReloadCallback) {
			((ReloadCallback)view).onStart();
		}
	}

	/** 初始化 */
	private void initView(Context context) {
		this.context = context;
		// The cast throws ClassCastException for any context that is not an Activity.
		popupWidth = ((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth();
		popupHeight = ((Activity)this.context).getWindowManager().getDefaultDisplay().getHeight();
		// HORIZONTAL lays the tab buttons and dividers out in one row.
		setOrientation(HORIZONTAL);
		
	}

	// 设置tab选中
	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		tabSelectedListener = listener;
	}

	/**
	 * 当popWindow消失时
	 */
	@Override
	public void onDismiss() {
		// Reopens the popup for currentIndex and then puts back the default listener, so only the
		// dismiss requested in toggleContent leads to a reopen.
		showPopup(currentIndex);
		popupWindow.setOnDismissListener(outsideDismissListener);
	}
}
