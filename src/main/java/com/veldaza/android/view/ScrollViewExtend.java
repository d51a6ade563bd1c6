/*
 * Applies the same sideways-gesture check as ScrollExtend: travel since ACTION_DOWN is summed, and
 * while horizontal travel exceeds vertical travel the ScrollView does not intercept. It also
 * forwards over-scroll reports to an OnOverScrollListener registered through
 * setOnOverScrollListener.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 防止左右滑动时上下移动
 * 
 */
public class ScrollViewExtend extends ScrollView {

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float totalDy;
	private float totalDx;
	private float lastX;
	private float lastY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// Absolute values accumulate, so a zig-zag counts in full; equal totals are left to
			// the ScrollView's own decision.
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			totalDx += dx;
			totalDy += dy;
			lastX = x;
			lastY = y;
			// 横向滑动为主时不拦截
			if (totalDx > totalDy) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// No callback is made at scroll position 0 or without a listener; clampedY tells the
		// listener whether the vertical scroll hit a limit.
		if (scrollY != 0 && listener != null) {
			listener.onScrolledToEdge(clampedY);
		}
	}

	/**
	 * 滚动边界监听
	 */
	public interface OnOverScrollListener {
		void onScrolledToEdge(boolean clampedY);
	}

	private OnOverScrollListener listener;

	public void setOnOverScrollListener(OnOverScrollListener listener) {
		this.listener = listener;
	}

}
