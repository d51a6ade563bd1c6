/*
 * Decrease button for GoodsAdapter2: a click is ignored while the adapter is loading or when the
 * shown count is zero or less; otherwise it calls changeCount with -1 for the current good and
 * spec.
 */
package app.adapter;

import android.view.View;

class QuantityClickListener implements View.OnClickListener {
	final GoodsAdapter2 adapter;

	QuantityClickListener(GoodsAdapter2 goodsadapter2) {
		super();
		adapter = goodsadapter2;
	}

	public void onClick(View view) {
		if(adapter.loading){
			return;
		}
		
		int num = Integer.parseInt(adapter.countText.getText().toString());
		if(num<=0){
			return;
		}
		
		if(num>0){
			adapter.changeCount(null, adapter.currentGood, -1, adapter.selectedSpec);
		}
	}
}
