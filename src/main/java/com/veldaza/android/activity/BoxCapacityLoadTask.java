/*
 * Fills the activity's capacities list on a worker thread and reports the outcome to its handler
 * as a message code. The codes are 4097 when entries arrived, 4098 when the list is null or empty,
 * and 4099 when fetching throws.
 */
package com.veldaza.android.activity;

class BoxCapacityLoadTask implements Runnable {
    final BoxCapacityActivity activity;

    BoxCapacityLoadTask(BoxCapacityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.capacities = this.activity.fetchCapacities();
            if ((activity.capacities != null)
                    && (activity.capacities.size() > 0)) {
                // Prepend an "any size" entry
                ApiModels.BoxCapacity bctemp = new ApiModels.BoxCapacity();
                // Id -1 marks the no-limit choice; the item click listener passes it back like any
                // real id.
                bctemp.capacityId = -1;
                bctemp.capacityDesc = "不限";
                activity.capacities.add(0, bctemp);
                activity.handler.sendEmptyMessage(4097);
                return;
            }
            activity.handler.sendEmptyMessage(4098);
            return;
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(4099);
        }
    }
}
