/*
 * Applies ChaoshiActivity's background results. List outcomes end the loading state and the list's
 * refresh, then either fill the adapter or show a toast. Messages 16385 to 16388 each carry an
 * AdItem in obj for one of the four advert views.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.util.StringUtils;
import com.veldaza.android.activity.AdItem;

class ChaoshiActivityHandler extends Handler {

	final ChaoshiActivity activity;

	ChaoshiActivityHandler(ChaoshiActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Hands pendingList to the adapter and re-sets it on the list. pageIndex advances only
		// here, after a page is shown; every other case leaves it unchanged.
		case 4097: {
			this.activity.hideLoading();
			this.activity.listView.onRefreshComplete();
			this.activity.channelAdapter.setShops(this.activity.pendingList);
			this.activity.listView.setAdapter(this.activity.channelAdapter);
			this.activity.channelAdapter.notifyDataSetChanged();
			activity.pageIndex++;
		}
			break;

		case 4100: {
			this.activity.hideLoading();
			this.activity.listView.onRefreshComplete();
			this.activity.toast.setText("没有更多商户!");
			this.activity.toast.show();
		}
			break;

		// Notifies the adapter without giving it new shops, then shows a toast.
		case 4096: {
			this.activity.hideLoading();
			this.activity.listView.onRefreshComplete();
			this.activity.channelAdapter.notifyDataSetChanged();
			this.activity.toast.setText("没有合适商户!");
			this.activity.toast.show();
		}
			break;

		// Shows errorMessage, or a fixed fallback text when it is empty.
		case 36865: {
			this.activity.hideLoading();
			this.activity.listView.onRefreshComplete();
			Toast.makeText(this.activity,
					(StringUtils.isEmpty(this.activity.errorMessage)
							? "操作失败，请重新刷新"
							: this.activity.errorMessage),
					Toast.LENGTH_SHORT).show();
		}
			break;

		case 16385: {
			AdItem advert = (AdItem) msg.obj;
			this.activity.loadAdvertImage(advert, this.activity.adv1View);
		}
			break;

		case 16386: {
			AdItem advert = (AdItem) msg.obj;
			this.activity.loadAdvertImage(advert, this.activity.adv2View);
		}
			break;

		case 16387: {
			AdItem advert = (AdItem) msg.obj;
			this.activity.loadAdvertImage(advert, this.activity.adv3View);
		}
			break;

		case 16388: {
			AdItem advert = (AdItem) msg.obj;
			this.activity.loadAdvertImage(advert, this.activity.adv4View);
		}
			break;

		// Builds each header section only when its list is non-null and non-empty; a missing list
		// just skips that section.
		case 4098: {
			this.activity.hideLoading();
			if (this.activity.advertList != null
					&& this.activity.advertList.size() > 0) {
				this.activity.initAdverts();
			}

			if (this.activity.storeGoodsList != null
					&& this.activity.storeGoodsList.size() > 0) {
				this.activity.showStoreGoods();
			}

			if (this.activity.goodsClassList != null
					&& this.activity.goodsClassList.size() > 0) {
				this.activity.showGoodsClasses();
			}
		}
			break;
		}
	}
}
