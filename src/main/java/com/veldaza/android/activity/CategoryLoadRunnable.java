package com.veldaza.android.activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Loads goods grouped by category; each key is added to categoryNames and its goods to pendingItems,
 * then 8197 builds the lists.
 */
class CategoryLoadRunnable implements Runnable {
    private final MerchantDetailActivity activity;

    CategoryLoadRunnable(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.goodsByCategory = this.activity.fetchGoodsByCategory(this.activity.merchantId);
            Set keys;
            // size() is called before the null check, so a null map throws and is caught below; an
            // empty map sends nothing.
            if((this.activity.goodsByCategory.size() > 0) && (this.activity.goodsByCategory != null)){
                keys = this.activity.goodsByCategory.keySet();
                this.activity.pendingItems = new ArrayList<>();

                String category;
                for (Iterator it = keys.iterator(); it.hasNext(); ) {
                    category = (String) it.next();
                    // categoryNames is not cleared here, so running this again adds each category a
                    // second time.
                    this.activity.categoryNames.add(category);
                    this.activity.pendingItems.addAll((Collection) this.activity.goodsByCategory.get(category));
                }
                this.activity.messageHandler.sendEmptyMessage(8197);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
