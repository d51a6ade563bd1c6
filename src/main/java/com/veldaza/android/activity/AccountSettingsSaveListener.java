/*
 * Click listener that saves account settings only after the activity's own validateInput check
 * passes. When the check fails, saveAccount is never reached and a long toast is shown instead.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

class AccountSettingsSaveListener implements View.OnClickListener{

		final AccountSettingsActivity activity;
		
		AccountSettingsSaveListener(AccountSettingsActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View view) {
			if (activity.validateInput()) {
				activity.saveAccount();
			} else {
				Toast.makeText(activity, "\u701b\u6a3a\u504d\u9357\u2033\u51e1\u93b7\u65bf\u56ad\u951b\u5c7c\u7b09\u9473\u6212\u7b02\u6d7c\u72b2\u3054\u934d\ufffd!", Toast.LENGTH_LONG)
						.show();
			}
		}
		
	}
