package com.veldaza.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.veldaza.android.R;

import app.shop.ShopDetailFragment;
import app.shop.ShopGoodsFragment;

/**
 * Pager adapter with two pages.
 */
class MerchantDetailPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	// returns the fragment for the given page
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		// The "position" is the id of the checked tab button: MerchantDetail2Activity passes it to
		// instantiateItem, so the switch is on view ids.
		case R.id.tab_detail:
			fragment = ShopDetailFragment.newInstance(activity.merchantId, activity.storeName);
			break;
		case R.id.tab_cate:
			fragment = ShopGoodsFragment.newInstance(activity.merchantId, activity.storeName, activity.sendPrice);
			break;
		default:
			fragment = ShopGoodsFragment.newInstance(activity.merchantId, activity.storeName, activity.sendPrice);
		}
		return fragment;
	}

	// number of pages
	@Override
	public int getCount() {
		return 2;
	}

	MerchantDetailPagerAdapter(MerchantDetail2Activity activity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	final MerchantDetail2Activity activity;
}
