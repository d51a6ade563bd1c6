/*
 * Filters the goods list when a category is tapped. Holders whose title text equals the part of
 * the tapped entry before its first comma stay visible, and every other holder is set to GONE.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.adapter.ChooseAdapter;
import app.adapter.GoodsCartAdapter;

import java.util.Iterator;

class CategoryItemClickListener implements ChooseAdapter.OnItemClickListener {
    private final MerchantDetailHandler handler;

    CategoryItemClickListener(MerchantDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Entries are comma-separated strings. For example "Drinks,12" gives "Drinks" as the match
        // key, and an entry with no comma is used whole.
        String[] fields = ((String) this.handler.activity.categoryNames.get(position)).split(",");
        Iterator it = this.handler.activity.goodsHolders.iterator();
        while (it.hasNext()) {
            GoodsCartAdapter.GoodsViewHolder holder = (GoodsCartAdapter.GoodsViewHolder) it.next();
            if (holder.titleView.getText().toString().equals(fields[0])) {
                holder.itemView.setVisibility(View.VISIBLE);
                continue;
            }
            holder.itemView.setVisibility(View.GONE);
        }
    }
}
