/*
 * Accepting the update opens appVersion.downloadUrl with an ACTION_VIEW intent, leaving the
 * download to whatever app handles that URI, then finishes the splash activity.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDownloadClickListener implements DialogInterface.OnClickListener {

    final FlashHandler owner;

    UpdateDownloadClickListener(FlashHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(owner.activity.appVersion.downloadUrl);
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        owner.activity.finish();
    }
}
