package com.veldaza.android.activity;

/**
 * When an item quantity changes, refresh the list and recompute cart totals.
 */
class CleanListCartChangeListener implements com.veldaza.android.activity.CartListenerHolder.CartSyncListener {

    final CleanListActivity activity;

    CleanListCartChangeListener(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void onQuantityChanged(int newQuantity) {
        activity.adapter.refresh();
        activity.handler.sendEmptyMessage(1002);
    }
}
