/*
 * Worker that calls updateName with the activity's memberId, the typed name and the activity's
 * newName value; any exception posts 4099, which closes the screen with a network toast.
 */
package com.veldaza.android.activity;

class ResetMemberNameRunnable implements Runnable {
    private final String newName;
    final ResetMemberNameClickListener activity;

    ResetMemberNameRunnable(ResetMemberNameClickListener activity, String newName){
        this.activity = activity;
        this.newName = newName;
    }
    @Override
    public void run() {
        try {
            activity.activity.updateName(activity.activity.memberId,newName,activity.activity.newName);
        } catch (Exception e) {
            activity.activity.handler.sendEmptyMessage(4099);
        }
    }

}
