/*
 * Switches the goods list to a tapped category.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

import app.model.ChannelClass;

class ChaoshiListCategoryClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ChaoshiListActivity activity;

    ChaoshiListCategoryClickListener(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.classList != null && activity.classList.size() > 0) {
            // The tapped position indexes classList directly, so the grid must show classList in
            // the same order. Paging restarts at 1 before loadClasses, so the new category is
            // fetched from its first page.
            ChannelClass selected = (ChannelClass)activity.classList.get(position);
            if (selected != null) {
                activity.classId = selected.id;
                activity.pageIndex = 1;
                activity.loadClasses();
            }
        }
    }
}
