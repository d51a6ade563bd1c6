/*
 * Jumps the contact list to the first contact under the sidebar letter, using the selectedMap that
 * ContactLoader built. It also flashes the letter in an overlay that hideOverlayTask hides 1.5
 * seconds later.
 */
package com.veldaza.android.activity;

import android.view.View;

import com.veldaza.android.util.OwnListView;

class SideBarLetterListener implements OwnListView.OnLetterChangeListener {
   final SelectPhoneNumberActivity activity;

   SideBarLetterListener(SelectPhoneNumberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLetterChanged(String letter) {
      if (SelectPhoneNumberActivity.selectedMap.get(letter) != null) {
         final int selection = (Integer) SelectPhoneNumberActivity.selectedMap.get(letter);
         activity.listView.setSelection(selection);
         activity.overlayView.setText(letter);
         activity.overlayView.setVisibility(View.VISIBLE);
         // Removing the pending hide first restarts the 1.5 second delay, so quick letter changes
         // keep the overlay visible.
         activity.handler.removeCallbacks(activity.hideOverlayTask);
         activity.handler.postDelayed(activity.hideOverlayTask, 1500L);
      } else {
         // A letter with no contacts still shows the overlay but leaves the list where it is, and
         // earlier hides stay scheduled.
         activity.overlayView.setText(letter);
         activity.overlayView.setVisibility(View.VISIBLE);
         activity.handler.postDelayed(activity.hideOverlayTask, 1500L);
      }
   }
}
