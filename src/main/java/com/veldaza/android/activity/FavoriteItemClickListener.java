/*
 * Opens the merchant detail screen for the tapped favorite, passing its id, its name, its send
 * price as a string, and a favorite flag of 1.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final MyFavoriteActivity activity;

    FavoriteItemClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        ApiModels.Favorite favorite = (ApiModels.Favorite) activity.favorites.get(position);
        Intent intent = new Intent(activity, MerchantDetail2Activity.class);
        intent.putExtra("merchantID", favorite.id);
        // sendPrice is put as a String extra, so the receiving screen has to read it with
        // getStringExtra.
        intent.putExtra("Send_Price", String.valueOf(favorite.sendPrice));
        intent.putExtra("StoreName", favorite.name);
        intent.putExtra("favorite", 1);
        activity.startActivity(intent);
    }
}
