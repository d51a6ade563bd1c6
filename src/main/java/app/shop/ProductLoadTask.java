package app.shop;

import java.util.List;

/**
 * Runs off the main thread and reports through the owner's handler by message code.
 */
class ProductLoadTask implements Runnable {
	final ProductFragment owner;
	ProductLoadTask(ProductFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			final int page = owner.page;
			final List data = owner.fetchStores(
					owner.userId, page);

			if (data != null && data.size() > 0) {
				// Page 1 replaces the items; later pages append.
				owner.handler.post(new Runnable() {
					@Override
					public void run() {
						if (page == 1) {
							owner.stores.clear();
						}
						owner.stores.addAll(data);
						owner.handler.sendEmptyMessage(4097);
					}
				});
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
