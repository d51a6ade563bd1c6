/*
 * Click handler bound to one cart row: it asks CartAdapter to change that row's Record by -1,
 * which the handler then treats as a decrease.
 */
package app.adapter;

import android.view.View;

import app.model.Record;

class DecreaseClickListener
  implements View.OnClickListener
{
  private final CartAdapter.CartViewHolder holder;
  private final Record item;
  final CartAdapter adapter;

  DecreaseClickListener(CartAdapter adapter, CartAdapter.CartViewHolder holder, Record item)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.item = item;
  }

  public void onClick(View view)
  {
    this.adapter.changeQuantity(this.holder, this.item, -1);
  }
}
