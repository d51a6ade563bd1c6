/*
 * Applies results that the address worker runnables post to MyAddrActivity's list, adapter, list
 * view and empty layout. Every message first calls dismissLoading, and its what code then picks
 * the step. 4096 adds a page of addresses taken from msg.obj. 4099 and 4100 end a refresh without
 * new data, and 4101 shows the empty layout. 4097 and 4098 restart paging from page 1.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class AddressHandler extends Handler{
		
		final MyAddrActivity activity;
		
		AddressHandler(MyAddrActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			activity.dismissLoading();
			switch (msg.what) {
			case 4096:
				// On page 1 the list is cleared first, so a pull-down refresh replaces the old
				// entries instead of appending duplicates.
				if (activity.page == 1) {
					activity.addressList.clear();
				}
				activity.addressList.addAll((java.util.List) msg.obj);
				activity.listView.onRefreshComplete();
				activity.emptyLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				// A new adapter is built and attached only for the first page; later pages reuse
				// the existing adapter and only notify it.
				if (activity.page == 1) {
					activity.adapter = activity.new AddressAdapter(
							activity, activity.addressList
					);
					activity.listView.setAdapter(activity.adapter);
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.adapter.notifyDataSetChanged();
				}
				// page advances only after a successful load, so the next pull-up asks for the
				// following page; e.g. after page 1 loads, page becomes 2.
				activity.page++;
				break;
			case 4100:
				activity.listView.onRefreshComplete();
				Toast.makeText(activity, "请检查网络连接!", Toast.LENGTH_SHORT)
						.show();
				break;
			case 4101:
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				break;
			case 4099:
				activity.listView.onRefreshComplete();
				activity.adapter.notifyDataSetChanged();
				Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT)
						.show();
				break;
			case 4097:
				// page is reset to 1 before refreshAddresses, so that a later 4096 result is
				// treated as the first page and replaces the list.
				activity.page = 1;
				activity.refreshAddresses();
				activity.adapter.notifyDataSetChanged();
				Toast.makeText(activity, "设置默认地址成功", Toast.LENGTH_SHORT).show();
				break;
			case 4098:
				activity.page = 1;
				activity.refreshAddresses();
				Toast.makeText(activity, "删除地址成功", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	}
