/*
 * Background task that fetches the addresses for activity.page and reports to the handler. It
 * posts the list with 4096, 4099 for an empty later page, 4101 for an empty first page and 4100 on
 * an exception.
 */
package com.veldaza.android.activity;

import java.util.List;

import address.Address;

class LoadAddressesRunnable implements Runnable{
		final MyAddrActivity activity;
		
		LoadAddressesRunnable(MyAddrActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void run() {
			try {
				List<Address> addrList = activity.fetchAddressList(activity.page);
				if (addrList != null && addrList.size() > 0) {
					// The shown list is changed on the UI thread, by the handler.
					activity.handler.sendMessage(activity.handler.obtainMessage(4096, addrList));
				} else {
					// An empty page 1 means there are no addresses at all, while an empty later
					// page only means paging has reached the end.
					if (activity.page != 1) {
						activity.handler.sendEmptyMessage(4099);
					} else {
						activity.handler.sendEmptyMessage(4101);
					}
				}
			} catch (Exception e) {
				activity.handler.sendEmptyMessage(4100);
			}
		}
		
	}
