/*
 * Two-way refresh listener for the address list: pulling down reloads from page 1, pulling up
 * loads the page after the last one loaded.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddressRefreshListener implements PullToRefreshBase.OnRefreshListener2{
		
		final MyAddrActivity activity;
		
		AddressRefreshListener(MyAddrActivity activity){
			this.activity=activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			activity.page = 1;
			activity.refreshAddresses();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pull-up keeps the page counter that AddressHandler advances after each successful
			// load.
			activity.refreshAddresses();
		}
		
	}
