/*
 * Click handler that closes the host's spec dialog when it exists and is showing; otherwise a
 * click does nothing.
 */
package app.adapter;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
    final GoodsAdapter2 host;

    DismissPopupListener(GoodsAdapter2 productactivity) {
        host = productactivity;
    }

    @Override
    public void onClick(View view) {
        if (host.specDialog != null && host.specDialog.isShowing()) {
            host.specDialog.dismiss();
        }
    }
}
