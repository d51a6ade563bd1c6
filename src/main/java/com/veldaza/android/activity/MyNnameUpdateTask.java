/*
 * Background step of the nickname change: it calls setNickname with memberId and the trimmed field
 * text. Any exception posts 4099, so the handler hides the loading indicator and asks the user to
 * check the network.
 */
package com.veldaza.android.activity;

class MyNnameUpdateTask implements Runnable {
    final MyNnameConfirmListener owner;

    MyNnameUpdateTask(MyNnameConfirmListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.owner.activity.setNickname(this.owner.owner.activity.memberId, this.owner.owner.activity.nameEdit.getText().toString().trim());
        } catch(Exception e) {
            this.owner.owner.activity.handler.sendEmptyMessage(4099);
        }
    }
}
