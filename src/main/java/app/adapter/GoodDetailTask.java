/*
 * Loads a good's spec options and prices on a worker thread and hands them to the adapter. On
 * success it stores the spec groups parsed from the result's extra, and the price items parsed
 * from its value, in the adapter's shared fields. It then posts 4102 with the holder so the
 * handler can build the dialog from them.
 */
package app.adapter;

import android.os.Message;

import com.veldaza.android.util.ApiClient;

import app.model.GoodItem;
import app.model.KeyValue;
import app.model.SpecGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class GoodDetailTask implements Runnable {
  private final GoodsCartAdapter.GoodsViewHolder holder;
  final GoodsCartAdapter adapter;

  GoodDetailTask(GoodsCartAdapter goodsCartAdapter, GoodsCartAdapter.GoodsViewHolder holder)
  {
    adapter = goodsCartAdapter;
    this.holder = holder;
  }

  /**
   * A failed request, or an answer that is not SUCCESS, sends 4103. An empty spec array clears the
   * adapter's spec groups; an empty price array leaves the adapter's old prices in place.
   */
  public void run()
  {
    Map params = new HashMap();
    params.put("goodId", String.valueOf(this.holder.goodId));
    KeyValue resultJson = null;
    try {
      resultJson = ApiClient.request("Store/GetGoodDetail", params);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if ((resultJson != null) && ("SUCCESS".equalsIgnoreCase(resultJson.getName())))
    {
      List specGroups = new ArrayList();
      List goodItems = null;
      JSONArray extra = (JSONArray)resultJson.getExtra();

      if ((extra != null) && (extra.length() > 0)) {
        specGroups = SpecGroup.parseList(extra);
      }
      // Set before 4102 is posted, because showSpecDialog reads these fields when it builds the
      // dialog.
      this.adapter.specGroups = specGroups;

      // Reset here so that a value which does not parse as a JSON array leaves extra null, and the
      // price update is skipped.
      extra = null;
      try {
        extra = new JSONArray(
          resultJson.getValue());
      } catch (JSONException e) {
        e.printStackTrace();
      }

      if ((extra != null) && (extra.length() > 0)) {
        goodItems = GoodItem.parseList(extra);
        this.adapter.specPrices = goodItems;
      }

      Message msg = new Message();
      msg.what = 4102;
      msg.obj = this.holder;
      this.adapter.cartHandler.sendMessage(msg);
    } else {
      this.adapter.cartHandler.sendEmptyMessage(4103);
    }
  }
}
