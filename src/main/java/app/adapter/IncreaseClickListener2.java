/*
 * Handles the add button in the spec dialog: unless a cart request is in flight, it sets the
 * adapter's delta to "1" and submits it for the row the dialog was opened from.
 */
package app.adapter;

import android.view.View;

class IncreaseClickListener2
  implements View.OnClickListener
{
  private final GoodsCartAdapter.GoodsViewHolder holder;
  final GoodsCartAdapter adapter;

  IncreaseClickListener2(GoodsCartAdapter goodsCartAdapter, GoodsCartAdapter.GoodsViewHolder holder)
  {
    adapter = goodsCartAdapter;
    this.holder = holder;
  }

  public void onClick(View v)
  {
    if (!this.adapter.cartBusy)
    {
      this.adapter.quantityDelta = "1";
      this.adapter.submitQuantityChange(this.holder, this.adapter.quantityDelta);
    }
  }
}
