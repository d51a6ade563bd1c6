/*
 * Applies MyOrderLoadTask results to the order screen on the handler's thread. A page of orders
 * arrives in msg.obj under 4097. An empty first page arrives as 4096, an empty later page as 4098,
 * and a failure as 36865. The handler switches between the empty, no-order and list views, merges
 * pages into the shared orders list and advances pageIndex.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

/**
 * Every handled code dismisses loading and calls orderListView.onRefreshComplete() before its own work. Other
 * codes are ignored.
 */
class MyOrderHandler extends Handler {
    final MyOrderActivity activity;

    MyOrderHandler(MyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 36865: {
                this.activity.dismissLoading();
                this.activity.orderListView.onRefreshComplete();
                // Uses the generic retry text whenever StringUtils.isEmpty reports errorMessage as
                // empty.
                Toast.makeText(this.activity, StringUtils.isEmpty(this.activity.errorMessage)?"操作失败！请重新刷新":this.activity.errorMessage, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4096: {
                this.activity.dismissLoading();
                this.activity.orderListView.onRefreshComplete();
                this.activity.emptyLayout.setVisibility(View.GONE);
                // An empty first page hides the list and shows the no-order image before the
                // toast.
                this.activity.noOrderImage.setVisibility(View.VISIBLE);
                this.activity.orderListView.setVisibility(View.GONE);
                this.activity.orderListAdapter.notifyDataSetChanged();
                Toast.makeText(this.activity, "暂无订单!", Toast.LENGTH_SHORT).show();
                break;
            }
            case 4097: {
                // In this case the list is changed before loading is dismissed. Page 1 replaces
                // the old contents, so a pull-down refresh does not duplicate rows.
                if(this.activity.pageIndex == 1) {
                    this.activity.orders.clear();
                }
                this.activity.orders.addAll((java.util.List) msg.obj);
                this.activity.dismissLoading();
                this.activity.orderListView.onRefreshComplete();
                this.activity.emptyLayout.setVisibility(View.GONE);
                this.activity.noOrderImage.setVisibility(View.GONE);
                this.activity.orderListView.setVisibility(View.VISIBLE);
                this.activity.orderListAdapter.setOrders(this.activity.orders);
                this.activity.orderListView.setAdapter(this.activity.orderListAdapter);
                this.activity.orderListAdapter.notifyDataSetChanged();
                // Example: once page 1 is shown, pageIndex becomes 2, and the next pull-up passes
                // 2 to fetchOrders.
                ++this.activity.pageIndex;
                break;
            }
            case 4098: {
                this.activity.dismissLoading();
                this.activity.orderListView.onRefreshComplete();
                break;
            }
        }
    }
}
