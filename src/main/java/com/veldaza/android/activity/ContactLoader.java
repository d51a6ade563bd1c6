/*
 * Background loader for the contact picker. When the static contact list is empty it reads the
 * phone book and both SIM providers, sorts the result and indexes where each initial letter
 * starts. It then reports to activity.handler with 4097 on success or 4098 when nothing was found.
 */
package com.veldaza.android.activity;

import java.util.Collections;
import java.util.HashMap;

import app.model.SortableName;
import com.veldaza.android.util.PinyinInitials;

class ContactLoader implements Runnable {
   final SelectPhoneNumberActivity activity;

   ContactLoader(SelectPhoneNumberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // The list is static, so once filled it is reused on later openings and only 4097 is sent.
      if (SelectPhoneNumberActivity.contacts == null
            || SelectPhoneNumberActivity.contacts.size() == 0) {
         activity.loadPhoneNumbers();
         activity.loadFromUri("content://icc/adn");
         activity.loadFromUri("content://sim/adn");

         if (SelectPhoneNumberActivity.contacts != null
               && SelectPhoneNumberActivity.contacts.size() > 0) {
            // SideBarLetterListener looks up the sidebar letter in this map to decide where to
            // jump the list.
            SelectPhoneNumberActivity.selectedMap = new HashMap<String, Integer>();
            Collections.sort(SelectPhoneNumberActivity.contacts);
            // remember the first position of each initial letter
            for (int i = 0; i < SelectPhoneNumberActivity.contacts.size(); i++) {
               // The letter is the first character of the upper-cased initials that PinyinInitials
               // gives for the contact's name.
               String currentLetter = (new StringBuilder(String.valueOf(PinyinInitials
                     .toInitials(((SortableName) SelectPhoneNumberActivity.contacts.get(i)).name)
                     .toUpperCase().substring(0, 1).charAt(0)))).toString()
                     .toUpperCase();
               // For i = 0 there is no previous contact, so the empty string makes the first
               // contact's letter always recorded.
               String previewStr = (i - 1) >= 0 ? (new StringBuilder(String
                     .valueOf(PinyinInitials
                           .toInitials(((SortableName) SelectPhoneNumberActivity.contacts
                                 .get(i - 1)).name).toUpperCase()
                           .substring(0, 1).charAt(0)))).toString()
                     .toUpperCase() : "";
               // With sorted initials A, A, B the map gets A→0 and B→2. It records the start of
               // each run of equal letters, so it relies on the sort keeping equal letters
               // together; a letter appearing in two separate runs keeps the later start.
               if (!previewStr.equals(currentLetter)) {
                  SelectPhoneNumberActivity.selectedMap.put(currentLetter, i);
               }
            }

            activity.handler.sendEmptyMessage(4097);
         } else {
            activity.handler.sendEmptyMessage(4098);
         }
      } else {
         activity.handler.sendEmptyMessage(4097);
      }
   }
}
