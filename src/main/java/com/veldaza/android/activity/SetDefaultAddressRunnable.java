/*
 * Background task that asks the activity to make the address at position the default. A SUCCESS
 * reply, in any case, copies that entry's contact name, phone, id, address text and coordinates
 * into the preference editor, then posts 4097. Any other reply shows a toast on the UI thread, and
 * an exception posts 4100.
 */
package com.veldaza.android.activity;

import android.widget.Toast;

class SetDefaultAddressRunnable implements Runnable{

		final MyAddrActivity activity;
		private final int position;
		
		SetDefaultAddressRunnable(MyAddrActivity activity,int position){
			this.activity=activity;
			this.position=position;
		}
		
		@Override
		public void run() {
			try {
				String rep = activity.setDefaultAddress(position);
				if ("SUCCESS".equalsIgnoreCase(rep)) {
					// 存储本地配置 姓名
					activity.prefsEditor.putString("Consignee",activity.addressList.get(position).linkName);
					// 电话号码
					activity.prefsEditor.putString("Mobile",activity.addressList.get(position).linkTell);
					// ADDRESSID
					activity.prefsEditor.putString("adrssid",activity.addressList.get(position).id + "");
					// 详细地址
					activity.prefsEditor.putString("DetailsAddr",activity.addressList.get(position).linkAddrDesc);
					// 地址
					activity.prefsEditor.putString("address",activity.addressList.get(position).linkAddress);
					// 纬度
					activity.prefsEditor.putString("latitude",activity.addressList.get(position).lat);
					// 经度
					activity.prefsEditor.putString("longitude",activity.addressList.get(position).lng);
					// commit writes the values on this worker thread before 4097 makes the handler
					// reset page to 1 and refresh.
					activity.prefsEditor.commit();
					activity.handler.sendEmptyMessage(4097);
				} else {
					// Toast 只能在主线程显示
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity,"操作异常！请重新操作",Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e) {
				activity.handler.sendEmptyMessage(4100);
			}
		}
		
	}
