/*
 * Keeps the activity's gender code in step with the radio group: the male button sets "1" and the
 * female button sets "0", and each choice swaps the selected and unselected drawables on both
 * buttons so only the checked one shows the selected icon.
 */
package com.veldaza.android.activity;

import android.widget.RadioGroup;

import com.veldaza.android.R;

class OrderPreGenderListener implements RadioGroup.OnCheckedChangeListener {
        final OrderPreActivity activity;

        OrderPreGenderListener(OrderPreActivity act) { this.activity = act; }
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other checked id, including -1 when the group is cleared, matches no case and
            // leaves gender and both icons unchanged.
            switch (checkedId) {
                case R.id.radioMale:
                    activity.gender = "1";
                    activity.maleRadio.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selected_icon));
                    activity.femaleRadio.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selected_no_icon));
                    break;
                case R.id.radioFemale:
                    activity.gender = "0";
                    activity.maleRadio.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selected_no_icon));
                    activity.femaleRadio.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selected_icon));
                    break;
            }
        }

    }
