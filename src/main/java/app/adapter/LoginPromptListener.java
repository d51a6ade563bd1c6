/*
 * Confirm button of the login prompt: it opens the login screen through the context of the ticket
 * adapter that owns the buy listener, then dismisses the prompt.
 */
package app.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.veldaza.android.activity.LoginActivity;

// 登录提示框的监听器。
class LoginPromptListener implements DialogInterface.OnClickListener {
    final TicketBuyListener buyListener;

    LoginPromptListener(TicketBuyListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter's context is reached through the buy listener, the only reference this class
        // holds.
        Intent intent = new Intent(buyListener.adapter.context, LoginActivity.class);
        buyListener.adapter.context.startActivity(intent);
        dialog.dismiss();
    }
}
