/*
 * Removes all of the member's favorites on a background thread and, on success, sends code 4102 so
 * the handler empties the list.
 */
package com.veldaza.android.activity;

class ClearFavoriteTask implements Runnable {

    final ClearConfirmListener owner;

    ClearFavoriteTask(ClearConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            boolean result = owner.owner.activity.removeAllFavorites(owner.owner.activity.memberId, owner.owner.activity.password);
            // A false result or an exception sends nothing, so the list on screen stays as it is.
            if (result) {
                owner.owner.activity.handler.sendEmptyMessage(4102);
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
