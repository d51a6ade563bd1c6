/*
 * Returns the window alpha to 1 whenever the popup is dismissed, whatever closed it.
 */
package com.veldaza.android.activity;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
final GuigeChooseActiity activity;
 PopupDismissListener3(GuigeChooseActiity guigeChooseActiity) { this.activity = guigeChooseActiity; }
@Override
public void onDismiss() {
    activity.setWindowAlpha(1f);
}
}
