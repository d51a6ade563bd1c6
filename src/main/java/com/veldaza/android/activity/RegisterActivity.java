/*
 * Collects the phone number for the first registration step and asks the server about it before
 * moving on. The next button's listener, built with this activity, can call checkPhoneAsync. That
 * starts a worker thread that runs checkPhoneRegistered. The result either goes back to the
 * handler as a message or opens RegisterActivity2 with the number in the "phone" extra.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import com.veldaza.android.activity.ApiResponse;

/**
 * 注册页面1
 */
public class RegisterActivity extends BaseActivity {

    /** "下一步" */
    private Button nextButton;
    /** 返回 */
    private ImageButton backButton;
    String phone;
    Handler handler = new RegisterHandler(this);
    EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_register_page);
        AppManager.getInstance().addActivity(RegisterActivity.this);
        initViews();

        nextButton.setOnClickListener(new RegisterPhoneClickListener(this));
        backButton.setOnClickListener(new RegisterCloseListener(this));
    }

    /**
     * 验证手机号码是否合法，检查手机号码是否是11位
     *
     * @param phone
     *            输入的手机号码
     * @return true 合法 ；false 非法
     */
    public boolean isValidPhone(String phone) {
        // Accepts an optional leading 0, then 1, then exactly ten more digits. A number of 1
        // followed by ten digits passes with 11 characters, and the same with a 0 in front passes
        // with 12. Spaces, a plus sign or any other length fail. A null phone throws
        // NullPointerException.
        String telRegex = "^0?1\\d{10}$";
        return phone.matches(telRegex);
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.regist_phone);
        nextButton = (Button) findViewById(R.id.register_next);
        backButton = (ImageButton) findViewById(R.id.register_back);

    }

    public void checkPhoneAsync() {
        // The check runs on its own thread because checkPhoneRegistered makes a blocking network
        // request.
        new Thread(new RegisterCheckRunnable(this)).start();
    }

    /**
     * Called from the worker thread and lets request exceptions propagate. A SUCCESS status only
     * posts message 36865 to the handler. Any other status starts RegisterActivity2 with the phone
     * attached.
     */
    final void checkPhoneRegistered(String phone) throws Exception {

        ApiResponse response = ApiClient
                .request("api/Account/checkPhone?tell=" + phone);

        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            handler.sendEmptyMessage(36865);
        } else {
            Intent intent = new Intent(RegisterActivity.this,
                    RegisterActivity2.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }

    }

}
