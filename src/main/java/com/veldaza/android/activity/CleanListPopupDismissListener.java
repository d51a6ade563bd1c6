/*
 * Sets the window alpha back to 1.0 when the popup is dismissed.
 */
package com.veldaza.android.activity;

class CleanListPopupDismissListener implements android.widget.PopupWindow.OnDismissListener {

    final CleanListActivity activity;

    CleanListPopupDismissListener(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0F);
    }
}
