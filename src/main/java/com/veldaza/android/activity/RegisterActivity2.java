/*
 * Second step of phone registration: shows the phone number from the launching Intent's "phone"
 * extra, starts a 120-second countdown on open, and lets the user request an SMS code or submit
 * the code and password. The network methods sendSmsCode and registerUser report their outcome to
 * a Handler as integer message codes, leaving any server text in errorMessage for it to read. A
 * successful registration writes the returned profile to the "memberID" shared preferences. Two
 * Timers, a 300 ms refresh and a 1 s countdown, run while the activity lives and are cancelled in
 * onDestroy.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import com.veldaza.android.activity.ApiResponse;

import org.json.JSONObject;

/**
 * 注册页面2
 */
public class RegisterActivity2 extends BaseActivity {
    String phone;
    /**
     * Stays "-1" until a successful registration replaces it with the server's UserID.
     */
    private String userId = "-1";
    /** 返回 */
    private ImageButton backButton;
    /** 注册按钮 */
    Button registerButton;
    /** 获取验证码按钮 */
    TextView getCodeText;
    EditText codeInput, passwordInput, confirmPasswordInput;
    /**
     * errorMessage holds the server message from the last request, so the handler can show it
     * after it receives the result code.
     */
    String verifyCode, password, errorMessage, pendingMessage;
    /** 倒计时剩余秒数 */
    int countdownSeconds;
    /**
     * countdownTimer ticks once per second from startCountdown; refreshTimer runs every 300 ms
     * from initViews.
     */
    Timer countdownTimer, refreshTimer;
    TextView logText;
    private TextView phoneHintText;
    private String cachedPhone;
    private String cachedCode;
    private String cachedPassword;
    private Button submitButton;
    private EditText nicknameInput;
    private EditText extraInput;
    private LoadingDialog progressDialog = null;
    /**
     * Receives the integer result codes posted by sendSmsCode and registerUser.
     */
    final Handler handler = new RegisterActivity2Handler(this);
    private SharedPreferences memberPrefs;
    private SharedPreferences.Editor memberPrefsEditor;

    private void initViews() {
        // First run after 300 ms, then every 300 ms, until onDestroy cancels it.
        refreshTimer = new Timer();
        refreshTimer.schedule(new RegisterFormTimerTask(this), 300, 300);

        logText = (TextView) findViewById(R.id.tvlog);

        registerButton = (Button) findViewById(R.id.register_btn);
        backButton = (ImageButton) findViewById(R.id.register2_back);

        codeInput = (EditText) findViewById(R.id.register_code);
        passwordInput = (EditText) findViewById(R.id.user_passworld);
        confirmPasswordInput = (EditText) findViewById(R.id.passworld_agin);

        getCodeText = (TextView) findViewById(R.id.get_code);
        phoneHintText = (TextView) findViewById(R.id.register_phone);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register2_main);
        AppManager.getInstance().addActivity(this);

        // Views must be bound before the hint text, listeners and countdown below use them.
        initViews();
        memberPrefs = getSharedPreferences("memberID", MODE_PRIVATE);

        Intent intent = getIntent();
        // If the extra is missing, phone is null and string concatenation puts the text "null"
        // into the hint.
        phone = intent.getStringExtra("phone");
        // 提示文字与手机号码使用不同颜色显示
        phoneHintText.setText(Html
                .fromHtml("<font color='#333333'>已将验证码发送至</font>" + "<font color='#f15352'>" + phone + "</font>"));

        getCodeText.setOnClickListener(new RegisterSubmitClickListener(this));
        registerButton.setOnClickListener(new RegisterPasswordClickListener(this));
        backButton.setOnClickListener(new RegisterActivity2CloseListener(this));

        // 加载倒数
        loadCountdownAsync();
    }

    /**
     * The password goes in the request body; the phone (as both loguser and tell), the SMS code
     * and the configured city id go in the query string. Exceptions from ApiClient.request
     * propagate to the caller.
     */
    void registerUser(String phone, String password, String vcode) throws Exception {

        Map params = new HashMap();
        params.put("pass", password);
        ApiResponse response = ApiClient.request("api/Account/user_register?loguser=" + phone
                + "&tell=" + phone + "&code=" + vcode + "&cityid=" + AppConfig.cityId + "&uip=0&ukey=0&rtype=3", params);

        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            // 获取接口返回的用户详细信息
            JSONObject object = (JSONObject) response.getData();
            userId = object.optString("UserID");
            String userName = StringUtil.safeString(object.optString("NickName"));
            String loginUser = StringUtil.safeString(object.optString("LoginUser"));
            String userImg = StringUtil.safeString(object.optString("UserImg"));
            String cy = StringUtil.safeString(object.optString("UserIntegral"));
            String redNum = StringUtil.safeString(object.optString("RedNum"));
            // The profile is saved only when the response data has at least one field, yet the
            // success code is posted either way.
            if (object != null && object.length() > 0) {
                // 保存用户信息到本地
                memberPrefsEditor = memberPrefs.edit();
                memberPrefsEditor.putString("memberID", userId);
                memberPrefsEditor.putString("nickName", userName);
                memberPrefsEditor.putString("imageUrl", userImg);
                memberPrefsEditor.putString("userrednum", redNum);
                memberPrefsEditor.putString("userjifen", cy);
                memberPrefsEditor.putString("acount", loginUser);
                memberPrefsEditor.putString("loginacount", phone);
                memberPrefsEditor.putString("name", StringUtil.safeString(object.optString("Name")));
                memberPrefsEditor.putString("password", password);
                // commit() writes synchronously, so the saved profile is stored before the success
                // code is posted.
                memberPrefsEditor.commit();
            }
            // 注册成功
            handler.sendEmptyMessage(4097);
        } else {
            errorMessage = response.getMessage();
            handler.sendEmptyMessage(8194);
        }
    }

    /**
     * 发送验证码
     *
     * @param phone
     */

    void sendSmsCode(String phone) throws Exception {

        ApiResponse response = ApiClient.request("api/Account/SendSMS?tell=" + phone);
        // Kept for both outcomes, so the handler can show the server's text on success as well as
        // on failure.
        errorMessage = response.getMessage();

        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            handler.sendEmptyMessage(8193);
        } else {
            handler.sendEmptyMessage(4101);
        }
    }

    /**
     * 异步加载SMS倒计时。
     */
    public void loadCountdownAsync() {
        // The countdown is armed on the calling thread before the background runnable starts, so
        // the buttons already look disabled when it runs.
        startCountdown();
        new Thread(new RegisterCodeRunnable(this)).start();
    }

    /**
     * 启动SMS倒计时任务。
     */
    public void startCountdown() {
        // Reset to 120 on every restart; the tick task first runs after 1 s and then repeats every
        // 1 s.
        countdownSeconds = 120;
        countdownTimer = new Timer();
        registerButton.setBackground(getResources().getDrawable(R.drawable.roundbuttonno));
        getCodeText.setBackground(getResources().getDrawable(R.drawable.roundbuttonno));
        // Only the register button is made unclickable; the get-code view just gets the same
        // disabled-looking background.
        registerButton.setClickable(false);
        countdownTimer.schedule(new RegisterCountdownTask(this), 1000, 1000);
    }

    /**
     * 关闭加载框。
     */
    final void dismissProgress() {
        // Nulling the field makes the next showProgress build a fresh dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示加载框。
     */
    final void showProgress() {
        // Builds the dialog once and reuses it on repeated calls until dismissProgress clears it.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.show(this);
            progressDialog.setLoadingMessage("正在注册,请稍后...");
        }
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before a timer was created.
        if (countdownTimer != null)
            countdownTimer.cancel();
        if (refreshTimer != null)
            refreshTimer.cancel();
    }
}
