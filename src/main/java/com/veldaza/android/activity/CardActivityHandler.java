/*
 * Applies the card loaders' results to CardActivity. Every message first dismisses the loading
 * dialog, so no outcome leaves it showing.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;

import app.adapter.CardListAdapter;

class CardActivityHandler extends Handler {

	final CardActivity activity;

	CardActivityHandler(CardActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.dismissLoading();
		int messageWhat = msg.what;

		switch (messageWhat) {
		case 4097: {
			this.activity.loadMoreCards();
		}
			break;

		case 8193: {
			// arg1 carries the batch size: 10 or more keeps the footer, while 7 cards, for
			// example, hides it.
			if (msg.arg1 >= 10) {
				this.activity.showFooter();
			} else {
				this.activity.hideFooter();
			}

			// Page 1 gets a new adapter over pendingCards; later pages append the fetched cards to
			// that same list and notify the existing adapter.
			if (this.activity.pageIndex == 1) {
				this.activity.cardLoader = new CardListAdapter(this.activity,
						this.activity.pendingCards);
				this.activity.cardList.setAdapter(this.activity.cardLoader);
			} else {
				this.activity.pendingCards.addAll(this.activity.cards);
				this.activity.cardLoader.notifyDataSetChanged();
			}
		}
			break;

		case 8194: {
			this.activity.hideFooter();
		}
			break;

		case 8195: {
			this.activity.hideFooter();
		}
			break;

		case 8196: {
			this.activity.initFilterTabs();
			this.activity.setFilterListeners();
		}
			break;
		}
	}
}
