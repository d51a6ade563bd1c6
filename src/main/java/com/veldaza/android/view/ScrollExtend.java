/*
 * ScrollView that stops claiming a gesture for vertical scrolling once its sideways travel exceeds
 * its up-and-down travel, so a child keeps the horizontal swipe. Travel is summed from ACTION_DOWN
 * in the fields below.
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
public class ScrollExtend extends ScrollView {

    private float totalDy;
    private float totalDx;
    
    public ScrollExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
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
                // Absolute deltas accumulate, so back-and-forth motion still counts in full. For
                // example, two moves of (5,2) give totalDx 10 against totalDy 4, so the gesture is
                // not intercepted. Equal totals fall through to the ScrollView.
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = x;
                lastY = y;
                // 横向滑动为主时不拦截
                if(totalDx > totalDy){
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
