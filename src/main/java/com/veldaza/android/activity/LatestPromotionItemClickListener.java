/*
 * Opens PromotionDetailActivity for a tapped row, passing the newsId of the NewsItem at that
 * position as the newsID extra. The click position is used directly as an index into promotions.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LatestPromotionItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent2 = new Intent(activity, PromotionDetailActivity.class);
		intent2.putExtra("newsID", ((ApiModels.NewsItem) activity.promotions.get(position)).newsId);
		activity.startActivity(intent2);
	}

	LatestPromotionItemClickListener(LatestPromotionActivity activity) {
		this.activity = activity;
	}

	final LatestPromotionActivity activity;
}
