package com.veldaza.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.veldaza.android.R;

/**
 * Pager adapter with two pages.
 */
class MerchantDetailPagerAdapter extends android.support.v4.app.ag_2 {

	// returns the fragment for the given page
	@Override
	public Fragment a(int position) {
		Fragment fragment = null;
		switch (position) {
		// The switch compares the page position against view ids. Position 0 or 1 normally matches
		// neither id, so both pages get CategoryFragment unless an id equals 0 or 1.
		case R.id.tab_detail:
			fragment = Fragments.ProductDetailFragment.newInstance(activity.merchantId, activity.storeName);
			break;
		case R.id.tab_cate:
			fragment = Fragments.CategoryFragment.newInstance(activity.merchantId, activity.storeName, activity.sendPrice);
			break;
		default:
			fragment = Fragments.CategoryFragment.newInstance(activity.merchantId, activity.storeName, activity.sendPrice);
		}
		return fragment;
	}

	// number of pages
	@Override
	public int b() {
		return 2;
	}

	MerchantDetailPagerAdapter(MerchantDetail2Activity activity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	final MerchantDetail2Activity activity;
}
