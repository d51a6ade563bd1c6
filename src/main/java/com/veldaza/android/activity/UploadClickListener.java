/*
 * Image picking is allowed only while external storage is mounted. Then the activity's popup
 * opens; otherwise a long toast reports the removed card and nothing else happens.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

class UploadClickListener implements View.OnClickListener {
    final UploadActivity activity;

    UploadClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isSdCardMounted()) {
            this.activity.showPopup();
            return;
        }
        Toast.makeText(this.activity, "存储卡已拔出，不能上传图片!", Toast.LENGTH_LONG).show();
    }
}
