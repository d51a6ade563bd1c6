/*
 * Periodic tick of the banner auto-scroll: while the host activity is alive and auto-scrolling is
 * on, it asks the pager's handler either to advance a page or to wait another interval.
 */
package com.veldaza.android.lib;

 class AutoScroller  implements Runnable{
	final CycleViewPager pager;
	
	AutoScroller(CycleViewPager a_viewPager){
		this.pager=a_viewPager;
	}
	
	@Override
	public void run() {
		if (null !=pager.getActivity()&& ! pager.getActivity().isFinishing()  && pager.autoScrolling) {
			if (System.currentTimeMillis() - pager.lastScrollTime > pager.scrollInterval - 500) { 
				pager.handler.sendEmptyMessage(pager.scrollMessage); 
			} else { 
				pager.handler.sendEmptyMessage(pager.resumeMessage); 
			} 
		} 
	} 
}
