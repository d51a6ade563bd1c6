/*
 * Shows a two-page swipeable help guide with a row of dot indicators. The "isFirst" flag is read
 * in onCreate and immediately overwritten with false, so only the very first launch sees true. On
 * that run, the first scroll-state change while on the last page opens MainActivity and closes the
 * guide. Tapping the second page closes the guide on any run.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldaza.android.R;

import java.util.ArrayList;

public class FunctionHelpActivity extends BaseActivity{
	/**
	 * Set from the position that onPageScrolled reports.
	 */
	private int currentPage = 0;
	/**
	 * Counts scroll-state changes while on the last page; going back to an earlier page resets it,
	 * so only the first change on the last page does anything.
	 */
	private int endSwipeCount = 0;
	private SharedPreferences prefs ;
	private SharedPreferences.Editor prefsEditor;
	private boolean isFirst = true;

	private ViewPager guidePager;
	private ArrayList guideViews;
	
	private ViewGroup rootView;
	private ImageView[] indicators;
	private ViewGroup indicatorGroup;
	private ImageView indicatorView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = getSharedPreferences("FunctionHelp",MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Reads the flag before overwriting it; commit writes synchronously, so later launches
		// read false.
		isFirst = prefs.getBoolean("isFirst", true);
		prefsEditor.putBoolean("isFirst", false);
		prefsEditor.commit();
		LayoutInflater inf = getLayoutInflater();
		guideViews = new ArrayList();
		View v1 = inf.inflate(R.layout.help1, null);
		guideViews.add(v1);
		View v2 =  inf.inflate(R.layout.help2, null);
		// A tap anywhere on the second page closes the guide, whatever the flag held.
		v2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		guideViews.add(v2);
		// One dot per page, so the indicator count follows the number of guide views.
		indicators = new ImageView[guideViews.size()]; 
		rootView = (ViewGroup)inf.inflate(R.layout.functionhelp,null);
		indicatorGroup =(ViewGroup) rootView.findViewById(R.id.viewGroup);
		guidePager = (ViewPager)rootView.findViewById(R.id.guidePages);//layout中放置的 ViewPager
		for(int i=0;i<guideViews.size();i++){
			indicatorView = new ImageView(this);
			LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			l_params.setMargins(5, 5, 5, 5);
			indicatorView.setLayoutParams(l_params);
			indicators[i] = indicatorView;
			// Dot 0 starts focused because the pager opens on page 0.
			if(i == 0){
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			}else{
				indicators[i].setBackgroundResource(R.drawable.page_indicator2);
			}
			indicatorGroup.addView(indicators[i]);
		}
		// The root layout is inflated by hand above so that the dots can be added before it
		// becomes the content view.
		setContentView(rootView);
		guidePager.setAdapter(new GuidePagerAdapter());//绑定适配器
		guidePager.setOnPageChangeListener(new GuidePageChangeListener());//页面改变监听事件
	}
	
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Each scroll state change (dragging, settling, idle) counts, so a single swipe on the
			// last page triggers the check.
			if(currentPage == guideViews.size() - 1) {
				endSwipeCount++;
				if(endSwipeCount == 1){
					// isFirst holds the flag as read in onCreate, so on the first run MainActivity
					// opens here.
					if(isFirst){
						prefsEditor.putBoolean("isFirst", false);
						prefsEditor.commit();
						Intent intent = new Intent(FunctionHelpActivity.this,MainActivity.class);
						startActivity(intent);
						finish();	
					}
				}
			}else{
				// Leaving the last page clears the count, so a later return can trigger again.
				endSwipeCount = 0;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			currentPage = arg0;
		}

		@Override
		public void onPageSelected(int arg0) {
			// Marks the chosen page's dot focused and sets every other dot to the unfocused image.
			for(int i = 0; i < indicators.length; i++){
				indicators[arg0].setBackgroundResource(R.drawable.page_indicator_focused);
				if(arg0 != i){
					indicators[i].setBackgroundResource(R.drawable.page_indicator2);			
				}
			}
		}
	}	
	class GuidePagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			
			return guideViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the stored views themselves, so an identity check is enough.
			return arg0 == arg1;
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		//从当前container中删除指定位置（position）的View 
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager)arg0).removeView((View)guideViews.get(arg1));
		}
		//做了两件事，第一：将当前视图添加到container中，第二：返回当前View
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView((View)guideViews.get(arg1));				 
			// The same inflated view objects are added and removed again, never rebuilt.
			return guideViews.get(arg1);
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no state across recreation.
			return null;
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {	
		}
	}
}
