/*
 * Turns MyUploadLoadTask and MyUploadFetchTask results into UI changes on the handler's thread,
 * dismissing the loading indicator first for every code. The error and empty codes hide load-more
 * and show a long toast. Code 4097 sets load-more from the page size, then either wraps uploads in
 * a new adapter or appends pendingUploads to the existing one.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.adapter.MyUploadAdapter;

class MyUploadHandler extends Handler {
    final MyUploadActivity activity;

    MyUploadHandler(MyUploadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.dismissLoading();
        switch(msg.what) {
            case 4098: {
                this.activity.hideLoadMore();
                Toast.makeText(this.activity, "您还没有上传菜品!", Toast.LENGTH_LONG).show();
                break;
            }
            case 4099: {
                this.activity.hideLoadMore();
                Toast.makeText(this.activity, "请检查网络连接!", Toast.LENGTH_LONG).show();
                break;
            }
            case 4100: {
                this.activity.hideLoadMore();
                Toast.makeText(this.activity, "无更多数据!", Toast.LENGTH_LONG).show();
                break;
            }
            case 4097: {
                // a full page of 10 items means more may follow
                if(msg.arg1 >= 10) {
                    // Example: an arg1 of 10 shows load-more, while 7 hides it.
                    this.activity.showLoadMore();
                } else {
                    this.activity.hideLoadMore();
                }

                // On page 1, uploads already holds the rows that MyUploadLoadTask fetched, so a
                // new adapter wraps it; later pages arrive through pendingUploads.
                if(this.activity.pageIndex == 1) {
                    this.activity.uploadAdapter = new MyUploadAdapter(this.activity, this.activity.uploads);
                    this.activity.listView.setAdapter(this.activity.uploadAdapter);
                } else {
                    this.activity.uploads.addAll(this.activity.pendingUploads);
                    this.activity.uploadAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
