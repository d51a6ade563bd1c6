/*
 * When the PopupWindow it is attached to is dismissed, sets the fragment's window alpha back to
 * 1.0f, which is fully opaque.
 */
package app.shop;

import android.widget.PopupWindow;

class PopupDismissListener2
implements PopupWindow.OnDismissListener
{
    final ShopGoodsFragment popup;

    PopupDismissListener2(final ShopGoodsFragment popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        this.popup.setWindowAlpha(1.0f);
    }
}
