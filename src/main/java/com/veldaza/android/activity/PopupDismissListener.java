/*
 * When the PopupWindow it is attached to is dismissed, restores EGouActivity's window alpha to
 * 1.0, fully opaque.
 */
package com.veldaza.android.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final EGouActivity owner;

    PopupDismissListener(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.setWindowAlpha(1.0F);
    }
}
