/*
 * Splash screen activity that shows its layout, registers with AppManager and, two seconds after
 * creation, sends message 1 to a handler built over this activity. checkAppVersion posts the app
 * type and the installed version code. It parses the reply into an AppVersion and sends message 4,
 * or message 2 on any failure. login sends the account and password, saves the returned profile
 * fields to login preferences and sends message 3, or message 9 when the status is not a success.
 * onDestroy clears pending messages.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.veldaza.android.activity.ApiResponse;
import model.AppVersion;

import org.json.JSONObject;

/**
 * 闪屏页Activity
 *
 */
public class FlashActivity extends BaseActivity {
    private ImageView flashImage;
    boolean canProceed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_page);
        AppManager.getInstance().addActivity(this);
        functionHelpPrefs=getSharedPreferences("FunctionHelp", MODE_PRIVATE);
        flashImage=(ImageView)findViewById(R.id.fp_imageFlash);
        // Delays message 1 by 2000 ms, so whatever the handler does for it starts two seconds
        // after creation.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

	@Override
	public void onDestroy() {
        // Passing null removes every pending callback and message, including a still-pending
        // delayed message 1.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
	
	AppVersion appVersion;
	public void checkAppVersion() throws Exception
	{
		HashMap<String,String> param=new HashMap<String,String>();
		param.put("AppType", "2");
		// If getVersionCode returns null, the map carries a null Code value.
		param.put("Code", getVersionCode(this));
		ApiResponse result = ApiClient.post("User/GetAppVersion", param);
		// The match ignores case; any other status, including a null one, sends message 2.
		if("SUCCESS".equalsIgnoreCase(result.getStatus()))
		{
			try{
				String json=result.getData().toString();
				// A parse exception and a null result both send message 2 and return early, so
				// message 4 is sent only when appVersion holds a parsed object.
				appVersion=JsonMapper.fromJson(json,AppVersion.class);
				if(appVersion==null){
					handler.sendEmptyMessage(2);
					return;
				}
			}
			catch(Exception e){
				e.printStackTrace();
				handler.sendEmptyMessage(2);
				return;
			}
			handler.sendEmptyMessage(4);
		}
		else
		{
			handler.sendEmptyMessage(2);
		}
	}
	
	void login(String account,String psw,String token) throws Exception
	{
		Map params = new HashMap();
		params.put("logpwd", psw);
		// Account and token travel URL-encoded in the query string, while the password goes in the
		// parameter map.
		ApiResponse result = ApiClient.request("api/Account/LoginForGetPush?loginuser="+encodeParam(account)+"&token="+encodeParam(token)+"&plattype=1", params);
		if("SUCCESS".equalsIgnoreCase(result.getStatus()))
		{
			JSONObject obj=(JSONObject)result.getData();
			memberId=obj.optString("UserID");
			String nickName=StringUtil.normalize(obj.optString("NickName"));
			String loginuser=StringUtil.normalize(obj.optString("LoginUser"));
			String userimage=StringUtil.normalize(obj.optString("UserImg"));
			String userjifen=StringUtil.normalize(obj.optString("UserIntegral"));
			String rednum=StringUtil.normalize(obj.optString("RedNum"));
			// An empty object skips saving but still falls through to message 3.
			if(obj!=null&&obj.length()>0)
			{
				SharedPreferences.Editor editor = loginPrefs.edit();
				editor.putString("memberID", memberId);
				editor.putString("nickName", nickName);
				editor.putString("imageUrl", userimage);
				editor.putString("userrednum", rednum);
				editor.putString("userjifen", userjifen);
				editor.putString("acount", loginuser);
				editor.putString("loginacount", account);
            	editor.putString("password", psw);
             	editor.commit();
  	        }
		    handler.sendEmptyMessage(3);
		}
		else
		{
			handler.sendEmptyMessage(9);
		}
	}
	private static String encodeParam(String value) throws UnsupportedEncodingException
	{
		// String.valueOf turns null into the text "null", so a null token is sent as token=null
		// instead of throwing.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
	SharedPreferences loginPrefs,functionHelpPrefs;
        final Handler handler=new FlashHandler(this);
        
        /**
         * 获取当前应用的版本号
         */
        public static String getVersionCode(Context context) {
                // Stays null when the package lookup throws NameNotFoundException; otherwise it
                // holds the integer code as decimal text, e.g. 12 becomes "12".
                String versionCode = null;
                try {
                        // ---get the package info---
                        PackageManager pm = context.getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                        versionCode =  String.valueOf(pi.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                }
                return versionCode;
        }
}
