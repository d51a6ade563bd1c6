package com.veldaza.android.activity;

import java.io.File;

import com.veldaza.android.util.FormFilePart;

/**
 * Builds a multipart file part from the chosen image and uploads it.
 */
class UploadFileTask implements Runnable {
    final UploadSubmitListener parent;

    UploadFileTask(UploadSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            File localFile = new File(parent.activity.cropPath);
            // The part is sent under the field name "image" as a generic binary type.
            FormFilePart localFormFilePart = new FormFilePart(
                    "image", localFile, localFile.getName(),
                    "application/octet-stream");
            parent.activity.submitProduct(localFormFilePart);
            return;
        } catch (Exception localException) {
            parent.activity.handler.sendEmptyMessage(4099);
        }
    }
}
