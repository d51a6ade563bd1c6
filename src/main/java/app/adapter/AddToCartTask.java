/*
 * Worker that sends one cart change for a single Record to the "Cart/AddCart" endpoint and reports
 * back only through the adapter's handler, so every UI effect happens on the handler's thread. It
 * brackets the request with 9002 (show loading) and 9003 (clear requesting, hide loading), then
 * posts 1001 for a quantity of -1, 1002 for any other quantity, or 9001 on an error response or an
 * exception.
 */
package app.adapter;

import java.util.HashMap;
import java.util.Map;

import app.model.KeyValue;
import app.model.Record;
import app.util.StringUtils;

import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;

    class AddToCartTask
    implements Runnable
  {
	private final Record item;
	private final int quantity;
	final CartAdapter adapter ;
  
    AddToCartTask(CartAdapter adapter, Record item, int quantity)
    {
      this.adapter = adapter;
      this.item = item;
      this.quantity = quantity;
    }
  
    public void run()
    {
      try
      {
    	  // Set before the request so CartAdapter.changeQuantity ignores further clicks until the
    	  // handler clears it on 9003 or 9001.
    	  adapter.requesting=true;
				adapter.handler.sendEmptyMessage(9002);
				Map params=new HashMap();
				params.put("storeId", String.valueOf(adapter.storeId));
				params.put("goodId", item.title);
				params.put("quantity", String.valueOf(this.quantity));
				params.put("type", "0");
				params.put("USID", AppConfig.cartKey);
				// "-1" is the adapter's fallback when no member id is stored in its preferences;
				// in that case an empty userId is sent.
				if(adapter.memberId.equals("-1")){
		      params.put("userId", "");
				}else{
					params.put("userId", adapter.memberId+"");
				}
				 if(StringUtils.isEmpty(item.imageUrl)){
						params.put("guige", "");
				 }else{
						params.put("guige", item.imageUrl);
				 }
				 KeyValue information=null;
				try {
					information = ApiClient.request("Cart/AddCart",params);
				} catch (Exception e) {
					e.printStackTrace();
					adapter.handler.sendEmptyMessage(9003);
					adapter.handler.sendEmptyMessage(9001);
					return;
				}
        if ("SUCCESS".equalsIgnoreCase(information.getName()))
        {
        	adapter.handler.sendEmptyMessage(9003);
        	adapter.currentItem=item;
        	adapter.handler.sendEmptyMessage(this.quantity == -1 ? 1001 : 1002);
        }
        else
        {
    			adapter.errorMessage = information.getValue();
    			adapter.handler.sendEmptyMessage(9003);
    			adapter.handler.sendEmptyMessage(9001);
        }
      }
      catch (Exception e)
      {
  			e.printStackTrace();
  			adapter.handler.sendEmptyMessage(9003);
  			adapter.handler.sendEmptyMessage(9001);
      }
    }
  }
