/*
 * Dismisses the login prompt when its cancel button is pressed, without opening the login screen.
 */
package app.shop;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FavoriteClickListener listener;

    CancelDialogListener(FavoriteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
