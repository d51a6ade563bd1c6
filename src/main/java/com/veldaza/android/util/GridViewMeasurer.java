/*
 * Sizes an MGridView to fit its items. The column count is set to the item count, capped at
 * maxNumColumns. The layout width is set to the summed measured widths of that many items. Widths
 * are cached per column count in a static map that every grid shares.
 */
package com.veldaza.android.util;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public final class GridViewMeasurer {

  static SparseIntArray widthCache = new SparseIntArray();

  public static void adjustGridWidth(MGridView gridView, int maxNumColumns) {
    int numcols = gridView.getAdapter().getCount();
    if (numcols > 0) {

      if (numcols < maxNumColumns) {
        numcols = numcols % maxNumColumns;
      } else {
        numcols = maxNumColumns;
      }
      gridView.setNumColumns(numcols);
      // 按列数缓存已测量的总宽度
      int cacheWidth = widthCache.get(numcols);
      // A stored zero means no width is cached; for example, 6 items with a max of 4 give 4
      // columns and measure items 0 to 3, while 2 items give 2 columns and measure two.
      if (cacheWidth == 0) {
        if (numcols < maxNumColumns) {
          maxNumColumns = numcols;
        }
        //measure item width
        int width = 0;
        for (int i = 0; i < maxNumColumns; i++) {
          View view = gridView.getAdapter().getView(i, null, gridView);
          view.measure(0, 0);
          width = width + view.getMeasuredWidth();
        }
        cacheWidth = width;
      }

      ViewGroup.LayoutParams gridParam = gridView.getLayoutParams();
      gridParam.width = cacheWidth;
      gridView.setLayoutParams(gridParam);
      if (widthCache.get(numcols) == 0) {
        widthCache.append(numcols, cacheWidth);
      }
    }
  }
}
