/*
 * Back button listener for the help screen. It starts the main screen explicitly and then
 * finishes, so the user lands there whatever screen opened help.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class FunctionHelpBackClick implements View.OnClickListener {
    final FunctionHelpActivity activity;

    FunctionHelpBackClick(FunctionHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
