/*
 * Worker that calls updateNickName with the activity's memberId, the typed nickname and the
 * activity's newNickName value; any exception posts 4099, which closes the screen with a network
 * toast.
 */
package com.veldaza.android.activity;

class ResetNickNameRunnable implements Runnable {
    private final String newNickName;
    final ResetNickNameClickListener activity;

    ResetNickNameRunnable(ResetNickNameClickListener activity, String newNickName){
        this.activity = activity;
        this.newNickName = newNickName;
    }
    @Override
    public void run() {
        try {
            activity.activity.updateNickName(activity.activity.memberId,newNickName,activity.activity.newNickName);
        } catch (Exception e) {
            activity.activity.handler.sendEmptyMessage(4099);
        }
    }

}
