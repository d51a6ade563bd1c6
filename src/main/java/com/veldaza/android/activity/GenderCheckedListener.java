/*
 * Keeps the address form's gender value and both radio icons in step with the checked button. Male
 * stores "0" and female stores "1", and only the checked button gets the selected icon.
 */
package com.veldaza.android.activity;

import android.widget.RadioGroup;

import com.veldaza.android.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MyAddrNewActivity activity;

    GenderCheckedListener(MyAddrNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the gender and the icons unchanged.
        switch (checkedId) {
            case R.id.radioMale:
                activity.gender = "0";
                activity.maleButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selected_icon));
                activity.femaleButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selected_no_icon));
                break;
            case R.id.radioFemale:
                activity.gender = "1";
                activity.maleButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selected_no_icon));
                activity.femaleButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selected_icon));
                break;
        }
    }
}
