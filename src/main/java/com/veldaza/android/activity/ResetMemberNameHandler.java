/*
 * Main-thread handler for the member-name screen: 4097, 4098 and 4099 each finish the screen with
 * result code 1 and a "name" extra, while 4100 only prompts for a name.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResetMemberNameHandler extends Handler {
    final ResetMemberNameActivity activity;

    ResetMemberNameHandler(ResetMemberNameActivity activity){
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent=new Intent();
		switch (msg.what) {
			case 4097:
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				// On success the trimmed name is saved under "name" in preferences and also
				// returned in the result, so the two match.
				activity.prefsEditor.putString("name", activity.nameInput.getText()
                        .toString().trim());
				activity.prefsEditor.commit();
				intent.putExtra("name", activity.nameInput.getText().toString().trim());
				activity.setResult(1, intent);
				activity.finish();
				break;
			case 4098:
				Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
				// Failure and network error return an empty "name" extra instead of the typed
				// text.
				intent.putExtra("name", "");
				activity.setResult(1, intent);
				activity.finish();
				break;
			case 4099:
				intent.putExtra("name", "");
				activity.setResult(1, intent);
				activity.finish();
				Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
				break;
			case 4100:
				Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
		}
	}
}
