/*
 * Item listener that makes the tapped address the default one, asynchronously, through
 * MyAddrActivity.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener{

		final MyAddrActivity activity;
		
		AddressItemClickListener(MyAddrActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions are offset by one from addressList: position 0 has no entry and is
			// ignored, and position 3 maps to index 2.
			if (position - 1 == -1) { // 简单过滤
				return;
			}
			if (position - 1 < activity.addressList.size()) {
				activity.setDefaultAddressAsync(position - 1);
			}
		}
		
	}
