/*
 * Confirming the nickname change first shows the loading indicator, then starts a new thread
 * running MyNnameUpdateTask, which keeps the setNickname call off the UI thread.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class MyNnameConfirmListener implements DialogInterface.OnClickListener {
    final MyNnameSaveListener owner;

    MyNnameConfirmListener(MyNnameSaveListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.showLoading();
        Thread updateThread = new Thread(new MyNnameUpdateTask(this));
        updateThread.start();
    }
}
