/*
 * Main-thread handler for the second registration step; the register, SMS-code, countdown and
 * form-check workers post message codes here and it updates the activity's views. It reads state
 * those workers leave on the activity: errorMessage, countdownSeconds, countdownTimer and
 * refreshTimer. Registration results (4097, 4104, 8193, 8194) first dismiss the progress dialog,
 * then either open MainActivity or show an error.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldaza.android.R;
import app.util.StringUtils;

class RegisterActivity2Handler extends Handler {
    final RegisterActivity2 activity;

    RegisterActivity2Handler(RegisterActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            // Registration succeeded: MainActivity is started and this screen is finished, so back
            // does not return to the form.
            case 4097:
                activity.dismissProgress();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 4104:
                activity.dismissProgress();
                // Falls back to a fixed "registration failed, please refresh" text when no error
                // message was stored.
                Toast.makeText(
                        activity,
                        StringUtils.isEmpty(activity.errorMessage)? "注册失败，请刷新" : activity.errorMessage,
                        Toast.LENGTH_SHORT).show();
                break;
            // 8193 and 8194 are handled the same way, showing the stored error in logText instead
            // of a toast.
            case 8193:
                activity.dismissProgress();
                activity.logText.setText(activity.errorMessage);
                break;
            case 8194:
                activity.dismissProgress();
                activity.logText.setText(activity.errorMessage);
                break;
            // Countdown tick from RegisterCountdownTask: the code button is greyed out, made
            // unclickable and shows the remaining seconds.
            case 4100:

                activity.getCodeText.setBackground(activity.getResources().getDrawable(R.drawable.roundbuttonno));
                activity.getCodeText.setClickable(false);
                activity.getCodeText.setText("已发送(" + activity.countdownSeconds + "S)");

                // When the count reaches zero the button is restored as "重新获取" for resending and
                // the countdown timer is cancelled so ticks stop.
                if(activity.countdownSeconds <= 0){
                    activity.getCodeText.setText("重新获取");
                    activity.getCodeText.setBackground(activity.getResources().getDrawable(R.drawable.roundbutton));
                    activity.getCodeText.setClickable(true);
                    if(null != activity.countdownTimer){
                        activity.countdownTimer.cancel();
                    }
                }

                break;
            // Form complete: the register button is enabled and refreshTimer is cancelled if one
            // exists.
            case 4102:

                activity.registerButton.setBackground(activity.getResources().getDrawable(R.drawable.roundbutton));
                activity.registerButton.setClickable(true);

                if(null != activity.refreshTimer){
                    activity.refreshTimer.cancel();
                }
                break;
            // Form incomplete: the register button is greyed out and made unclickable.
            case 4103:

                activity.registerButton.setBackground(activity.getResources().getDrawable(R.drawable.roundbuttonno));
                activity.registerButton.setClickable(false);

                break;
            // SMS sending failed: show the error and stop the countdown; the resend button is
            // re-enabled.
            case 4101:

                activity.logText.setText(activity.errorMessage);

                activity.getCodeText.setBackground(activity.getResources().getDrawable(R.drawable.roundbutton));
                activity.getCodeText.setText("重新获取");
                activity.getCodeText.setClickable(true);

                //判断计时器是否为空
                if(null != activity.countdownTimer){
                    activity.countdownTimer.cancel();
                }

                break;
            default:
                break;
        }
    }
}
