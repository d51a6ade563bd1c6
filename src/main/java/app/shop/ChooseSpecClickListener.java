/*
 * Opens GuigeChooseActiity for one GoodsItem on click, starting it from the owning
 * GoodsSectionAdapter's context.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaza.android.activity.GuigeChooseActiity;

class ChooseSpecClickListener implements View.OnClickListener {
	private final GoodsItem goodsInfo;
	final GoodsSectionAdapter owner;
	ChooseSpecClickListener(GoodsSectionAdapter owner, GoodsItem goodsInfo) {
		this.owner=owner;
		this.goodsInfo = goodsInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, GuigeChooseActiity.class);
		Bundle bundle = new Bundle();
		// The item is placed in a Bundle as a Serializable under "goodsinfo", and putExtras copies
		// that entry into the intent.
		bundle.putSerializable("goodsinfo", goodsInfo);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}
}
