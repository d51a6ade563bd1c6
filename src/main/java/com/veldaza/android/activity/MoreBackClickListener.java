/*
 * Click listener that finishes its MoreActivity, closing that screen when the bound view is
 * tapped.
 */
package com.veldaza.android.activity;

import android.view.View;

class MoreBackClickListener implements View.OnClickListener{
		
		final MoreActivity activity;
		
		MoreBackClickListener(MoreActivity activity){
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			activity.finish();
		}
		
	}
