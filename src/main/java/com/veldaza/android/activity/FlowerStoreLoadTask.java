/*
 * Background task that fetches store info into storeJson and reports by message: 4001 for
 * non-empty data, and 9001 for null, empty or a thrown exception.
 */
package com.veldaza.android.activity;

class FlowerStoreLoadTask implements Runnable {
    final FlowerStoreAct store;

    FlowerStoreLoadTask(FlowerStoreAct store) {
        this.store = store;
    }

    @Override
    public void run() {
        try {
            // storeJson is assigned before any message is sent, so the handler can read it when
            // 4001 arrives.
            store.storeJson = store.fetchStoreInfo();
            if (store.storeJson != null && store.storeJson.length() > 0) {
                store.handler.sendEmptyMessage(4001);
            } else {
                store.handler.sendEmptyMessage(9001);
            }
        } catch (Exception e) {
            store.handler.sendEmptyMessage(9001);
        }
    }
}
