/*
 * Receives search outcomes and dismisses the loading indicator before handling any code, including
 * unknown ones. Code 4097 shows errorMessage as a toast, or a default text when errorMessage is
 * empty.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import app.util.StringUtils;

class SearchHandler extends Handler {
	final SearchActivity activity;

	SearchHandler(SearchActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.dismissLoading();
		switch (msg.what) {
		// 4096 means the result lists were filled: shows the stores and the goods.
		case 4096:
			this.activity.showShops();
			this.activity.showGoods();
			break;
		case 4097:
			// StringUtils.isEmpty chooses the fallback text when errorMessage is empty.
			String errMsg = StringUtils.isEmpty(this.activity.errorMessage) ? "请求失败！请刷新"
					: this.activity.errorMessage;
			Toast.makeText(this.activity, errMsg, Toast.LENGTH_SHORT).show();
		}

	}
}
