package com.veldaza.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class AboutUsMarketClickListener implements android.view.View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsMarketClickListener(AboutUsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse((new StringBuilder()).append("market://details?id=")
                .append(activity.getPackageName()).toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        if (activity.marketPackages != null && activity.marketPackages.size() > 0) {
            // open the page in the first listed market app
            for (int i = 0; i < activity.marketPackages.size(); i++) {
                String pkg = (String) activity.marketPackages.get(i);
                // Null or empty entries are skipped, and if every entry is empty the loop ends
                // without starting anything.
                if (!TextUtils.isEmpty(pkg)) {
                    intent.setPackage(pkg);
                    // NEW_TASK is added only on this pinned path and not on the fallback below.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    break;
                }
            }
        } else {
            Intent openIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse((new StringBuilder()).append("market://details?id=")
                            .append(activity.getPackageName()).toString()));
            activity.startActivity(openIntent);
        }
    }
}
