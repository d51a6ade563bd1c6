/*
 * Validates the upload form on each click and starts UploadFileTask on a new thread only when
 * every check passes. Each failed check shows one toast and stops. The checks run in order: an
 * image must be chosen, the name must be non-empty and at most 10 characters long, and then the
 * price is checked.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

class UploadSubmitListener implements View.OnClickListener {
    final UploadActivity activity;

    UploadSubmitListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.productName = this.activity.nameInput.getText()
                .toString().trim();
        this.activity.productPrice = this.activity.priceInput.getText().toString()
                .trim();
        if ((this.activity.cropPath == null)
                || (this.activity.cropPath.equals(""))) {
            Toast.makeText(this.activity, "请选择菜品图片", Toast.LENGTH_LONG).show();
        } else if ((this.activity.productName == null)
                || (this.activity.productName.equals(""))) {
            Toast.makeText(this.activity, "请填写菜品名称", Toast.LENGTH_LONG).show();
        } else if (this.activity.productName.length() > 10) {
            Toast.makeText(this.activity, "菜品名称过长", Toast.LENGTH_LONG).show();
        } else if (((this.activity.productPrice == null) || (this.activity.productPrice
                .equals("")))
                || (this.activity.productPrice.length() <= 5)) {
            new Thread(new UploadFileTask(this)).start();
        } else {
            Toast.makeText(this.activity, "价格太高,请输入正确的价格!", Toast.LENGTH_LONG).show();
        }
    }
}
