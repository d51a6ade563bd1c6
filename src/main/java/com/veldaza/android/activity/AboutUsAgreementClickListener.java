/*
 * Opens the service agreement page. A click starts GuanggaoActivity with a fixed title under
 * "gtitle" and the activity's agreementUrl under "gurl", read at click time.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class AboutUsAgreementClickListener implements android.view.View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsAgreementClickListener(AboutUsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GuanggaoActivity.class);
        intent.putExtra("gtitle", "优选生活服务协议");
        intent.putExtra("gurl", activity.agreementUrl);
        activity.startActivity(intent);
    }
}
