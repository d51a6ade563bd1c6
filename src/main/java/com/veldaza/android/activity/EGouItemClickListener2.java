/*
 * Item click handler for EGouActivity: the clicked position indexes goodsList, whose entries are
 * cast to ApiModels.ChannelClass, and a non-null entry opens FlowerlistActivity for that class.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EGouItemClickListener2 implements AdapterView.OnItemClickListener {

    final EGouActivity activity;

    EGouItemClickListener2(EGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView par, View v, int id, long lon) {
        // The third parameter is the adapter position despite its name; every goodsList entry must
        // be a ChannelClass or null, or the cast throws ClassCastException.
        ApiModels.ChannelClass channelClass = (ApiModels.ChannelClass) activity.goodsList.get(id);
        // A null entry is skipped, so tapping it does nothing.
        if (channelClass != null) {
            Intent intent = new Intent();
            intent.putExtra("classname", channelClass.className);
            intent.putExtra("classid", channelClass.id);
            // These five store extras match the ones EGouFlowerClickListener sends, so both entry
            // points give FlowerlistActivity the same store context.
            intent.putExtra("AreaID", activity.storeType);
            intent.putExtra("ChannelID", activity.channelId);
            intent.putExtra("storeId", activity.shopId);
            intent.putExtra("Send_Price", activity.deliveryFee);
            intent.putExtra("StoreName", activity.storeName);
            intent.setClass(activity, FlowerlistActivity.class);
            activity.startActivity(intent);
        }
    }
}
