/*
 * Opens the screen that fits a store tapped in ProductFragment's list, chosen by the store's
 * channelId.
 */
package app.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldaza.android.activity.EGouActivity;
import com.veldaza.android.activity.FlowerStoreAct;
import com.veldaza.android.activity.NewShopcontentActivity;

import app.model.StoreDetail;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final ProductFragment owner;
	ProductItemClickListener(ProductFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one from the clicked position before indexing stores, so list position 1 opens
		// stores.get(0).
		StoreDetail detail = owner.stores
				.get(position - 1);
		if (detail != null) {
			// channelId 1 opens NewShopcontentActivity with the store id as "merchantID". Values
			// 3, 4 and 5 open FlowerStoreAct with the id as "storeId". Any other value opens
			// EGouActivity with only the channel, so channelId 2 passes just 2 as "ChannelID".
			if (detail.channelId == 1) {
				Intent intent1 = new Intent();
				intent1.putExtra("merchantID", detail.id);
				intent1.setClass(owner.getActivity(),
						NewShopcontentActivity.class);
				owner.startActivity(intent1);
			} else if (detail.channelId == 3 || detail.channelId == 4
					|| detail.channelId == 5) {
				Intent intent1 = new Intent();
				intent1.putExtra("storeId", detail.id);
				intent1.setClass(owner.getActivity(), FlowerStoreAct.class);
				owner.startActivity(intent1);
			} else {
				Intent intent1 = new Intent(owner.getActivity(),
						EGouActivity.class);
				intent1.putExtra("ChannelID", detail.channelId);
				owner.startActivity(intent1);
			}

		}
	}
}
