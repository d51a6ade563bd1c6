/*
 * Fragment that shows a swiping banner of image views with a row of dot indicators, optional
 * wrap-around looping and timed auto-advance. setData fills pages and indicators and needs the
 * views inflated in onCreateView; setAutoScrolling needs the handler created there too. In loop
 * mode, page 0 stands in for page last-1 and the last page for page 1; onPageSelected and
 * onPageScrollStateChanged together jump silently from such a copy to its real page.
 * ScrollHandler, AutoScroller and ItemClickListener read this class's package fields directly.
 */
package com.veldaza.android.lib;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.model.HomeBanner;

import com.veldaza.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	BaseViewPager viewPager;
	private FrameLayout contentLayout;

	private ImageView[] indicators;
	private LinearLayout indicatorLayout;

	/**
	 * Page views in adapter order; in loop mode this includes the two wrap-around pages.
	 */
	List imageViews = new ArrayList();
	
	BannerClickListener itemClickListener;
	/**
	 * Banner data, indexed by ItemClickListener with currentPosition - 1.
	 */
	List items;

	/**
	 * Auto-scroll period in milliseconds.
	 */
	int scrollInterval = 5000;
	/**
	 * Adapter index of the page shown; in loop mode it is remapped from a wrap-around page to its
	 * real page.
	 */
	int currentPosition = 0;
	boolean dragging = false;

	private boolean infiniteLoop = false;
	boolean autoScrolling = false;
	/**
	 * Time of the last settled scroll. AutoScroller compares it with scrollInterval so that a tick
	 * soon after a manual swipe only reschedules.
	 */
	long lastScrollTime = 0;
	/**
	 * If set, its swiping is re-enabled whenever this pager settles.
	 */
	private BaseViewPager secondaryPager;

	/**
	 * Message codes for the handler: advance one page, or only reschedule.
	 */
	int scrollMessage = 100;
	int resumeMessage = 101;

	final Runnable autoScrollTask = new AutoScroller(this);
	ContextHandler handler;

	private ImagePagerAdapter adapter;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		View view =LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_contet, null ); 
		this.viewPager=(BaseViewPager) view.findViewById(R.id.viewPager); 
		this.indicatorLayout=(LinearLayout) view.findViewById(R.id.layout_viewpager_indicator); 
		this.contentLayout =(FrameLayout) view.findViewById(R.id.layout_viewager_content); 
		// The handler has to exist before setAutoScrolling posts to it.
		this.handler =new ScrollHandler(this ,getActivity());
		return view;
	}  

	public void setData(List a_imageViews ,List a_items,BannerClickListener a_listener) { 
		this.setData(a_imageViews, a_items, a_listener, 0);
	} 

	public void setData(List a_imageViews,List a_items ,BannerClickListener a_listener,int a_startPosition) { 
		this.itemClickListener =a_listener ;
		this.items =a_items;
		// The list is replaced rather than appended to, and the dots are rebuilt below, so setData
		// can be called again.
		this.imageViews .clear(); 
		// With no images, the whole content area is hidden and nothing else is set up.
		if (a_imageViews.size() != 0) {
			for (Iterator i =a_imageViews.iterator(); i.hasNext();) { 
				ImageView imageView =(ImageView)i.next(); 
				this.imageViews .add(imageView);
			}  
			int indicatorCount =a_imageViews .size(); 
			this .indicators= new  ImageView[indicatorCount ];
			// in loop mode the first and last pages are wrap-around copies without an indicator
			if(infiniteLoop ){
				// For example, 5 views in loop mode give 3 dots.
				indicatorCount -=2 ; 
				this .indicators= new  ImageView[indicatorCount ];
			} 
			indicatorLayout.removeAllViews(); 
			for ( int i =0; i< indicators.length; i++) {
				View ll =LayoutInflater.from(getActivity()).
						inflate(R.layout.view_cycle_viewpager_indicator, null); 
				indicators[i]=(ImageView) ll.findViewById(R.id.image_indicator); 
				indicatorLayout.addView(ll); 
			} 
			this .adapter =  new ImagePagerAdapter();
			updateIndicators(0); 
			this .viewPager.setOffscreenPageLimit(3);
			this .viewPager.setOnPageChangeListener( this);
			this .viewPager.setAdapter(adapter); 
			// The range check uses the full view count. In loop mode the index counts real pages,
			// so 0 becomes adapter item 1, the first page that is not a copy.
			if(a_startPosition <0|| a_startPosition >=a_imageViews .size()) {
				a_startPosition =0; 
			} 
			if(infiniteLoop ){
				a_startPosition =a_startPosition+1; 
			} 
			this .viewPager.setCurrentItem(a_startPosition); 
		} else { 
			this .contentLayout .setVisibility(View.GONE); 
		} 
	} 

	public void positionIndicators() { 
		RelativeLayout.LayoutParams flp =new  RelativeLayout .LayoutParams(ViewGroup.LayoutParams .WRAP_CONTENT, ViewGroup.LayoutParams .WRAP_CONTENT); 
		// These are RelativeLayout rule verbs, so they take effect only when the indicator layout
		// sits in a RelativeLayout.
		flp.addRule(12); 
		flp.addRule(14); 
		this .indicatorLayout.setLayoutParams(flp); 
	} 

	public void setInfiniteLoop(boolean a_type) { 
		this .infiniteLoop = a_type; 
	} 

	public boolean getInfiniteLoop() { 
		return  this .infiniteLoop; 
	} 

	/**
	 * Turning this on also forces loop mode and schedules the first tick one interval later. Call
	 * it before setData so the dot count and start offset use loop mode. Turning it off posts
	 * nothing; the pending tick sees the flag and ends the chain.
	 */
	public void setAutoScrolling(boolean a_flag) { 
		this .autoScrolling = a_flag; 
		this .infiniteLoop = true; 
		if ( this .autoScrolling) {
			handler.postDelayed (autoScrollTask, scrollInterval);
		} 
	} 

	public boolean getAutoScrolling() { 
		return  this .autoScrolling; 
	} 

	public void expandFullHeight() { 
		View fragmentView =getView();
		ViewGroup.LayoutParams layoutParams=fragmentView.getLayoutParams();
		layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
		// Because getItemPosition returns POSITION_NONE, the refresh recreates every page.
		refreshAdapter(); 
	} 

	public void setScrollInterval(int a_interval) {
		this .scrollInterval = a_interval;
	} 

	public void refreshAdapter() {
		if(adapter!=null) {
			adapter.notifyDataSetChanged();
		} 
	} 

	public void hideContent() { 
		this .contentLayout .setVisibility(View.GONE); 
	} 

	public BaseViewPager getViewPager() { 
		return  this .viewPager; 
	} 

	@Override
	public void onPageScrollStateChanged(int a_state) { 
		// State 1 marks a user drag, which ScrollHandler checks so it skips an auto-advance.
		if(a_state ==1) {
			dragging = true; 
		} else { 
			if(a_state ==0) { 
				if (null != secondaryPager) { 
					secondaryPager.setSwipeEnabled(true); 
				} 
				// On settling, the time is stamped and the pager jumps without animation to
				// currentPosition. In loop mode this moves it off a wrap-around page onto the real
				// one.
				lastScrollTime = System .currentTimeMillis();
				viewPager.setCurrentItem(currentPosition, false ); 
			} 
			dragging = false; 
		} 
	} 

	@Override
	public void onPageScrolled( int a_arg0 , float a_arg1 , int a_arg2 ) {
	} 

	@Override
	public void onPageSelected( int a_position) { 
		// Example with 5 views: item 0 maps to 3 and item 4 maps to 1. The dot index is then
		// currentPosition - 1, so items 1 to 3 light dots 0 to 2.
		int lastPosition =imageViews.size() -1; 
		currentPosition =a_position; 
		if(infiniteLoop ){
			if(a_position ==0) {
				currentPosition =(lastPosition -1); 
			} else if(a_position ==lastPosition ){
				currentPosition =1; 
			} 
			a_position = currentPosition -1; 
		} 
		updateIndicators(a_position ); 
	} 

	public void setSwipeEnabled( boolean a_enabled) { 
		this .viewPager.setSwipeEnabled(a_enabled); 
	} 

	public int getCurrentPosition() { 
		return  this . currentPosition; 
	} 

	 private void updateIndicators( int a_index) {
		for ( int i =0; i< this . indicators.length; i++) {
			this . indicators[i].setBackgroundResource(R.drawable.page_indicator);
		} 
		// An index past the last dot leaves every dot unfocused.
		if( this . indicators.length > a_index){
			this . indicators[a_index].setBackgroundResource(R.drawable.page_indicator_focused); 
		} 
	} 

	public interface BannerClickListener { 
		 void onBannerClick(HomeBanner a_banner,int a_position,View a_view); 
	} 

	public void disableSwipe(BaseViewPager a_viewPager ) { 
		// A null pager is ignored.
		if(null != a_viewPager) {
			a_viewPager.setSwipeEnabled(false); 
		} 
	} 

	class ImagePagerAdapter extends PagerAdapter { 

		private ImagePagerAdapter() {
		}
		  
		@Override
		public int getCount() { 
			// The count includes the wrap-around pages, so they are real adapter pages.
			return imageViews.size(); 
		} 
  
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) { 
			return arg0 ==arg1; 
		} 
  
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) { 
			// Pages are the caller's own ImageViews, so destroying only detaches them for reuse.
			container.removeView((View) object); 
		} 

		@Override
		public Object instantiateItem(ViewGroup container, int position) { 
			return createPageView(container ,position);
		}
		
		/**
		 * The same view instance is re-added each time, so a page must be destroyed before it is
		 * instantiated again. A view that still has a parent cannot be added.
		 */
		public View createPageView(ViewGroup a_container ,int a_position){
			ImageView v= (ImageView) imageViews .get(a_position);
	        if(itemClickListener !=null ){
	        	v.setOnClickListener(new  ItemClickListener(CycleViewPager.this)); 
	        }
	        a_container .addView(v);
			return v;
		}
		
		@Override
		public int getItemPosition(Object object) { 
			// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page.
			return  POSITION_NONE; 
		}
	}
}
