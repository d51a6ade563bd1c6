/*
 * Prepares CardActivity in one worker pass. It first loads ShopDataLoader's shared area map if
 * that map is null or empty, and sends 8196 once areas exist so the filter tabs get built. It then
 * fetches cards into pendingCards and reports 8193, 8194 or 8195 in the same way as the other card
 * loaders.
 */
package com.veldaza.android.activity;

import android.os.Message;

import com.veldaza.android.util.ShopDataLoader;

class CardPrefetchRunnable implements Runnable {

	final CardActivity activity;

	CardPrefetchRunnable(CardActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();

		try {
			if (ShopDataLoader.areaMap == null || ShopDataLoader.areaMap.size() == 0) {
				ShopDataLoader.loadAreas();
			}

			if (ShopDataLoader.areaMap != null && ShopDataLoader.areaMap.size() > 0) {
				this.activity.handler.sendEmptyMessage(8196);
			}

			this.activity.pendingCards = this.activity.fetchCards();

			if (this.activity.pendingCards == null || this.activity.pendingCards.size() <= 0) {
				this.activity.handler.sendEmptyMessage(8194);
			} else {
				message.what = 8193;
				message.arg1 = this.activity.pendingCards.size();
				this.activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			this.activity.handler.sendEmptyMessage(8195);
		}
	}
}
