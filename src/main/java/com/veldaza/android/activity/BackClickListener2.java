/*
 * Closes BoxCapacityActivity by calling finish when the bound view is clicked; no result is set.
 */
package com.veldaza.android.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
   final BoxCapacityActivity activity;

   BackClickListener2(BoxCapacityActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}
