/*
 * Applies the result code of a favorite-goods page load to the host fragment's views on the
 * handler's thread. Every case hides the loading dialog and ends the pull-to-refresh. The cases
 * then choose between the list and the empty layout and show a toast. Code 4097 also advances the
 * page counter.
 */
package app.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

class FavoriteHandler2 extends Handler{
	
	final GoodsFragment host;
	
	FavoriteHandler2(GoodsFragment f){
		host = f;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 4097: {
			host.dismissLoading();
			host.listView.onRefreshComplete();
			host.emptyLayout.setVisibility(View.GONE);
			host.listView.setVisibility(View.VISIBLE);
			// Page 1 replaced the list, so a fresh adapter is attached; later pages were appended
			// to the same list and only need a notify.
			if (host.page == 1) {
				host.refreshAdapter();
			} else {
				host.adapter.notifyDataSetChanged();
			}
			// Advanced only on a non-empty page, so the next pull-up asks for the following page.
			host.page++;
		}
			break;
		// Load threw: the stored server message is shown if there is one, else the fixed retry
		// text.
		case 4099: {
			host.dismissLoading();
			host.listView.onRefreshComplete();
			host.emptyLayout.setVisibility(View.VISIBLE);
			host.listView.setVisibility(View.GONE);
			Toast.makeText(
					host.getActivity(),
					StringUtils.isEmpty(host.errorMessage) ? "请求异常！请刷新"
							: host.errorMessage, Toast.LENGTH_SHORT).show();
		}
			break;
		case 4100: {
			host.dismissLoading();
			host.emptyLayout.setVisibility(View.VISIBLE);
			host.listView.setVisibility(View.GONE);
			host.listView.onRefreshComplete();
			host.adapter.notifyDataSetChanged();
			Toast.makeText(host.getActivity(), StringUtils.isEmpty(host.errorMessage) ? "暂无数据!"
					: host.errorMessage, Toast.LENGTH_SHORT).show();
		}
			break;
		// A later page came back empty: the list stays visible and the page counter stays put.
		case 4101: {
			host.dismissLoading();
			host.listView.onRefreshComplete();
			host.adapter.notifyDataSetChanged();
			Toast.makeText(host.getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
		}

			break;
		}
	}
	
}
