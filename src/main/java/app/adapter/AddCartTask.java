/*
 * Runs one cart quantity change on a worker thread: it asks the adapter to post the change, then
 * reports the outcome to the adapter's handler as a message code. A negative quantity picks the
 * removal codes 4100 or 4099, any other quantity picks 4101 or 4097, and any exception sends 4098.
 */
package app.adapter;

class AddCartTask implements Runnable {
  final GoodsCartAdapter adapter;
  private final GoodsCartAdapter.GoodsViewHolder holder;
  private final String quantity;

  AddCartTask(GoodsCartAdapter goodsCartAdapter, GoodsCartAdapter.GoodsViewHolder holder, String quantity)
  {
    adapter = goodsCartAdapter;
    this.holder = holder;
    this.quantity = quantity;
  }

  public void run()
  {
    try
    {
      Boolean success = adapter.requestAddCart(holder, quantity, holder.specButton.getText().toString());

      // The quantity is parsed only after the request has gone out, so a non-numeric quantity
      // still sends the request and then ends in the 4098 catch.
      if (Integer.parseInt(this.quantity) < 0)
      {
        if (success.booleanValue()) {
          adapter.cartHandler.sendEmptyMessage(4100);
        }
        else
          adapter.cartHandler.sendEmptyMessage(4099);
      }
      else if (success.booleanValue()) {
        adapter.cartHandler.sendEmptyMessage(4101);
      }
      else
        adapter.cartHandler.sendEmptyMessage(4097);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      adapter.cartHandler.sendEmptyMessage(4098);
    }
  }
}
