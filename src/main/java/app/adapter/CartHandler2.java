/*
 * Receives the worker tasks' result codes on the handler's thread and applies them to the
 * adapter's shared state and views. Codes 4097 to 4101 clear cartBusy, so add and minus clicks are
 * accepted again. 4100 and 4101 change the count either in the open spec dialog or on the selected
 * row, and start the fly animation. 4102 opens the spec dialog for the holder carried in obj, and
 * 4103 reports a failed spec load and closes any showing dialog.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldaza.android.R;

class CartHandler2 extends Handler {
  final GoodsCartAdapter adapter;

  CartHandler2(GoodsCartAdapter goodsCartAdapter)
  {
    adapter = goodsCartAdapter;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 4097:
      adapter.cartBusy = false;
      Toast.makeText(adapter.context, "加入购物车失败！", Toast.LENGTH_SHORT)
        .show();
      break;
    case 4098:
      adapter.cartBusy = false;
      Toast.makeText(adapter.context, "网络连接失败！", Toast.LENGTH_SHORT)
        .show();
      break;
    case 4099:
      adapter.cartBusy = false;
      Toast.makeText(adapter.context, "移除购物车失败！", Toast.LENGTH_SHORT)
        .show();

      break;
    case 4100:
      // item removed from the cart
      adapter.cartBusy = false;

      // While the spec dialog is showing, only its count is lowered and the row's quantity stays
      // as it was; the break skips the row update below.
      if ((adapter.specDialog != null) && (adapter.specDialog.isShowing()))
      {
        TextView numView = (TextView)adapter.specDialog.findViewById(R.id.food_num);

        // The dialog count is parsed from its text, so "3" becomes 2 here.
        int itemNum = Integer.parseInt(numView.getText().toString());
        itemNum--;
        numView.setText(itemNum+"");

        if (adapter.animationListener != null) {
          // A removal animates with a null drawable and start location.
          adapter.animationListener.startFlyAnimation(null, null,
            adapter.selectedHolder);
        }
        break;
      }

      if (adapter.animationListener != null) {
        adapter.animationListener.startFlyAnimation(null, null,
          adapter.selectedHolder);
      }

      // The row's quantity and its label change together; at zero the minus button is hidden.
      adapter.selectedHolder.quantity = (adapter.selectedHolder.quantity - 1);

      adapter.selectedHolder.numView.setText(String.valueOf(adapter.selectedHolder.quantity));

      if (adapter.selectedHolder.quantity == 0) {
        adapter.selectedHolder.minusButton.setVisibility(View.INVISIBLE);
      }

      break;
    case 4101:
      // item added to the cart
      adapter.cartBusy = false;

      if ((adapter.specDialog != null) && (adapter.specDialog.isShowing()))
      {
        TextView numView = (TextView)adapter.specDialog.findViewById(R.id.food_num);

        int itemNum = Integer.parseInt(numView.getText().toString());
        itemNum++;
        numView.setText(itemNum+"");

        if (adapter.animationListener != null)
        {
          // getLocationInWindow fills x and then y of the row image, which the animation uses as
          // its start point.
          int[] startLocation = new int[2];
          adapter.selectedHolder.foodImage.getLocationInWindow(startLocation);

          Drawable d = adapter.selectedHolder.foodImage.getDrawable();

          adapter.animationListener.startFlyAnimation(d, startLocation,
            adapter.selectedHolder);
        }
        break;
      }

      if (adapter.animationListener != null)
      {
        int[] startLocation = new int[2];
        adapter.selectedHolder.foodImage.getLocationInWindow(startLocation);

        Drawable d = adapter.selectedHolder.foodImage.getDrawable();

        adapter.animationListener.startFlyAnimation(d, startLocation,
          adapter.selectedHolder);
      }

      adapter.selectedHolder.quantity = (adapter.selectedHolder.quantity + 1);

      adapter.selectedHolder.numView.setText(String.valueOf(adapter.selectedHolder.quantity));

      // After a successful add the count is at least 1, so the minus button is shown again.
      adapter.selectedHolder.minusButton.setVisibility(View.VISIBLE);
      break;
    case 4102:
      // obj is the holder that GoodDetailTask put on the message.
      GoodsCartAdapter.GoodsViewHolder holder = (GoodsCartAdapter.GoodsViewHolder)msg.obj;
      adapter.showSpecDialog(holder);
      break;
    case 4103:
      Toast.makeText(adapter.context, "获取商品规格失败！", Toast.LENGTH_SHORT)
        .show();

      if ((adapter.specDialog != null) && (adapter.specDialog.isShowing()))
      {
        adapter.specDialog.dismiss();
      }
      break;
    default:
      break;
    }
  }
}
