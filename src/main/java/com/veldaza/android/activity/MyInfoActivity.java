/*
 * Shows the member's profile page with their display name and links to nickname editing, password
 * reset and logout. The name is read from the "memberID" preferences in onResume, so it refreshes
 * after returning from MyNnameActivity. All clicks go through the single onClick switch on view
 * ID.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ExitLoginApplication;

/**
 * 我的个人信息
 *
 */
public class MyInfoActivity extends BaseActivity implements
        View.OnClickListener {

    private Button quitButton;//退出
    private ImageButton backButton;//返回
    private SharedPreferences prefs;
    private RelativeLayout nameLayout;//用户名
    private RelativeLayout passwordLayout;//重置密码
    private TextView nameText;
    private String nickName;
    private String account;
    SharedPreferences.Editor editor;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myinfo_main);
        ExitLoginApplication.getInstance().addActivity(this);
        initViews();
        prefs = this.getSharedPreferences("memberID", MODE_PRIVATE);
        editor = prefs.edit();
    }

    protected void onResume() {
        super.onResume();
        nickName = prefs.getString("nickName", "");
        account = prefs.getString("acount", "");
        // Picks the label to show. An empty nickname, or one equal to the account such as account
        // "abc" with nickname "abc", shows the account; otherwise the nickname is shown. The
        // account is read under the key "acount".
        if ((nickName == null) || (nickName.equals(""))) {
            nameText.setText(account);
        } else if (account.equals(nickName)) {
            nameText.setText(account);
        } else {
            nameText.setText(nickName);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        quitButton = (Button) findViewById(R.id.my_bt_quit);
        quitButton.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.myinfo_back);
        backButton.setOnClickListener(this);
        nameLayout = (RelativeLayout) findViewById(R.id.my_rela_name);
        passwordLayout = (RelativeLayout) findViewById(R.id.my_rela_sgpassdword);
        nameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.my_name);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.myinfo_back:
                finish();
                break;
            case R.id.my_rela_name:
                intent = new Intent(this, MyNnameActivity.class);
                startActivity(intent);
                break;
            case R.id.my_rela_sgpassdword:
                intent = new Intent(this, ResetPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.my_bt_quit:
                // Logout is delegated to LogoutClickListener by calling it directly with the
                // clicked view.
                new LogoutClickListener(this).onClick(v);
                break;
        }
    }// end onclick
}
