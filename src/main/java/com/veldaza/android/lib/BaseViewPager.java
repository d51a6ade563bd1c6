/*
 * ViewPager whose swipe gesture can be switched off, and which always claims its touch stream so
 * that an enclosing scrolling parent cannot take over a drag.
 */
package com.veldaza.android.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

	private boolean swipeEnabled = true;

	public BaseViewPager(Context a_content) {
		super(a_content);
	}

	public BaseViewPager(Context a_content, AttributeSet a_attrSet) {
		super(a_content, a_attrSet);
	}

	public void setSwipeEnabled(boolean a_enabled) {
		this.swipeEnabled = a_enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent a_event) {
		if (this.swipeEnabled) {
			return super.onInterceptTouchEvent(a_event);
		} else {
			return false;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// This runs even while swiping is disabled, so outer scrollers still never intercept
		// touches that start on this pager.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}
