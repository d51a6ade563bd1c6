/*
 * Click handler for banner pages. It reports the item at currentPosition - 1, since position 0 is
 * the leading wrap-around page in loop mode.
 */
package com.veldaza.android.lib;

import android.view.View;

import app.model.HomeBanner;

 class ItemClickListener  implements View.OnClickListener{
	
	final CycleViewPager pager;
	
	ItemClickListener(CycleViewPager a_owner){
		this.pager=a_owner;
	}
	
	 @Override
    public void onClick( View a_v) { 
        pager.itemClickListener.onBannerClick((HomeBanner) pager.items .get(pager.currentPosition -1),
        		pager.currentPosition ,a_v);
    } 
}
