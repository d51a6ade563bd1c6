/*
 * On click, asks the fragment to show its cart popup, passing the fragment's current context.
 */
package app.shop;

import android.view.View;

class ShowCartClickListener
implements View.OnClickListener
{
    final ShopGoodsFragment popup;

    ShowCartClickListener(final ShopGoodsFragment popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(final View v) {
        this.popup.showCartPopup(this.popup.getContext());
    }
}
