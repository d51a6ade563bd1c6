/*
 * Worker-thread step of an upload: it wraps the cropped image at cropPath as a multipart file
 * field named image with a generic binary content type and hands it to submitProduct. Any
 * exception is posted to the handler as 4099.
 */
package com.veldaza.android.activity;

import java.io.File;

import com.veldaza.android.util.FormFilePart;

class UploadFileTask implements Runnable {
    final UploadSubmitListener parent;

    UploadFileTask(UploadSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            File file = new File(parent.activity.cropPath);
            FormFilePart part = new FormFilePart(
                    "image", file, file.getName(),
                    "application/octet-stream");
            parent.activity.submitProduct(part);
            return;
        } catch (Exception e) {
            parent.activity.handler.sendEmptyMessage(4099);
        }
    }
}
