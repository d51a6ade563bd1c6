/*
 * Opens EgouDetailActivity for the tapped promotion. The list position indexes storeList directly,
 * which matches the GroupBuyAdapter that EGouHandler builds from that list. The promotion's
 * goodsId is passed as GoodsID, with flag set to 1.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EGouItemClickListener implements AdapterView.OnItemClickListener {
    final EGouActivity owner;

    EGouItemClickListener(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApiModels.Promotion promotion = (ApiModels.Promotion) owner.storeList.get(position);
        Intent intent = new Intent(owner, EgouDetailActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("GoodsID", promotion.goodsId);
        owner.startActivity(intent);
    }
}
