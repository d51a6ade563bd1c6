/*
 * Adds load-more to SwipeRefreshLayout by acting as the scroll listener of its first ListView
 * child: when a scroll stops with the last row visible and no refresh is running, onLoad is
 * called. setColors and setRefreshListener pass straight to the base class.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh layout around a ListView that can also report when the list is scrolled to its
 * last row ("load more").
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	public interface OnLoadListener {
		void onLoad();
	}

	private OnLoadListener loadListener;

	public RefreshLayout(Context context) {
		super(context);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes color resource ids for the refresh spinner. */
	public void setColors(int[] colorResIds) {
		// The array is passed as the varargs of setColorSchemeResources.
		setColorSchemeResources(colorResIds);
	}

	public void setRefreshListener(OnRefreshListener listener) {
		setOnRefreshListener(listener);
	}

	/**
	 * A non-null listener is told when the ListView inside this layout shows its last row; null
	 * turns load-more off.
	 */
	public void setLoadListener(OnLoadListener listener) {
		this.loadListener = listener;
		// Only direct children are searched, so this must be called after the ListView is added; a
		// null listener leaves the scroll listener attached, but onScrollStateChanged then does
		// nothing.
		if (listener != null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child instanceof ListView) {
					((ListView) child).setOnScrollListener(this);
					break;
				}
			}
		}
	}

	/** Reported when a scroll comes to rest with the last row on screen. */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// E.g. 20 rows with last visible position 19 trigger once per scroll that ends there; an
		// empty list never triggers, and isRefreshing blocks a load during pull-to-refresh.
		if (loadListener != null && scrollState == SCROLL_STATE_IDLE && !isRefreshing()
				&& view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadListener.onLoad();
		}
	}

	/**
	 * Left empty: only the idle state matters.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
