package app.adapter;

import android.view.View;

/**
 * Closes the spec dialog only if it exists and is showing, so repeated clicks do nothing.
 */
class DismissPopupListener implements View.OnClickListener {
    final ProductActivity host;

    DismissPopupListener(ProductActivity productactivity) {
        host = productactivity;
    }

    @Override
    public void onClick(View view) {
        if (host.specDialog != null && host.specDialog.isShowing()) {
            host.specDialog.dismiss();
        }
    }
}
