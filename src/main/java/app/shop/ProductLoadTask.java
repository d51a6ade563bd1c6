/*
 * Loads one page of stores for ProductFragment and reports the outcome to its handler as a message
 * code. 4097 means data arrived, 4100 an empty later page, 4101 an empty first page, and 4099 that
 * fetchStores or ListPages.post threw.
 */
package app.shop;

import com.veldaza.android.util.ListPages;

import java.util.List;

class ProductLoadTask implements Runnable {
	final ProductFragment owner;
	ProductLoadTask(ProductFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			int page = owner.page;
			List data = owner.fetchStores(
					owner.userId, page);

			if (data != null && data.size() > 0) {
				// page == 1 passes ListPages.post whether this batch is the first page. The 4097
				// message is sent only after that call returns.
				ListPages.post(owner.handler, owner.stores, data, page == 1);
				owner.handler.sendEmptyMessage(4097);
			} else if (owner.page != 1) {
				owner.handler
						.sendEmptyMessage(4100);
			} else {
				owner.handler
						.sendEmptyMessage(4101);
			}

		} catch (Exception e) {
			owner.handler
					.sendEmptyMessage(4099);
		}
	}
}
