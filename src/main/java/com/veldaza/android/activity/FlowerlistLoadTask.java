package com.veldaza.android.activity;

import com.veldaza.android.util.ListPages;
import com.veldaza.android.util.ShopDataLoader;

import java.util.List;

/**
 * Loads categories on demand, then one page of goods. Results are sent as 16388 (categories),
 * 16384 (empty), 16385 (page) or 36865 (error).
 */
class FlowerlistLoadTask implements Runnable {
    final FlowerlistActivity activity;

    FlowerlistLoadTask(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Load the store's categories once if they are not cached yet
            if (ShopDataLoader.categoryMap == null || ShopDataLoader.categoryMap.get(Integer.valueOf(activity.storeId)) == null
                    || ((List) ShopDataLoader.categoryMap.get(Integer.valueOf(activity.storeId))).size() == 0) {
                ShopDataLoader.loadChannelCategories(activity.channelId, activity.storeId);
            }
            // Filter tabs are built only once, on the first load where this store has non-empty
            // categories. firstLoad then blocks repeats.
            if (!(ShopDataLoader.categoryMap == null || ShopDataLoader.categoryMap.get(Integer.valueOf(activity.storeId)) == null || ((List) ShopDataLoader.categoryMap.get(Integer.valueOf(activity.storeId))).size() <= 0 || !activity.reload)) {
                activity.handler.sendEmptyMessage(16388);
                activity.reload = false;
            }
            List tempList = activity.requestGoods(activity.pageIndex, activity.classId);
            // An empty page is reported as 16384 even past page 1, and pageIndex is not advanced.
            if (tempList == null || tempList.size() <= 0) {
                activity.handler.sendEmptyMessage(16384);
                return;
            }
            // Page 1 replaces the list; the list is changed on the UI thread, where the adapter
            // reads it.
            ListPages.post(activity.handler, activity.goodsList, tempList, activity.pageIndex == 1);
            activity.handler.sendEmptyMessage(16385);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
