/*
 * Holds the trimmed phone and content captured at click time, so later edits to the fields do not
 * change what is sent. It calls submitFeedback off the UI thread, and any exception posts 2.
 */
package com.veldaza.android.activity;

class MyYjfkSubmitTask implements Runnable {
    final MyYjfkSubmitListener owner;
    private final String phone;
    private final String content;

    MyYjfkSubmitTask(MyYjfkSubmitListener owner, String phone, String content) {
        super();
        this.owner = owner;
        this.phone = phone;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            this.owner.owner.submitFeedback(this.phone, this.content);
        } catch(Exception e) {
            this.owner.owner.handler.sendEmptyMessage(2);
        }
    }
}
