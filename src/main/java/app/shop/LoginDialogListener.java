/*
 * Opens the login screen from the login prompt and closes the prompt; FavoriteClickListener reads
 * the new member ID from prefs on the next tap.
 */
package app.shop;

import android.content.DialogInterface;
import android.content.Intent;

import com.veldaza.android.activity.LoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final FavoriteClickListener listener;

    LoginDialogListener(FavoriteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.listener.fragment.getActivity(), LoginActivity.class);
        this.listener.fragment.startActivity(intent);
        dialogInterface.dismiss();
    }
}
