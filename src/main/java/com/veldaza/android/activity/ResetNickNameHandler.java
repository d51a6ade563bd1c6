/*
 * Main-thread handler for the nickname screen: 4097, 4098 and 4099 each finish the screen with
 * result code 2 and a "nickName" extra, while 4100 only prompts for a nickname.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResetNickNameHandler extends Handler {
    final ResetNickNameActivity activity;

    ResetNickNameHandler (ResetNickNameActivity activity){
        this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent=new Intent();
		switch (msg.what) {
		case 4097:
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            // On success the trimmed nickname is saved under "nickName" in preferences and also
            // returned in the result, so the two match.
            activity.prefsEditor.putString("nickName", activity.nameInput.getText()
                    .toString().trim());
			activity.prefsEditor.commit();
			intent.putExtra("nickName", activity.nameInput.getText().toString().trim());
			activity.setResult(2,intent);
			activity.finish();
			break;
		case 4098:
			Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
			// Failure and network error return an empty "nickName" extra instead of the typed
			// text.
			intent.putExtra("nickName", "");
			activity.setResult(2,intent);
			activity.finish();
			break;
		case 4099:
			intent.putExtra("nickName", "");
			activity.setResult(2,intent);
			activity.finish();
			Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
			break;
		case 4100:
			Toast.makeText(activity, "请输入昵称", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}
}
