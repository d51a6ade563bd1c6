/*
 * Click handler that calls the host's changeCount with its current good, a count of 1 and its
 * selected spec, ignoring clicks while the host is loading.
 */
package app.adapter;

import android.view.View;

class AddToCartClickListener implements View.OnClickListener {
    final GoodsAdapter2 host;

    AddToCartClickListener(GoodsAdapter2 productactivity) {
        host = productactivity;
    }

    @Override
    public void onClick(View view) {
        if (!host.loading) {
            host.changeCount(null, host.currentGood, 1, host.selectedSpec);
        }
    }
}
