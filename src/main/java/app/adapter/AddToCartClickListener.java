package app.adapter;

import android.view.View;

class AddToCartClickListener implements View.OnClickListener {
    final ProductActivity host;

    AddToCartClickListener(ProductActivity productactivity) {
        host = productactivity;
    }

    @Override
    public void onClick(View view) {
        if (!host.loading) {
            host.changeCount(null, host.currentGood, 1, host.selectedSpec);
        }
    }
}
