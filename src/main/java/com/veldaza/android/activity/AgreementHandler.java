/*
 * On code 4097 it parses the activity's htmlText as HTML and puts the styled result into
 * contentView, on the thread the handler was created on; other codes are ignored.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;

class AgreementHandler extends Handler {
    final AgreementActivity activity;

    AgreementHandler(AgreementActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 4097: {
                Spanned sp = Html.fromHtml(this.activity.htmlText);
                this.activity.contentView.setText(sp);
                break;
            }
        }
    }
}
