/*
 * Checks that the home banner pager, with five pages for three banners, wraps at both ends and
 * that a tap opens the banner actually on screen. tapAfterSwipe selects a page and steps the clock
 * frame by frame so the scroll settles. It then clicks the child whose left edge matches the
 * scroll position and returns the intent that click started.
 */
package com.veldaza.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veldaza.android.BackendTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HssBannerTest extends BackendTestBase {

	/** Scrolls the banner pager to the page, then taps the page on screen; returns what that opened. */
	private static Intent tapAfterSwipe(Hss home, int page) {
		ViewPager pager = home.cycleViewPager.getViewPager();
		pager.setCurrentItem(page);
		// Sixty frames of 16 ms, about a second in all, each moving the scroller on through
		// computeScroll.
		for (int frame = 0; frame < 60; frame++) { // the frames that move the page into place
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The child whose left edge equals scrollX is the page currently shown.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void loopedBannerTapOpensTheBannerOnScreen() {
		Hss home = Robolectric.buildActivity(Hss.class).setup().get();
		until(() -> home.cycleViewPager != null && home.cycleViewPager.getViewPager().getAdapter() != null);
		assertEquals(5, home.cycleViewPager.getViewPager().getAdapter().getCount());

		// Back from the first banner wraps to the last one (an article).
		Intent opened = tapAfterSwipe(home, 0);
		assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
		// Selecting end page 0 leaves the pager on page 3.
		assertEquals(3, home.cycleViewPager.getViewPager().getCurrentItem());

		// On past the last banner wraps to the first one (a shop).
		opened = tapAfterSwipe(home, 4);
		assertEquals(NewShopcontentActivity.class.getName(), opened.getComponent().getClassName());
		// Page 4 wraps to the first banner, which opens merchant 1.
		assertEquals(1, opened.getIntExtra("merchantID", 0));

		opened = tapAfterSwipe(home, 2);
		assertEquals(Topic_Seller.class.getName(), opened.getComponent().getClassName());
	}
}
