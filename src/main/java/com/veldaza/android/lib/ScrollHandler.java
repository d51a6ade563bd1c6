/*
 * Carries out auto-scroll ticks on the pager's handler. A scroll message advances one page unless
 * the user is dragging. Both message kinds reschedule the AutoScroller task one interval later.
 */
package com.veldaza.android.lib;

import android.content.Context;
import android.os.Message;

 class ScrollHandler extends ContextHandler{
	final CycleViewPager pager;
	
	ScrollHandler(CycleViewPager a_owner ,Context a_context){
		 super(a_context);
		 this.pager=a_owner;
	}
	  @Override
	  public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        if (msg.what == pager.scrollMessage
	                && pager. imageViews.size() != 0) {
	            if (! pager.dragging) {
	                int lastPosition = pager. imageViews.size() + 1;
	                // The next page wraps to 0 after the last index. In loop mode, landing on the
	                // trailing page is mapped back to page 1 by onPageSelected and the settle
	                // handling.
	                int newPosition = (pager. currentPosition + 1)
	                        % pager. imageViews.size();
	                 pager. viewPager.setCurrentItem(newPosition, true);
	                if (newPosition == lastPosition) { 
	                    pager. viewPager.setCurrentItem(1, false);
	                }
	            }
	             pager.lastScrollTime = System.currentTimeMillis();
	             // Removing the callback before posting keeps only one tick pending, so repeated
	             // messages cannot stack timers.
	             pager. handler.removeCallbacks(pager. autoScrollTask);
	             pager. handler.postDelayed(pager. autoScrollTask,
	                    pager. scrollInterval);
	        } else if (msg.what == pager.resumeMessage
	                && pager. imageViews.size() != 0) {
	             pager. handler.removeCallbacks(pager. autoScrollTask);
	             pager. handler.postDelayed(pager. autoScrollTask,
	                    pager. scrollInterval);
	        }
	    }
}
