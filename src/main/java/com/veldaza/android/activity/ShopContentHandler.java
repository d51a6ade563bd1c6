/*
 * Handles the results of NewShopcontentActivity's shop load. Code 4097 sets shopKey and the title
 * from shopInfo.storeName and calls initCursorAndPages. Code 36865, which ShopLoadTask sends on
 * failure, dismisses the loading dialog and shows errorMessage, or a network hint when it is
 * empty.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldaza.android.util.LoadingDialogHelper;

import app.util.StringUtils;

class ShopContentHandler extends Handler {
    final NewShopcontentActivity activity;

    ShopContentHandler(NewShopcontentActivity newshopcontentactivity) {
        super();
        activity = newshopcontentactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 4097:
                // shopInfo must be set before 4097 arrives, because storeName is read here with no
                // null check.
                activity.shopKey = activity.shopInfo.storeName;
                activity.initCursorAndPages();
                activity.titleText.setText(activity.shopInfo.storeName);
                break;
            case 36865:
                LoadingDialogHelper.dismiss();
                String msg = StringUtils.isEmpty(activity.errorMessage) ? "请检查网络连接！" : activity.errorMessage;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
