/*
 * Click handler that starts GuigeChooseActiity from the owner adapter's context, carrying the
 * row's GoodsItem under "goodsinfo".
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaza.android.activity.GuigeChooseActiity;

class ChooseSpecWithExtraListener implements View.OnClickListener {
	private final GoodsItem goodsInfo;
	final GoodsSectionAdapter owner;
	ChooseSpecWithExtraListener(GoodsSectionAdapter owner, GoodsItem goodsInfo) {
		this.owner=owner;
		this.goodsInfo = goodsInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, GuigeChooseActiity.class);
		// This call and the bundle below both write "goodsinfo". putExtras merges the bundle over
		// the existing extra, so the key ends up holding the same item.
		intent.putExtra("goodsinfo", goodsInfo);

		Bundle bundle = new Bundle();
		bundle.putSerializable("goodsinfo", goodsInfo);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}
}
