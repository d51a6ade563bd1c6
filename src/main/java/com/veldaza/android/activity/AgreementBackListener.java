/*
 * Click listener that closes the AgreementActivity it was built with by calling finish on any
 * click of its view.
 */
package com.veldaza.android.activity;

import android.view.View;

class AgreementBackListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementBackListener(AgreementActivity agreementactivity) {
        super();
        activity = agreementactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
