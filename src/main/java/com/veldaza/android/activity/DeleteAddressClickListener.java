/*
 * Click listener for an address row that calls setDefaultAddressAsync on the adapter's activity
 * for the stored position.
 */
package com.veldaza.android.activity;

import android.view.View;

class DeleteAddressClickListener implements View.OnClickListener{
		
		final MyAddrActivity.AddressAdapter adapter;
		
		private final int position;
		
		DeleteAddressClickListener(MyAddrActivity.AddressAdapter adapter,int position){
			this.adapter=adapter;
			this.position=position;
		}

		@Override
		public void onClick(View view) {
			adapter.activity.setDefaultAddressAsync(position);
		}
		
	}
