/*
 * Click listener that opens MyAddrNewActivity to edit an address. It takes the Address from the
 * tag of the given ImageView and passes it as the addrdata extra.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import address.Address;

class EditAddressClickListener implements View.OnClickListener{
		
		final MyAddrActivity.AddressAdapter adapter;
		
		private final ImageView imageView;
		
		EditAddressClickListener(MyAddrActivity.AddressAdapter adapter,ImageView imageView){
			this.adapter=adapter;
			this.imageView=imageView;
		}

		@Override
		public void onClick(View view) {
			// 编辑地址
			Address address = (Address) imageView.getTag();
			// The ImageView's tag must hold an Address or the cast throws, and putExtra accepts it
			// only as a Serializable or Parcelable value.
			Intent intent = new Intent(adapter.activity,MyAddrNewActivity.class);
			intent.putExtra("addrdata", address);
			adapter.activity.startActivity(intent);
		}
		
	}
