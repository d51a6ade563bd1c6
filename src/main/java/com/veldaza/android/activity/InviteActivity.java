/*
 * Lets the user invite up to ten people by SMS for an order: the message and order number come
 * from the launching intent, and the phone field takes numbers and contact names separated by
 * commas. Names picked on a contact screen come back through onActivityResult and are kept as two
 * parallel lists, contactNames and contactPhones. checkPhones validates the field, buildPhoneList
 * turns names into numbers, and sendInvite posts the request and reports the result to
 * resultHandler. The click listeners are objects of their own that receive this activity.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.veldaza.android.activity.ApiResponse;

public class InviteActivity extends BaseActivity {

	SharedPreferences prefs;
	String memberToken;

	EditText phoneInput;
	TextView smsText;
	TextView successText;
	TextView successText1;
	private ImageButton backButton;
	private Button okButton;
	ScrollView scrollView;
	String mobileList;
	String resultMessage;
	private ImageView selectPhoneButton;
	private Intent contactIntent;
	String phoneNumbers;
	/**
	 * contactNames and contactPhones are parallel: the phone at index i belongs to the name at
	 * index i, which buildPhoneList relies on.
	 */
	private ArrayList contactNames = new ArrayList();
	private ArrayList contactPhones = new ArrayList();
	private String inviteSms;
	String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_page);
		initViews();

		contactIntent = getIntent();
		// Both extras may be missing; only the SMS text is checked for null before use.
		inviteSms = contactIntent.getStringExtra("inviteSMS");
		orderNo = contactIntent.getStringExtra("orderNO");

		if (inviteSms != null)
			smsText.setText(inviteSms);
			
		// Each button gets its own listener object holding this activity, so those listeners can
		// reach the fields and methods here.
		okButton.setOnClickListener(new InviteSendClickListener(this));
		backButton.setOnClickListener(new InviteBackClickListener(this));
		selectPhoneButton.setOnClickListener(new PhoneSelectClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
        // 处理联系人选择返回结果并将结果显示在EditText中
		if (requestCode == 0) {
			if (resultCode == 0) {				
				if (data != null) {
					String tempPhone = "";
					// Valid numbers already in phoneNumbers are kept first, each followed by a
					// comma; entries that fail isValidPhone are dropped.
					if(phoneNumbers != null && !phoneNumbers.equals("")){
						String phones[] = phoneNumbers.split(",");
						if(phones != null && phones.length > 0){
							for(int i=0; i<phones.length; i++){
								if(isValidPhone(phones[i])){
									tempPhone += phones[i] + ",";
								}
							}
						}
					}
					// The returned lists replace the earlier selection, and the field is then
					// filled with names, so buildPhoneList must later map those names back to
					// numbers.
					contactNames = data.getStringArrayListExtra("nameList");
					contactPhones = data.getStringArrayListExtra("phoneList");
					
					for(int i=0; i<contactNames.size(); i++)
						tempPhone += contactNames.get(i) + ",";
					phoneInput.setText(tempPhone);
				}
			}
		}
	}

	private void initViews() {
		phoneInput = (EditText) this.findViewById(R.id.invite_phone);
		smsText = (TextView) this.findViewById(R.id.invite_sms);
		okButton = (Button) this.findViewById(R.id.invite_ok);
		backButton = (ImageButton) this.findViewById(R.id.invite_back);
		selectPhoneButton = (ImageView) this.findViewById(R.id.invite_select_phone);		
		scrollView = (ScrollView) this.findViewById(R.id.invite_scrollview);		
		successText = (TextView) this.findViewById(R.id.invite_success);
		successText1 = (TextView) this.findViewById(R.id.invite_success1);
	}

	final Handler resultHandler = new InviteHandler(this);

	/**
	 * resultMessage is set before the message is sent, so the handler can read the server's reply
	 * or error text when it runs.
	 */
	public void sendInvite(String orderNO, String mobiles, String sMS, String password, String memberID) throws Exception {
		Map params = new HashMap();
		params.put("orderNO", orderNO);
		params.put("mobiles", mobiles);
		params.put("sms", sMS);
		params.put("password", password);
		params.put("memberID", memberID);
		ApiResponse ar = ApiClient.post("restaurant!inviteSMS.do", params);
		if ("SUCCESS".equalsIgnoreCase(ar.getStatus())) {
			resultMessage = (String) ar.getData();
			resultHandler.sendEmptyMessage(4097);
		} else {
			resultMessage = ar.getMessage();
			resultHandler.sendEmptyMessage(4098);
		}
	}

	/**
	 * Accepts at most 10 comma-separated entries, each either a valid mobile number or an exact
	 * match in contactNames; the first entry failing both checks rejects the whole list.
	 */
	final boolean checkPhones(String mobileList) {
		mobileList = mobileList.trim();
		String mobiles[] = mobileList.split(",");
		if (mobiles.length > 10)
			return false;		
		for (int i = 0; i < mobiles.length; i++) {
			if (isValidPhone(mobiles[i])) { // 判断手机号码
				continue;
			} else if (containsContact(mobiles[i])) { // 判断联系人姓名
				continue;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Valid numbers come first, then the phone of every contact whose name matches an entry
	 * ignoring case; example: "13812345678,Wang" with Wang at index 1 gives "13812345678," plus
	 * contactPhones[1] and a final comma.
	 */
	final String buildPhoneList(String mobileList){
		mobileList = mobileList.trim();
		String mobiles[] = mobileList.split(",");
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<mobiles.length; i++){
			if(isValidPhone(mobiles[i])){
				sb.append(mobiles[i]).append(",");
			}
		}
		for (int i = 0; i < mobiles.length; i++) {
			if(contactNames != null && contactNames.size()>0){
				for(int j=0; j<contactNames.size(); j++){
					if(mobiles[i].equalsIgnoreCase((String)contactNames.get(j))){
						sb.append((String)contactPhones.get(j)).append(",");
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Matching is case-sensitive, unlike the name lookup in buildPhoneList.
	 */
	private boolean containsContact(String str) {
		boolean contains = false;
		for(int i=0; i<contactNames.size(); i++){
			if(str.equals(contactNames.get(i))){
				contains = true;
				break;
			}
		}
		return contains;
	}

	public boolean isValidPhone(String mobiles) {
		// Accepts exactly 11 digits starting with 1, whose second and third digits are 30–39,
		// 50–53, 55–59, 80–82 or 85–89; 13812345678 passes, 15412345678 fails.
		Pattern p = Pattern.compile("^1(3[0-9]|5[0-35-9]|8[0-25-9])\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
