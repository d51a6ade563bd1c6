/*
 * Lets the member edit their nickname and save it to the server. onCreate wires back, clear and
 * save listeners. The save path calls setNickname, which stores the name locally only on success
 * and reports the outcome to MyNnameHandler with message 4097 or 4098. showLoading and
 * dismissLoading manage a single reusable progress dialog that is rebuilt after each dismissal.
 */
package com.veldaza.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;

import com.veldaza.android.activity.ApiResponse;

import java.net.URLEncoder;

/**
 * 昵称
 */

public class MyNnameActivity extends BaseActivity {


    private ImageButton backButton;//返回
    private ImageButton clearButton;//清除
    private SharedPreferences.Editor editor;
    EditText nameEdit;
    private TextView saveView;
    String memberId;
    private LoadingDialog loadingDialog = null;
    String resultMessage;

    final Handler handler = new MyNnameHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nname_main);
        // inherited from BaseActivity
        preferences = getSharedPreferences("memberID", MODE_PRIVATE);
        editor = preferences.edit();
        memberId = preferences.getString("memberID", "-1");
        backButton = (ImageButton) findViewById(R.id.name_back);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        clearButton = (ImageButton) findViewById(R.id.delet);
        backButton.setOnClickListener(new MyNnameBackListener(this));
        clearButton.setOnClickListener(new MyNnameClearListener(this));
        saveView = (TextView) findViewById(R.id.save);
        saveView.setOnClickListener(new MyNnameSaveListener(this));
    }


    /**
     * The nickname is URL-encoded as UTF-8, so "a b" is sent as "a+b". resultMessage is kept
     * whatever the outcome so the handler can read it. On success the name is saved locally with
     * commit before the message is posted, so screens that read "nickName" later, such as
     * MyInfoActivity in onResume, see the new value.
     */
    public void setNickname(String memberId, String nickName) throws Exception {
        ApiResponse response = ApiClient.get("api/Account/setnick?niui="
                + memberId + "&nnick=" + URLEncoder.encode(nickName, "UTF-8"));
        resultMessage = response.getMessage();
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            editor.putString("nickName", nickName);
            editor.commit();
            handler.sendEmptyMessage(4097);
        } else {
            handler.sendEmptyMessage(4098);
        }

    }

    final void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    final void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.show(this);
            this.loadingDialog.setLoadingMessage("正在处理中...");
        }
        this.loadingDialog.show();
    }

}
