/*
 * Click listener that finishes its AccountSettingsActivity, so a tap on the bound view closes that
 * screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class AccountSettingsBackListener implements View.OnClickListener{

		final AccountSettingsActivity activity;
		
		AccountSettingsBackListener(AccountSettingsActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View view) {
			activity.finish();
		}
		
	}
