/*
 * Logs out by clearing every entry through the activity's preferences editor, committing, and then
 * closing the info screen.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final LogoutClickListener owner;

    LogoutConfirmListener(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // clear() takes effect only once commit() runs.
        owner.activity.editor.clear();
        owner.activity.editor.commit();
        owner.activity.finish();
    }
}
