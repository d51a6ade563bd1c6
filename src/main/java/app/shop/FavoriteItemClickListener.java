/*
 * Opens the detail screen for a tapped favorite. Channel 1 goods go to the shop content screen
 * with store and goods ids. Any other channel goes to the flower detail screen with flag -1.
 */
package app.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import address.Goods;

import com.veldaza.android.activity.FlowerDetailActivity;
import com.veldaza.android.activity.NewShopcontentActivity;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener{

	final GoodsFragment host;
	
	FavoriteItemClickListener(GoodsFragment host){
		this.host = host;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent,View view,int position,long id)
	{
		// The click position counts a header row before the data, so position 1 maps to goods
		// index 0.
		Goods goods = (Goods) host.goods.get(position-1);
		Intent i = null;
       if(goods!=null)
        {
       	if(goods.channelId==1){//1 -普通商品，其他为鲜花商品
       		i = new Intent();
   	    	i.putExtra("merchantID", goods.storeId);
   	    	i.putExtra("goodsid", goods.storeGoodsId);
   		    i.setClass(host.getActivity(),
   				NewShopcontentActivity.class);
   		    host.startActivity(i);
       	}else{
       		i = new Intent(host.getActivity(), FlowerDetailActivity.class);

    	    i.putExtra("GoodsID", goods.storeGoodsId);
    	    i.putExtra("flag", -1);
    		host.startActivity(i);
       	}
       }
		
	}
	
}
