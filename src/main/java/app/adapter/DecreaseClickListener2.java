/*
 * Handles the minus button in the spec dialog: when no cart request is in flight and the dialog's
 * count text is above zero, it sets the adapter's delta to "-1" and submits it for the row holder.
 * Text that is not a number throws while it is parsed.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

class DecreaseClickListener2
  implements View.OnClickListener
{
  private final TextView quantityView;
  private final GoodsCartAdapter.GoodsViewHolder holder;
  final GoodsCartAdapter adapter;

  DecreaseClickListener2(GoodsCartAdapter goodsCartAdapter, TextView quantityView, GoodsCartAdapter.GoodsViewHolder holder)
  {
    adapter = goodsCartAdapter;
    this.quantityView = quantityView;
    this.holder = holder;
  }

  public void onClick(View v)
  {
    if (!this.adapter.cartBusy)
    {
      int quantity = Integer.parseInt(this.quantityView.getText().toString());
      if (quantity > 0) {
        this.adapter.quantityDelta = "-1";

        if (quantity > 0)
        {
          this.adapter.submitQuantityChange(this.holder, this.adapter.quantityDelta);
        }
      }
    }
  }
}
