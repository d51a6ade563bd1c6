/*
 * Dialog button listener that only dismisses its dialog; the ticket buy listener uses it for the
 * cancel button of the login prompt.
 */
package app.adapter;

import android.content.DialogInterface;

// 对话框取消按钮的监听器。
class CancelDialogListener implements DialogInterface.OnClickListener {
    final TicketBuyListener buyListener;

    CancelDialogListener(TicketBuyListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
