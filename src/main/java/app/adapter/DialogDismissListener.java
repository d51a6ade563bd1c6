/*
 * Closes the adapter's spec dialog on click, and does nothing when no dialog exists or it is
 * already hidden.
 */
package app.adapter;

import android.view.View;

class DialogDismissListener
  implements View.OnClickListener
{
  final GoodsCartAdapter adapter;

  DialogDismissListener(GoodsCartAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(View v)
  {
    if ((adapter.specDialog != null) && (adapter.specDialog.isShowing()))
    {
      adapter.specDialog.dismiss();
    }
  }
}
