package com.veldaza.android.util;

public class DistanceFormatter {

  /**
   * 格式化距离
   * @param distance 距离
   * @return <=1000: ###m    >1000: ###.#km
   */
  public static String formatDistance(int distance) {
    // Exactly 1000 stays in metres; above that the decimal is truncated, not rounded: 1999 gives
    // "1.9km".
    if (distance > 1000) {
      return (distance / 1000) + "." + ((distance % 1000) / 100) + "km";
    } else {
      return distance + "m";
    }
  }
}
