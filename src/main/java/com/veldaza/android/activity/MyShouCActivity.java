/*
 * Two-tab screen over a ViewPager, with GoodsFragment at page 0 and ProductFragment at page 1,
 * plus a cursor image under the selected tab. Tab clicks only change the pager's page;
 * PageChangeListener then moves the cursor and recolours the titles, so taps and swipes take the
 * same path. PageChangeListener computes its step from offset and lineWidth when it is
 * constructed, so it must be created after initViewPager has set them.
 */
package com.veldaza.android.activity;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldaza.android.R;

import app.shop.GoodsFragment;
import app.shop.ProductFragment;

import java.util.ArrayList;

public class MyShouCActivity extends BaseActivity {

	private ViewPager viewPager;
	private int offset = 0;
	// 动画图片加载宽度
	private int lineWidth;
	private ImageView line;

	private ArrayList fragmentsList;
	// 头标
	private TextView goodsTv, shopTv;
	private ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_shouc_page);
		initTabs();
		initViewPager();

		back = (ImageButton) findViewById(R.id.ib_back);
		back.setOnClickListener(new MyShouCBackListener(this));

	}

	public void initTabs() {
		goodsTv = (TextView) findViewById(R.id.goodstv);
		// Each tab carries its page index: 0 for goodsTv, 1 for shopTv.
		goodsTv.setOnClickListener(new TabClickListener(0));

		shopTv = (TextView) findViewById(R.id.shoptv);
		shopTv.setOnClickListener(new TabClickListener(1));

	}

	/*
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.favviewpager);
		line = (ImageView) findViewById(R.id.cursor);

		// 初始化动画图片
		lineWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.order_line).getWidth();
		// 获取当前屏幕的宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor under the first half of the screen. For example, a 1080 px screen and
		// a 200 px line give (540 − 200) / 2 = 170.
		offset = (dm.widthPixels / 2 - lineWidth) / 2;
		// 图片矩阵，画布平移offset个单位
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		line.setImageMatrix(matrix);

		fragmentsList = new ArrayList();
		GoodsFragment goods = new GoodsFragment();
		ProductFragment product = new ProductFragment();

		fragmentsList.add(goods);
		fragmentsList.add(product);

		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
				fragmentsList));

		// The listener is not attached yet, so no onPageSelected call colours the first tab here.
		viewPager.setCurrentItem(0); // 初始化
		viewPager.setOnPageChangeListener(new PageChangeListener());// 监听事件

	}

	/**
	 * The selected tab gets tabtitlecolor and the other gets titletextcolor; flags other than 0
	 * and 1 change nothing.
	 */
	private void updateTabColors(int flag) {
		switch (flag) {
		case 0:
			goodsTv.setTextColor(getResources()
					.getColor(R.color.tabtitlecolor));
			shopTv.setTextColor(getResources().getColor(R.color.titletextcolor));
			break;
		case 1:
			goodsTv.setTextColor(getResources().getColor(
					R.color.titletextcolor));
			shopTv.setTextColor(getResources().getColor(R.color.tabtitlecolor));
			break;

		default:
			break;
		}
	}

	public class TabClickListener implements View.OnClickListener {
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	// 页卡切换监听
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * One tab's width in pixels. With the example above it is 170 × 2 + 200 = 540, half the
		 * screen.
		 */
		private int one = offset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageSelected(int arg0) {
			// Start and end are both one × page, and fillAfter holds the cursor there; page 1 puts
			// it 540 px right in the example.
			Animation animation = new TranslateAnimation(one * arg0,
					one * arg0, 0, 0);
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(500);
			line.startAnimation(animation);
			updateTabColors(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * Serves the fragments in list order, so the page index equals the tab index.
	 */
	class FragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {

		ArrayList fragmentsList;

		public FragmentAdapter(FragmentManager fm, ArrayList list) {
			super(fm);
			fragmentsList = list;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return (Fragment) fragmentsList.get(position);
		}

	}

}
