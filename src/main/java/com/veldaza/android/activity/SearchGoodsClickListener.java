/*
 * Opens a detail screen for a tapped goods result, taken from activity.goodsList by position.
 * Items whose discount is 1 open NewShopcontentActivity with their shop and goods ids. All others
 * open FlowerDetailActivity by GoodsID with flag -1.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.shop.GoodsItem;

class SearchGoodsClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchGoodsClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes goodsList directly by row position, so the list rows must match goodsList one to
		// one.
		GoodsItem item = (GoodsItem) this.activity.goodsList
				.get(position);
		if (item != null) {
			Intent intent;
			// intValue() unboxes discount, so a null discount throws NullPointerException here.
			if (item.discount.intValue() == 1) {
				intent = new Intent();
				intent.putExtra("merchantID", item.shopId);
				intent.putExtra("goodsid", item.goodsId);
				intent.setClass(this.activity, NewShopcontentActivity.class);
				this.activity.startActivity(intent);
			} else {
				intent = new Intent(this.activity, FlowerDetailActivity.class);
				intent.putExtra("GoodsID", item.goodsId);
				intent.putExtra("flag", -1);
				this.activity.startActivity(intent);
			}
		}

	}
}
