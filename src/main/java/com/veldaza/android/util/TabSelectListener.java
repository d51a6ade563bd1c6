package com.veldaza.android.util;

import android.view.View;

import app.adapter.ChooseAdapter;
import app.adapter.GoodsCartAdapter;

import java.util.Iterator;

/** 监听Tab点击 */
class TabSelectListener implements ChooseAdapter.OnItemClickListener {

	final Shop_show shop;
	TabSelectListener(  Shop_show shop){
		this.shop=shop;
	}

	@Override
	public void onItemClick(View view, int position) {
		// position indexes shop.categories, so it must be within that list's range.
		// A category is "StoreCid,Name": the name is shown, the id is matched against each row.
		String[] category = shop.categories.get(position).toString().split(",");
		shop.freightView.setText(category[category.length - 1]);
		for (Iterator it=shop.goodsList.iterator();it.hasNext(); ){
			GoodsCartAdapter.GoodsViewHolder holder =(GoodsCartAdapter.GoodsViewHolder) it.next(); 
			// Only rows whose title text equals the chosen category stay visible; all others are
			// set to GONE.
			if ( holder.titleView.getText().toString().equals(category[0])) {
				holder.itemView.setVisibility(View.VISIBLE);
			} else {
				holder.itemView.setVisibility(View.GONE);
			}
		}

	}
}
