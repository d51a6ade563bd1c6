/*
 * Sets on v a NavigationClickListener, passing the arguments reordered to match that listener's
 * constructor: type, ConductID, context, ChannelID, CoductChannelID.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.view.View;

public class NavigationClickBinder {
  public static void bindNavigationClick(Context context, int CoductType, int ChannelID, int ConductID,
      int CoductChannelID, View v) {
    v.setOnClickListener(new NavigationClickListener(CoductType, ConductID, context, ChannelID,
        CoductChannelID));
  }
}
