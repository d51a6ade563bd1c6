/*
 * Checks the remark typed into the activity's remarkEdit field. When it passes, the remark goes
 * back to the caller as the extra "beizhuinfo" with result code 547, and the activity closes.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import app.util.StringUtils;

class BeiZhuSaveClickListener implements View.OnClickListener {
	final BeiZhuActivity activity;

	BeiZhuSaveClickListener(BeiZhuActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String str = activity.remarkEdit.getText().toString().trim();
	      if(StringUtils.isEmpty(str)) {
	         Toast.makeText(activity, "您还没有填写内容", Toast.LENGTH_SHORT).show();
	      } else if(str.length() > 30) {
	         Toast.makeText(activity, "备注过长(最多30字)", Toast.LENGTH_SHORT).show();
	      } else {
	         Intent intent = new Intent(activity, OrderPreActivity.class);
	         intent.putExtra("beizhuinfo", str);
	         activity.setResult(547, intent);
	         activity.finish();
	      }

	}
}
