/*
 * Handles Baidu push callbacks. On a successful bind it reads the saved login account and password
 * from the "memberID" preferences and starts a background thread with LoginTask, which also
 * receives the channelId. Clicked notifications are routed by the typeId in their custom JSON to
 * an order detail screen or a notice screen. Most other callbacks only log or parse their
 * arguments. loginForPush sends the account, token and password to the push-login endpoint.
 */
package com.veldaza.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.veldaza.android.activity.News_NoticesActivity;
import com.veldaza.android.activity.OrderDetailActivity;
import com.veldaza.android.util.ApiClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();
	
	/**
	 * Set from the "memberID" preferences file inside each callback that reads it, so it carries
	 * no state from one callback to the next.
	 */
	private SharedPreferences mySharedPreferences;
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.e("这是推送", responseString);
		
		mySharedPreferences = context.getSharedPreferences("memberID",
				Context.MODE_PRIVATE);
		// Missing keys fall back to empty strings, so the login thread still starts with blank
		// credentials when none are stored.
		String loginAccount = mySharedPreferences.getString("loginacount", "");
		String password = mySharedPreferences.getString("password", "");
		// 绑定成功后，用保存的账号和channelId登录以接收推送
		if (errorCode == 0) {			
			// Only a zero errorCode, meaning the bind succeeded, starts the thread. The receiver
			// itself is passed as the first argument.
			new Thread(new LoginTask(this, loginAccount, password, channelId)).start();
		}
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				// Malformed JSON is caught below and only printed. mykey is read only when it is
				// present and not null.
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		mySharedPreferences = context.getSharedPreferences("memberID",
				Context.MODE_PRIVATE);
		// Defaults to "-1" when no member has been stored, and that value is still passed on as
		// memid for order pushes.
		String mem = mySharedPreferences.getString("memberID", "-1");

		// Each value stays null when the custom content is empty, cannot be parsed, or lacks its
		// key.
		String typeId = null, dataId = null, orderno = null;
		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("typeId")) {
					 typeId = customJson.getString("typeId");
				} 

				if (!customJson.isNull("dataId")) {
					 dataId = customJson.getString("dataId");
				} 
				if (!customJson.isNull("orderNo")) {
					 orderno = customJson.getString("orderNo");
				} 

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent();
		// typeId "1" opens the order detail for orderNo, and "2" opens the notice for dataId. For
		// example, {"typeId":"2","dataId":"15"} starts News_NoticesActivity with dataId "15". Any
		// other or missing typeId returns without opening anything.
		if ("1".equals(typeId)) {
			intent.putExtra("orderno", orderno);
			intent.putExtra("memid", mem);
			intent.setClass(context.getApplicationContext(),
					OrderDetailActivity.class);
		}else if ("2".equals(typeId)) {
			intent.putExtra("dataId", dataId);
			intent.setClass(context.getApplicationContext(),
					News_NoticesActivity.class);
		} else {
			return;
		}
		// Required because the activity is started from the application context, outside any
		// existing activity task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\""
				+ title + "\" description=\"" + description
				+ "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * Tag deletion results are received but ignored.
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);
	}

	public void loginForPush(String loginUser, String loginPwd ,String token) throws Exception {
		// The login user and token are URL-encoded into the query string, while the password goes
		// in the POST body. plattype is fixed at 1.
		String path = "api/Account/LoginForGetPush?loginuser=" + encodeParam(loginUser) + "&token=" + encodeParam(token) + "&plattype=1";
		Map params = new HashMap();
		params.put("logpwd", loginPwd);
		// The response status is compared with SUCCESS without regard to case. Either outcome is
		// only logged, and exceptions from the call propagate to the caller.
		if (ApiClient.postModel(path, params).getStatus().equalsIgnoreCase("SUCCESS")) {
			Log.e("tag", "SUCCESS");
		} else {
			Log.e("tag", "ERROR");
		}
	}

	private static String encodeParam(String value) throws Exception {
		// A null value becomes an empty string, so the query still carries the parameter. For
		// example, "a b&c" encodes to "a+b%26c".
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
