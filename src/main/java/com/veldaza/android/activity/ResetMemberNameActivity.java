/*
 * Lets a signed-in user change their real name. onCreate takes the member ID from the launching
 * intent. It then shows either the stored name or, if that is empty, the stored account number,
 * both read from the "memberID" preferences. updateName sends the change to the server and reports
 * the outcome only through handler messages, so it can run off the UI thread. getByteLength
 * measures input with CJK ideographs weighted as two.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.util.HashMap;
import java.util.Map;

import com.veldaza.android.activity.ApiResponse;

/**
 *用户真实姓名管理页面
 */
public class ResetMemberNameActivity extends BaseActivity {

    /** 取消 */
    private Button cancelButton;
    /** 确定 */
    private Button okButton;
    /** 手机号码或者用户名称标签 */
    private TextView label;
    /**根据输入内容动态显示对应参数名称 */
    private TextView valueText;
    /**用户更改的名称 */
    String newName;
    EditText nameInput;
    /** 根据返回的值是姓名还是手机号码显示*/
    private String name,mobile;
    private Intent intent;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Defaults to -1 when the intent has no "memberID" extra, and that value is sent to the server
     * as is.
     */
    int memberId = -1;
    final Handler handler = new ResetMemberNameHandler(ResetMemberNameActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reset_member_name_page);
        initViews();
        intent = getIntent();
        memberId = intent.getIntExtra("memberID", -1);
        prefs = getSharedPreferences("memberID", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        name = prefs.getString("name", "");

        // An empty or missing name falls back to the "acount" value under a phone-number label, so
        // the label always says which value is displayed.
        if (name != null && !name.equals("")) {
            label.setText("姓名：");
            valueText.setText(name);
        } else {
            mobile = prefs.getString("acount", "");
            label.setText("手机号码：");
            valueText.setText(mobile);
        }
        cancelButton.setOnClickListener(new ResetMemberNameCloseListener(this));
        okButton.setOnClickListener(new ResetMemberNameClickListener(this));
    }

    private void initViews() {
        label = (TextView)findViewById(R.id.reset_member_phone);
        valueText = (TextView)findViewById(R.id.reset_member_phonenumber);
        nameInput = (EditText) findViewById(R.id.reset_member_namecontent);
        cancelButton = (Button) findViewById(R.id.reset_member_cancel);
        okButton = (Button) findViewById(R.id.reset_member_ok);
    }

    /**
     * 提交修改后的用户真实姓名
     *
     * @param memberId
     * @param name
     */
    public void updateName(int memberId, String name, String mobile) throws Exception{

        Map<String, String> params = new HashMap<String, String>();
        params.put("member.memberID", String.valueOf(memberId));
        params.put("member.name", name);
        params.put("member.password", mobile);
        ApiResponse response = ApiClient.requestWithParams("member!updateName.do", params);

        if("SUCCESS".equalsIgnoreCase(response.getStatus())){
            handler.sendEmptyMessage(4097);
        }else{
            handler.sendEmptyMessage(4098);
        }
    }

    /**
     * 计算输入到输入框的参数长度，汉字按2计算
     * @param s 输入到输入框的参数
     * @return 参数的长度
     */
    public int getByteLength(String s){
        int totalLength = 0;
        for(int i = 0; i < s.length(); i++){
            String str = s.substring(i, i + 1);
            if(str.matches("[\u4e00-\u9fa5]")){
                totalLength = totalLength + 2;
            }else{
                totalLength++;
            }
        }
        return totalLength;
    }
}
