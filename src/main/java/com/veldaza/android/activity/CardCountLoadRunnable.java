/*
 * Fetches the next page of cards on a worker thread. pageIndex is advanced before fetchCards and
 * stepped back on an exception, so a failed attempt leaves it unchanged. Results go to the handler
 * as 8193 with the count in arg1, 8194 when empty, and 8195 on failure.
 */
package com.veldaza.android.activity;

import android.os.Message;

class CardCountLoadRunnable implements Runnable {

	final CardActivity activity;

	CardCountLoadRunnable(CardActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.pageIndex += 1;
		Message message = new Message();

		try {
			this.activity.cards = this.activity.fetchCards();

			if (this.activity.cards == null || this.activity.cards.size() <= 0) {
				message.what = 8194;
				this.activity.handler.sendMessage(message);
			} else {
				message.what = 8193;
				message.arg1 = this.activity.cards.size();
				this.activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			this.activity.pageIndex -= 1;
			message.what = 8195;
			this.activity.handler.sendMessage(message);
		}
	}
}
