/*
 * Keeps the confirm button of RedPacketsActivity in step with a checkable control: checked enables
 * it with one background, unchecked disables it with another.
 */
package com.veldaza.android.activity;

import android.widget.CompoundButton;

import com.veldaza.android.R;

class RedPacketsCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final RedPacketsActivity activity;

    RedPacketsCheckedListener(RedPacketsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Background and enabled state change together, so the button's look always matches
        // whether it can be pressed.
        if (!isChecked) {
            activity.confirmButton.setBackgroundResource(R.drawable.button_background2);
            activity.confirmButton.setEnabled(false);
        } else {
            activity.confirmButton.setBackgroundResource(R.drawable.button_background3);
            activity.confirmButton.setEnabled(true);
        }
    }
}
