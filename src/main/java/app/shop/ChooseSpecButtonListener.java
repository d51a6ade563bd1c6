/*
 * Click handler that opens GuigeChooseActiity from the owner adapter's context, passing the row's
 * GoodsItem in the intent.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaza.android.activity.GuigeChooseActiity;

class ChooseSpecButtonListener implements View.OnClickListener {
	private final GoodsItem goodsInfo;
	final GoodsSectionAdapter owner;
	ChooseSpecButtonListener(GoodsSectionAdapter owner, GoodsItem goodsInfo) {
		this.owner=owner;
		this.goodsInfo = goodsInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, GuigeChooseActiity.class);
		Bundle bundle = new Bundle();
		// putSerializable accepts only Serializable values, so GoodsItem must be Serializable. It
		// is stored under the key "goodsinfo".
		bundle.putSerializable("goodsinfo", goodsInfo);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}
}
