/*
 * Shows a reservation form for one merchant and sends the filled order to the server. onCreate
 * reads the merchant from the Intent extras and the member from the "memberID" preferences. It
 * picks the hour list from the merchant type, presets the date and time from the current clock,
 * and attaches the listeners. onActivityResult refreshes the member after a login and takes the
 * chosen boxes from the box picker. submitOrder builds the request from its arguments plus the
 * merchantName and boxIds fields. On success it leaves the parsed order in orderInfo; on failure
 * it leaves the text in errorMessage, and it posts 4099 to the handler only for a LOGIN reply.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldaza.android.activity.ApiResponse;
import app.model.InviteOrder;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;
import com.veldaza.android.util.MyApplication;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 预订
 */
public class OrderOnLineActivity extends BaseActivity {

	/**填写订单界面元素控件**/
	EditText numberEdit;			//用餐人数
	/**
	 * Shows the date as year-month-day with no zero padding, so month 3 and day 5 appear as "3"
	 * and "5"; setDefaultTime may move it one day ahead.
	 */
	TextView dayText;					//日期文本
	TextView hourText;					//小时文本
	TextView minuteText;				//分钟文本
	TextView memoView;					//订单备注
	private RelativeLayout typeLayout;	//预订类型布局
	private TextView boxText;				//包厢文本
	private RelativeLayout dateLayout;
	/**
	 * Two-digit hour string such as "12", kept alongside the "12点" label shown in hourText.
	 */
	String hourValue;						//用时间
	String minuteValue;					//用餐分钟
	private Calendar calendar;			//日期对象
	String errorMessage;					//错误信息
	InviteOrder orderInfo;		//订单信息
	private Intent intent;					//意图
	String pendingMemo;
	private String memberName;				//会员名称
	int memberId;
	private int isBox;						//是否有包厢
	int merchantId;						//商家ID
	private String merchantName;			//商家名称
	int merchantType;						//商家类型：1:餐厅 2:KTV
	String extraInfo;
	String pendingValue;
	SharedPreferences memberPrefs;
	/**
	 * Stays empty until the box picker returns; submitOrder sends boxIDs only when this is
	 * non-empty.
	 */
	public String boxIds = "";				//包厢ID
	public String passwordText = "";		//密码
	/**头部控件**/
	private TextView headText;			//头部名称文本 
	private ImageButton backButton;		//返回按钮
	
	Button orderButton;					//订单按钮
	int year;
	int month;
	int day;
	String dateText;
	private String dateString;
	String[] hourOptions;
	String[] minuteOptions;
	int typeId = 1;
	/**
	 * Receives 4099 from submitOrder when the server asks for a login.
	 */
	final Handler handler = new OnlineOrderHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fill_order_page);		
		MyApplication.getInstance().addActivity(this);
		initViews();
		
		intent = getIntent();
		// Falls back to -1 when the extra is missing, and that value is sent on as merchantID.
		merchantId = intent.getIntExtra("merchantID", -1);
		typeId = intent.getIntExtra("typeID", 1);	
		merchantName = intent.getStringExtra("merchantName");
		merchantType = intent.getIntExtra("merchantType",1);
		if(merchantName != null){
			headText.setText(merchantName);
		}	
		// Type 1 uses the hour array and every other type uses ktv_hour, so an unknown type gets
		// the KTV hours.
		if(merchantType == 1){
			hourOptions = getResources().getStringArray(R.array.hour);	
		}else{
			hourOptions = getResources().getStringArray(R.array.ktv_hour);	
		}
		minuteOptions = getResources().getStringArray(R.array.minute);	
		
		calendar = Calendar.getInstance();
		year = calendar.get(java.util.Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January becomes 1 here.
		month = calendar.get(java.util.Calendar.MONTH)+1;
		day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
		dateString = year+"-"+month+"-"+day;
		dateText = dateString;
		dayText.setText(dateString);
		
		memberPrefs = this.getSharedPreferences("memberID", Context.MODE_PRIVATE);
		memberName = memberPrefs.getString("memberName", null);
		// When nothing is stored, the default "-1" parses to -1.
		memberId = Integer.parseInt(memberPrefs.getString("memberID", "-1"));				
		
		// Must run after calendar and the date fields are set, because it reads the hour from
		// calendar and may overwrite year, month, day and the date text.
		setDefaultTime();
		
		isBox = intent.getIntExtra("isBox", 0);	
		// A missing isBox extra counts as 0 and hides the box choice.
		if(isBox == 0){
			typeLayout.setVisibility(View.GONE);
		}			
		/**填写订单界面提交按钮点击事件**/
		orderButton.setOnClickListener(new OnlineOrderSubmitListener(this));
		
		dateLayout.setOnTouchListener(new DatePickerTouchListener(this));
		
		hourText.setOnClickListener(new HourPickerClickListener(this));
	    minuteText.setOnClickListener(new MinutePickerClickListener(this));
		
		backButton.setOnClickListener(new OnlineOrderBackListener(this));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			// Request 1 with result 0 rereads the member, so a login made on another screen is
			// used by the next submit.
			if(requestCode == 1 && resultCode == 0){
				memberName = memberPrefs.getString("memberName", null);
				memberId = Integer.parseInt(memberPrefs.getString("memberID", "-1"));	
			}
			// Request 1000 with result 2000 carries the box picker's selection; a null boxIDs
			// extra replaces boxIds with null.
			if(requestCode == 1000 && resultCode == 2000){		
				boxIds = data.getStringExtra("boxIDs");
				String boxName = data.getStringExtra("boxName");
				if(boxName != null && boxName.length()>0){
					// Removes the last character of the returned name, so a 6-character name shows
					// its first 5 characters.
					boxName = boxName.substring(0,boxName.length()-1);
					boxText.setText(boxName);
				}else{
					boxText.setText("");
				}
			}			
		}
	}

	
	/**
	 *   设置默认时间
	 */
	private void setDefaultTime() {
	    //获得当前时间是24小时制的时刻
	    int hour = calendar.get(Calendar.HOUR_OF_DAY);	    
	    // Rounds the current hour up to the next offered slot: up to 12 gives 12, 13 gives 13, 14
	    // gives 14, 15 to 18 give 18, 19 gives 19 and 20 gives 20. For example, hour 16 shows
	    // "18点"; from 21 on, the slot is 12 on the next day. The minutes are always reset to "00".
	    if(hour<=12){
		    hourText.setText("12点");
			minuteValue = "00";
		    minuteText.setText("00分");
		    hourValue = "12";
	    }else if(hour>12 && hour<=13){
	    	hourText.setText("13点");
			minuteValue = "00";
		    minuteText.setText("00分");
		    hourValue = "13";
	    }else if(hour>13 && hour<=14){
	    	hourText.setText("14点");
			minuteValue = "00";
		    minuteText.setText("00分");
		    hourValue = "14";
	    }else if(hour>14 && hour<=18){
		    hourText.setText("18点");
			minuteValue = "00";
			minuteText.setText("00分");
			hourValue = "18";		    	
	    }else if(hour>18 && hour<=19){
		    hourText.setText("19点");
			minuteValue = "00";
		    minuteText.setText("00分");
		    hourValue = "19";
	    }else if(hour>19 && hour<=20){
	    	hourText.setText("20点");
			minuteValue = "00";
		    minuteText.setText("00分");
		    hourValue = "20";
	    }else if(hour>20){
	    	//第二天，时间使用默认
	    	hourText.setText("12点");
			minuteValue = "00";
		    minuteText.setText("00分");
		    hourValue = "12";
		    //按日历推到下一天，跨月跨年时得到正确日期
		    Calendar next = (Calendar) calendar.clone();
		    // Works on a clone, so calendar itself keeps the current day and time.
		    next.add(Calendar.DAY_OF_MONTH, 1);
		    year = next.get(Calendar.YEAR);
		    month = next.get(Calendar.MONTH)+1;
		    day = next.get(Calendar.DAY_OF_MONTH);
			dateString = year+"-"+month+"-"+day;
			dateText = dateString;
			dayText.setText(dateString);
	    }
	  }
	
	/**
	 *   初始化控件
	 */
	private void initViews(){   
		/**顶部控件**/
		numberEdit = (EditText) findViewById(R.id.fill_order_number);
		dayText = (TextView) findViewById(R.id.order_day);
		orderButton = (Button) findViewById(R.id.order_ok);	
		headText = (TextView) findViewById(R.id.order_head);
		backButton = (ImageButton) findViewById(R.id.order_back);
		hourText = (TextView) findViewById(R.id.order_time_hour);
		minuteText = (TextView) findViewById(R.id.order_time_minute);
		memoView = (TextView) findViewById(R.id.fill_order_memo);
		typeLayout = (RelativeLayout) findViewById(R.id.search_type_layout);
		boxText = (TextView) findViewById(R.id.order_box);
		dateLayout = (RelativeLayout) findViewById(R.id.search_date_layout);
	}
	
	/**
	 * 根据订单信息动态生成订单
	 * @throws Exception
	 */
	public void submitOrder(final int memberId,final int merchantId,String number,String diningDate,String diningHour,String diningMin,String memo, String password, int merchantType) throws Exception {	
		Map<String, String> params = new HashMap<String, String>();
		if(AppConfig.cityId == null){
			params.put("cityID", String.valueOf(1));
		}else{
			params.put("cityID", String.valueOf(AppConfig.cityId));
		}
		params.put("memberID", String.valueOf(memberId));
		params.put("merchantID", String.valueOf(merchantId));
		params.put("diningNumber", number);
		params.put("diningHour", diningHour);
		params.put("diningMin", diningMin);
		params.put("diningDate", diningDate);
		params.put("orderFrom", String.valueOf(3));
		params.put("memo", memo);
		params.put("password", password);
		params.put("merchantType", String.valueOf(merchantType));
		params.put("merchantName", merchantName);
		if(boxIds != null && !boxIds.equals("")){
			params.put("boxIDs", boxIds);
		}	
		ApiResponse response = ApiClient.request("restaurant!order.do", params);
		// SUCCESS is matched ignoring case, while LOGIN below must match exactly.
		if ("SUCCESS".equalsIgnoreCase(response.getName())) {
			JSONObject json = (JSONObject) response.getExtra();
			if (json != null) {
				orderInfo = new InviteOrder(json);
			}
		}else{
			// Any other failure only stores the message in errorMessage and posts nothing from
			// here.
			if (response.getName().equals("LOGIN")) {
				errorMessage = response.getValue();					
				handler.sendEmptyMessage(4099);
			} else {
				// Shown by OnlineOrderSubmitTask as 4098; only LOGIN sends the user to log in.
				errorMessage = response.getValue();					
			}
		}
	}

	/** 判断是否是数字 */
	public static boolean isValidNumber(String number) {
		// Accepts 1 to 9 digits with a non-zero first digit: "10" passes, while "0", "012" and ""
		// fail. The largest value, 999999999, still fits in an int.
		return Pattern.matches("^[1-9]\\d{0,8}$", number);
	}
}
