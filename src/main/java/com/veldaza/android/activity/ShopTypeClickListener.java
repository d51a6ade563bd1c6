/*
 * Click listener that hides shopLayout and shows addLinLayout. It then swaps two views: showView
 * becomes visible, while hideView becomes invisible but keeps its layout space.
 */
package com.veldaza.android.activity;

import android.view.View;

class ShopTypeClickListener implements View.OnClickListener{
		
		final MerchantDetailActivity activity;
		private final View showView;
		private final View hideView;
		
		ShopTypeClickListener(MerchantDetailActivity activity,View showView,View hideView){
			this.activity=activity;
			this.showView=showView;
			this.hideView=hideView;
		}

		@Override
		public void onClick(View view) {
			activity.shopLayout.setVisibility(View.GONE);
			activity.addLinLayout.setVisibility(View.VISIBLE);
			showView.setVisibility(View.VISIBLE);
			hideView.setVisibility(View.INVISIBLE);
		}
		
	}
