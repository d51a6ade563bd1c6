package com.veldaza.android.activity;

import android.view.View;

import app.adapter.ChooseAdapter;
import app.adapter.GoodsCartAdapter;

import java.util.Iterator;

/**
 * Filters the goods list to one category when a category entry is tapped.
 */
class CategoryItemClickListener implements ChooseAdapter.OnItemClickListener {
    private final MerchantDetailHandler handler;

    CategoryItemClickListener(MerchantDetailHandler paramMerchantDetailHandler) {
        this.handler = paramMerchantDetailHandler;
    }

    @Override
    public void onItemClick(View paramView, int paramInt) {
        // A category entry is a comma-separated string and the first field is the name; for
        // "Drinks,3", only items titled "Drinks" stay visible.
        String[] arrayOfString = ((String) this.handler.activity.categoryNames.get(paramInt)).split(",");
        Iterator localIterator = this.handler.activity.goodsHolders.iterator();
        while (localIterator.hasNext()) {
            GoodsCartAdapter.GoodsViewHolder localGoodsViewHolder = (GoodsCartAdapter.GoodsViewHolder) localIterator.next();
            if (localGoodsViewHolder.titleView.getText().toString().equals(arrayOfString[0])) {
                // 0 is VISIBLE and 8 is GONE, so hidden items take no space.
                localGoodsViewHolder.itemView.setVisibility(0);
                continue;
            }
            localGoodsViewHolder.itemView.setVisibility(8);
        }
    }
}
