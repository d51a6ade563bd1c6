/*
 * Receives ProductLoadTask's result codes on the handler's thread and updates ProductFragment. It
 * dismisses the loading state, ends the pull-to-refresh, switches between the list and the empty
 * layout and shows toasts. Of these codes only 4097 moves page forward, so after an empty or
 * failed load the next pull-up asks for the same page again.
 */
package app.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

class ProductListHandler extends Handler {
	final ProductFragment owner;
	ProductListHandler(ProductFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// a page of data was loaded
		case 4097:
			owner.dismissLoading();
			owner.emptyLayout.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);
			// The first page goes through refreshAdapter; later pages only notify the adapter
			// already bound to the list.
			if (owner.page == 1) {
				owner.refreshAdapter();
			} else {
				owner.adapter.notifyDataSetChanged();
			}
			owner.listView.onRefreshComplete();
			owner.page++;
			break;
		// the request failed
		case 4099:
			owner.dismissLoading();
			owner.listView.onRefreshComplete();
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.GONE);
			// Shows owner.errorMessage when it is not empty; otherwise it shows a default message
			// asking the user to refresh.
			Toast.makeText(
					owner.getActivity(),
					StringUtils
							.isEmpty(owner.errorMessage) ? "请求异常！请刷新"
							: owner.errorMessage, Toast.LENGTH_SHORT).show();
			break;
		// a later page came back empty
		case 4100:
			owner.dismissLoading();
			// The list stays visible with the rows already loaded, and only a toast says there is
			// no more data.
			owner.adapter.notifyDataSetChanged();
			owner.listView.onRefreshComplete();
			Toast.makeText(owner.getActivity(), "没有更多数据了!",
					Toast.LENGTH_SHORT).show();
			break;
		// the first page came back empty
		case 4101:
			owner.dismissLoading();
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.GONE);
			owner.adapter.notifyDataSetChanged();
			owner.listView.onRefreshComplete();
			Toast.makeText(owner.getActivity(), "暂无数据!", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}
}
