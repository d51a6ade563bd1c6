/*
 * Receives the result of an asynchronous image load and paints it as the background of the
 * AccountSettingsActivity avatar view. A null drawable falls back to the bundled no-photo image,
 * and nothing happens when the view is not set.
 */
package com.veldaza.android.activity;

import android.graphics.drawable.Drawable;

import com.veldaza.android.R;
import com.veldaza.android.util.AsyncImageLoader;

class AccountAvatarCallback implements AsyncImageLoader.ImageLoadCallback {
    final AccountSettingsActivity activity;

    AccountAvatarCallback(AccountSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
        if(this.activity.avatarView != null) {
            if(drawable != null) {
                this.activity.avatarView.setBackgroundDrawable(drawable);
            } else {
                this.activity.avatarView.setBackgroundResource(R.drawable.img_nophoto);
            }
        }
    }
}
