/*
 * Handler for the SMS-text fetch. On 12289 it opens an SMS composer with activity.apkPath as the
 * prefilled body, through ACTION_SENDTO on a smsto: URI; on 12290 it shows a short toast.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SmsHandler extends Handler{

		final MoreActivity activity;
		
		SmsHandler(MoreActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 12289:
				// With no number after smsto:, the recipient is left for the user to enter in the
				// messaging app.
				Uri smsToUri = Uri.parse("smsto:"); 
				Intent mIntent = new Intent( Intent.ACTION_SENDTO, smsToUri );
				mIntent.putExtra( "sms_body", activity.apkPath);
				activity.startActivity( mIntent );
				break;
			case 12290:
				Toast.makeText(activity, "\u7487\u950b\ue5c5\u93cc\u30e7\u7d89\u7f01\u6ec6\u7e5b\u93ba\ufffd!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	}
