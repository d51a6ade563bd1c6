/*
 * Drives a password-recovery screen where the user enters a phone number, asks for an SMS code,
 * then submits the code with a new password. onCreate passes the three buttons to listener
 * objects. The request methods here call ApiClient and compare the status to SUCCESS
 * case-insensitively. They store the server message in errorMessage and post a numeric code to
 * handler for each outcome. Order matters: checkFindPwdAccount must succeed, setting findPwdUserId
 * and starting the reset task, before resetPassword has a user id to send.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.veldaza.android.activity.ApiResponse;

import org.json.JSONObject;

public class UserFindPwdActivity extends BaseActivity {

    /**
     * Starts at "-1" and is replaced only by the UserID returned from a successful login.
     */
    private String userId = "-1";
    private com.veldaza.android.util.LoadingDialog loadingDialog = null;
    private ImageButton backButton;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_find_password);

        // Private to this app; login writes the signed-in member's details here.
        memberPrefs = this.getSharedPreferences("memberID", Context.MODE_PRIVATE);
        userNameInput = (EditText) this.findViewById(R.id.user_name);
        userCodeInput = (EditText) this.findViewById(R.id.user_code);
        newPwdInput = (EditText) this.findViewById(R.id.user_pwd1);
        confirmPwdInput = (EditText) this.findViewById(R.id.user_pwd2);
        backButton = (ImageButton) this.findViewById(R.id.select_back);
        getCodeButton = (Button) this.findViewById(R.id.get_code);
        submitButton = (Button) this.findViewById(R.id.submit);

        backButton.setOnClickListener(new UserFindPwdCloseListener(this));
        getCodeButton.setOnClickListener(new UserFindPwdPhoneListener(this));
        submitButton.setOnClickListener(new UserFindPwdSubmitListener(this));
    }

    public void sendFindSms(String account) throws Exception {
        String resourcePath = "api/Account/SendFindSms?tell=" + account;
        ApiResponse parsed = ApiClient.request(resourcePath);
        // errorMessage is set before either message is posted, so the server text is available
        // whatever the outcome.
        errorMessage = parsed.getMessage();
        if ("SUCCESS".equalsIgnoreCase(parsed.getStatus()))
            handler.sendEmptyMessage(4097);
        else
            handler.sendEmptyMessage(4101);
    }

    public void resetPassword(String account, String code, String newPassword) throws Exception {
        // findPwdUserId is assigned only by a successful checkFindPwdAccount; before that, string
        // concatenation inserts the text "null" for sfpuid. The new password travels in the params
        // map, not the query string.
        String resourcePath = "api/Account/user_sfindpwd?sfpuid=" + findPwdUserId + "&sftell=" + account + "&sfcode=" + code;
        Map params = new HashMap();
        params.put("newpass", newPassword);
        ApiResponse parsed = ApiClient.request(resourcePath, params);
        errorMessage = parsed.getMessage();
        if ("SUCCESS".equalsIgnoreCase(parsed.getStatus()))
            handler.sendEmptyMessage(4098);
        else
            handler.sendEmptyMessage(36865);
    }

    private SharedPreferences memberPrefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * On SUCCESS it reads the user fields from the data object and cleans each with
     * StringUtil.cleanValue. It commits them to memberPrefs synchronously before posting 4098.
     * Otherwise it stores the server message and posts 36865, the same codes resetPassword uses.
     */
    private void login(String account, String password) throws Exception {
        String resourcePath = "api/Account/user_login?loginuser=" + account;
        Map params = new HashMap();
        params.put("logpwd", password);
        ApiResponse parsed = ApiClient.request(resourcePath, params);
        if ("SUCCESS".equalsIgnoreCase(parsed.getStatus())) {
            JSONObject userObj = (JSONObject) parsed.getData();
            userId = userObj.optString("UserID");
            String nickName = StringUtil.cleanValue(userObj.optString("NickName"));
            String userName = StringUtil.cleanValue(userObj.optString("LoginUser"));
            String userImageUrl = StringUtil.cleanValue(userObj.optString("UserImg"));
            String userIntegral = StringUtil.cleanValue(userObj.optString("UserIntegral"));
            String rednum = StringUtil.cleanValue(userObj.optString("RedNum"));
            if (userObj != null && userObj.length() > 0) {
                prefsEditor = memberPrefs.edit();
                prefsEditor.putString("memberID", userId);
                prefsEditor.putString("nickName", nickName);
                prefsEditor.putString("imageUrl", userImageUrl);
                prefsEditor.putString("userrednum", rednum);
                prefsEditor.putString("userjifen", userIntegral);
                prefsEditor.putString("acount", userName);
                prefsEditor.putString("password", password);
                prefsEditor.commit();
            }
            handler.sendEmptyMessage(4098);
        } else {
            errorMessage = parsed.getMessage();
            handler.sendEmptyMessage(36865);
        }
    }

    public static boolean isValidPhone(String phone)  {
        // Accepts exactly eleven characters: a 1, one character from the bracket set, then nine
        // digits; "13812345678" matches, "12812345678" fails on its second digit. The pattern is
        // compiled on every call.
        Pattern p = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();

    }

    public void startResetTask() {
        new Thread(new UserFindPwdVerifyTask(this)).start();
    }

    Button getCodeButton;
    EditText userNameInput;
    EditText userCodeInput;
    EditText newPwdInput;
    EditText confirmPwdInput;
    private String findPwdUserId;

    /**
     * Package-private so other classes in the same package can read and write this request state.
     */
    String pendingPhone;
    String pendingCode;
    String pendingPassword;
    String errorMessage;
    String pendingMessage;

    public void startUserCheckTask() {
        new Thread(new UserFindPwdCodeTask(this)).start();
    }

    int countdownSeconds;
    Timer countdownTimer;

    public void startCountdown() {
        // Seeds the countdown at 120 for the scheduled task to work from.
        countdownSeconds = 120;
        countdownTimer = new Timer();
        // Made unclickable so a second code request cannot start while the countdown timer runs.
        getCodeButton.setClickable(false);
        // First run after one second, then once every second.
        countdownTimer.schedule(new UserFindPwdCountdownTask(this), 1000, 1000);
    }

    final void checkFindPwdAccount(String account) throws Exception {
        String resourcePath = "api/Account/fpdct?fpdtell=" + account;
        ApiResponse parsed = ApiClient.request(resourcePath);

        if ("SUCCESS".equalsIgnoreCase(parsed.getStatus())) {
            // on success the message field carries the account's user id
            findPwdUserId = parsed.getMessage();
            // The only place the reset task is started, once the user id is known.
            startResetTask();
        } else {
            errorMessage = parsed.getMessage();
            handler.sendEmptyMessage(36865);
        }
    }

    /**
     * Both bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail; a null password throws
     * NullPointerException.
     */
    public boolean isValidPasswordLength(String password) {
        int minLength = 6;
        int maxLength = 16;
        return password.length() <= maxLength && password.length() >= minLength;
    }

    public static boolean matchesPasswordPattern(String password) {
        String pattern = "^{6,16}$";
        return password.matches(pattern);
    }

    /**
     * Shared by every request method as the single channel for reporting outcomes by message code.
     */
    final Handler handler = new UserFindPwdHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the button's label and clickability.
        getCodeButton.setText("获取验证码");
        getCodeButton.setClickable(true);
        if (countdownTimer != null) {
            // Cancelling stops the timer's thread from firing countdown ticks after the activity
            // is gone.
            countdownTimer.cancel();
        }
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference makes the next showLoading build a fresh dialog.
            loadingDialog = null;
        }
    }

    final void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = com.veldaza.android.util.LoadingDialog.show(this);
            // The message is applied only when the dialog is first created; later calls with a
            // different msg reshow the old text until dismissLoading clears it.
            loadingDialog.setLoadingMessage(msg);
        }
        loadingDialog.show();
    }
}
