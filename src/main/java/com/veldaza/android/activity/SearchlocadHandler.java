/*
 * Turns SearchlocadActivity message codes into UI work. Code 1 builds an AddressAdapter over the
 * current addresses and shows it, and 4 closes the activity. Codes 2, 5, 12291 and 12293 show
 * toasts. Any other code does nothing, including 3, which SearchlocadLoadTask sends for an empty
 * list.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SearchlocadHandler extends Handler {
	final SearchlocadActivity activity;

	SearchlocadHandler(SearchlocadActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			this.activity.addressAdapter = this.activity.new AddressAdapter(
					this.activity, this.activity.addresses);
			this.activity.addressListView.setAdapter(this.activity.addressAdapter);
			this.activity.addressAdapter.notifyDataSetChanged();
			break;
		case 2:
			Toast.makeText(this.activity, "设置默认地址成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		case 4:
			this.activity.finish();
			break;
		case 5:
			Toast.makeText(this.activity, "操作异常！请重新操作", Toast.LENGTH_SHORT).show();
			break;
		case 12291:
			Toast.makeText(this.activity, "定位失败", Toast.LENGTH_SHORT).show();
			break;
		case 12293:
			Toast.makeText(this.activity, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
		}

	}
}
