/*
 * Loads one goods page for CleanListActivity off the UI thread. It first fetches the channel
 * categories when ShopDataLoader has none cached for storeId. It posts 16385 or 16384 for the
 * page, then 16388 once if categories exist on the first load, and then 1002 so the cart bar is
 * redrawn. Any exception posts only 36865 and skips every later step.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ListPages;
import com.veldaza.android.util.ShopDataLoader;

class CleanListLoadGoodsTask implements Runnable {

    final CleanListActivity activity;

    CleanListLoadGoodsTask(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            // A null map, a missing entry or an empty list each cause loadChannelCategories to run
            // before the goods fetch.
            if (ShopDataLoader.categoryMap == null
                    || ShopDataLoader.categoryMap.get(activity.storeId) == null
                    || ((java.util.List) ShopDataLoader.categoryMap.get(Integer.valueOf(activity.storeId)))
                    .size() == 0) {
                ShopDataLoader
                        .loadChannelCategories(activity.channelId, activity.storeId);
            }
            java.util.List items = activity
                    .fetchGoods(activity.pageIndex, activity.goodsClassId);
            if (items != null && items.size() > 0) {
                // The last argument is true only for page 1.
                ListPages.post(activity.handler, activity.goodsList, items, activity.pageIndex == 1);
                activity.handler.sendEmptyMessage(16385);
            } else {
                activity.handler.sendEmptyMessage(16384);
            }

            if (ShopDataLoader.categoryMap != null && ShopDataLoader.categoryMap.get(
                    activity.storeId) != null && ((java.util.List) ShopDataLoader.categoryMap
                    .get(activity.storeId)).size() > 0) {
                // Filter tabs are built only on the first load with categories, then never again;
                // sent after the first page so a preset class loads after it, not alongside it.
                if (activity.firstLoad) {
                    activity.handler.sendEmptyMessage(16388);
                    activity.firstLoad = false;
                }
            }
            activity.handler.sendEmptyMessage(1002); // 更新价格
        } catch (Exception ex) {
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
