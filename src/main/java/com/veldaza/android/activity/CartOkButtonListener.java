/*
 * EGouHandler sets this on the popup pay button once the cart total reaches deliveryFee. A click
 * opens MainActivity, checks the static cart radio button and closes EGouActivity.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class CartOkButtonListener implements View.OnClickListener {
    final EGouHandler owner;

    CartOkButtonListener(EGouHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.owner, MainActivity.class);
        owner.owner.startActivity(intent);
        MainActivity.carRadio.setChecked(true);
        owner.owner.finish();
    }
}
