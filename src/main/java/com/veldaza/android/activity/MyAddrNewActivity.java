/*
 * Lets a member create a delivery address, or edit one passed in the starting intent, and submits
 * it to the address API as a query string. onCreate fills the form from the stored address when
 * there is one and starts a background load of city names and ids. It also hooks the location box
 * so that each edit starts a background place-suggestion lookup. Background work reports every
 * outcome to the activity's handler as a numbered message rather than touching views. cityCode,
 * the city id label and the stored address together decide which request a submit may send.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import address.Address;
import address.City;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import app.util.StringUtils;
import com.veldaza.android.activity.ApiResponse;
import app.model.OrderRecord2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//添加新的收货地址类
public class MyAddrNewActivity extends BaseActivity {
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 收货人
	 */
	private EditText consigneeEdit;
	/**
	 * 电话
	 */
	EditText phoneEdit;
	/**
	 * 大概地址
	 */
	AutoCompleteTextView locationEdit;
	/**
	 * 详细地址
	 */
	EditText detailEdit;
	/**
	 * 城市
	 */
	TextView cityView;
	/**
	 * 城市ID
	 */
	TextView cityIdView;
	/**
	 * 城市布局
	 */
	private RelativeLayout cityLayout;
	/**
	 * Gates both the add path of a submit and the suggestion lookup, where it is sent as the
	 * region. Editing starts it from the stored city name. When it is empty, a submit sends
	 * message 5 and a lookup sends message 4.
	 */
	String cityCode;
	/**
	 * 城市名称
	 */
	String[] cityNames;
	/**
	 * 城市代码
	 */
	String[] cityIds;
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;
	/**
	 * 提交按钮
	 */
	private Button submitButton;
	/**
	 * 会员ID
	 */
	private String memberId = "-1";
	/**
	 * Opened in onCreate on the "memberID" file; only the member id is read from it here, with
	 * "-1" as the fallback.
	 */
	private SharedPreferences prefs;
	/**
	 * 编辑状态值 0新增地址 1修改地址
	 */
	private int editMode = 0;
	/**
	 * 地址实体
	 */
	private Address addressData;
	private RadioGroup genderGroup;// 性别
	RadioButton maleButton;// 男
	RadioButton femaleButton;// 女
	/**
	 * Sent as the oualus parameter. Editing sets it from linkSex, where true maps to "0".
	 */
	String gender = "0";// 0=男, 1=女
	/**
	 * fetchSuggestions sends message 6 only while this is non-null.
	 */
	ArrayAdapter suggestionAdapter;
	/**
	 * Filled on a background thread by fetchSuggestions and read by SuggestionAdapter on the main
	 * thread. suggestionNames is kept in step and holds each entry's orderNo. Both lists are
	 * cleared each time a lookup response arrives.
	 */
	List suggestions;// 地址提示
	List suggestionNames;// 提示名称
	private SuggestionWatcher suggestionWatcher;
	/**
	 * Passed to addAddress as is; encodeParam turns a null value into the text "null".
	 */
	String latitude;// 纬度
	String longitude;// 经度

	/**
	 * Only afterTextChanged acts. It starts a new SuggestionTask for each edit, passing the
	 * Editable as the single parameter, and nothing cancels earlier tasks, so lookups can overlap.
	 */
	private class SuggestionWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			new SuggestionTask().execute(new CharSequence[] { s });
		}
	}

	/**
	 * Runs fetchSuggestions off the main thread. execute passes the CharSequence[] as the varargs
	 * array itself, which is why the cast in doInBackground holds. Results reach the screen only
	 * through handler messages, since the task returns null and onResult does nothing.
	 */
	private class SuggestionTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {

			return searchSuggestions((CharSequence[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onResult((String[]) result);
		}

		protected String[] searchSuggestions(CharSequence... params) {
			try {
				fetchSuggestions(params[0]);
			} catch (Exception exc) {
			}
			return null;
		}

		protected void onResult(String[] result) {
		}
	}

	/**
	 * Reads the shared suggestions list directly, so its count changes whenever a lookup clears or
	 * refills that list. Each row shows the entry's orderNo in the platform one-line dropdown
	 * layout.
	 */
	class SuggestionAdapter extends BaseAdapter {
		public int getCount() {
			return suggestions != null ? suggestions.size() : 0;
		}

		public Object getItem(int arg0) {
			return getSuggestion(arg0);
		}

		public OrderRecord2 getSuggestion(int index) {
			return suggestions != null ? (OrderRecord2) suggestions
					.get(index)
					: null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int index, View view, ViewGroup arg2) {
			if (view == null) {
				// Inflating with the parent but attachToRoot false gives the row the parent's
				// layout params without adding it to the parent.
				view = LayoutInflater.from(MyAddrNewActivity.this).inflate(
						android.R.layout.simple_dropdown_item_1line, arg2,
						false);
			}

			TextView textView = (TextView) view
					.findViewById(android.R.id.text1);
			String suggestion = getSuggestion(index).orderNo;
			textView.setText(suggestion);
			return view;
		}
	}

	// 地址处理类
	class SubmitTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {

			return submitAddress((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onResult((String[]) result);
		}

		/**
		 * Consignee, detail and phone must all be non-empty, otherwise message 2 is sent; the
		 * location text may be empty. Add mode sends the city id label's text, while cityCode only
		 * has to be non-empty. Whatever name the server returns goes out as message 0 with that
		 * text as its object. Example: consignee "A", detail "" and phone "5" fail the length
		 * check and yield message 2.
		 */
		protected String[] submitAddress(Void... onstr) {
			try {
				String consignee = consigneeEdit.getText().toString();
				String apartment = detailEdit.getText().toString();
				String address = locationEdit.getText().toString();
				String mobile = phoneEdit.getText().toString();
				if (consignee.length() > 0 && apartment.length() > 0
						&& mobile.length() > 0) {
					String str = null;
					if (editMode == 0) {
						if (StringUtils.isEmpty(cityCode)) {
							handler.sendEmptyMessage(5);
						} else {
							str = addAddress(cityIdView.getText().toString(),
									memberId, consignee, mobile, apartment,
									address, longitude, latitude, gender);// 新增地址
						}
					} else {
						// An edit resends the stored coordinates rather than the current longitude
						// and latitude fields, and the newly picked city id or else the stored one.
						// An address stored without coordinates cannot be edited here and gets
						// message 5 instead.
						if (!StringUtils.isEmpty(addressData.lng)
								&& !StringUtils.isEmpty(addressData.lat)) {
							String pickedCityId = cityIdView.getText().toString();
							str = updateAddress(addressData.id, memberId,
									StringUtils.isEmpty(pickedCityId) ? addressData.regionId
											: pickedCityId, consignee, mobile, apartment,
									address, addressData.lng, addressData.lat,
									gender);// 修改地址
						} else {
							handler.sendEmptyMessage(5);
						}
					}
					// A null result is not reported here, because message 5 was already sent. An
					// exception is reported as message 1.
					if (str != null) {
						handler.sendMessage(handler.obtainMessage(0, str));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(2));
				}
			} catch (Exception exc) {
				exc.printStackTrace();
				handler.sendEmptyMessage(1);
			}
			return null;
		}

		protected void onResult(String[] result) {

		}
	}

	/**
	 * Views are bound before the intent's address fills them. The text watcher is added only after
	 * locationEdit.setText, so prefilling an edited address starts no lookup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_newaddr_page);

		suggestionWatcher = new SuggestionWatcher();
		suggestions = new ArrayList();
		suggestionNames = new ArrayList();

		backButton = (ImageButton) findViewById(R.id.ib_back);
		consigneeEdit = (EditText) findViewById(R.id.et_addr_shr);
		phoneEdit = (EditText) findViewById(R.id.et_addr_dh);
		detailEdit = (EditText) findViewById(R.id.et_addr_dz);
		locationEdit = (AutoCompleteTextView) findViewById(R.id.et_addr_location);
		submitButton = (Button) findViewById(R.id.my_bt_submit);
		cityView = (TextView) findViewById(R.id.tv_addr_city);
		cityIdView = (TextView) findViewById(R.id.tv_addr_cityid);
		cityLayout = (RelativeLayout) findViewById(R.id.rl_addr_city);
		titleView = (TextView) findViewById(R.id.adrss_title);
		genderGroup = (RadioGroup) findViewById(R.id.radioGroup);
		femaleButton = (RadioButton) findViewById(R.id.radioFemale);
		maleButton = (RadioButton) findViewById(R.id.radioMale);

		genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));

		prefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
		memberId = prefs.getString("memberID", "-1");

		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);// 电话号码输入

		// A non-null "addrdata" extra switches the screen to edit mode (editMode 1); without it
		// the form stays blank in add mode.
		addressData = (Address) getIntent().getSerializableExtra("addrdata");
		if (addressData != null) {// 编辑已有地址
			consigneeEdit.setText(addressData.linkName);
			phoneEdit.setText(addressData.linkTell);
			detailEdit.setText(addressData.linkAddrDesc);
			locationEdit.setText(addressData.linkAddress);
			editMode = 1;
			titleView.setText("编辑收货人地址");
			cityView.setText(addressData.cityName);
			// linkSex true maps to male with gender "0"; false maps to female with "1".
			if (addressData.linkSex) {
				gender = "0";// 男
				maleButton.setChecked(true);
			} else {
				gender = "1";// 女
				femaleButton.setChecked(true);
			}
			// The stored city name becomes cityCode, so it passes the emptiness checks and is sent
			// as the suggestion region.
			cityCode = addressData.cityName;
		}
		if (editMode == 0) {// 新建
			titleView.setText("新建收货人地址");
		}

		// cityNames and cityIds stay null until this load returns a non-empty list.
		new CityLoadTask().execute(new Void[0]);

		submitButton.setOnClickListener(new PhoneSubmitClickListener(this));
		cityLayout.setOnClickListener(new ActionClickListener(this));
		backButton.setOnClickListener(new CloseClickListener2(this));
		// suggestionAdapter is assigned by the handler once suggestions arrive, so it is null here.
		locationEdit.setAdapter(suggestionAdapter);
		locationEdit.addTextChangedListener(suggestionWatcher);// 提示什么地址
		locationEdit.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	// 提交
	public String addAddress(String cityId, String userId, String consignee,
			String mobile, String apartment, String address, String longitude,
			String latitude, String gender) throws Exception {
		// Builds a relative query for the address endpoint. Every value except the fixed ouaaid
		// goes through encodeParam, so an apartment of "Room 5" is sent as Room+5 and a null
		// coordinate as the text null. Returns the response name, which SubmitTask forwards
		// unchanged.
		StringBuilder url = new StringBuilder();
		url.append("api/AddressApi/OptionUserAddress?");
		// 地址ID,传入0表示新建地址
		url.append("ouaaid");
		url.append("=");
		url.append("0");
		// 用户ID
		url.append("&");
		url.append("ouauid");
		url.append("=");
		url.append(encodeParam(userId));
		// 城市ID
		url.append("&");
		url.append("ouacid");
		url.append("=");
		url.append(encodeParam(cityId));
		// 收货人姓名
		url.append("&");
		url.append("oualna");
		url.append("=");
		url.append(encodeParam(consignee));
		// 详细地址
		url.append("&");
		url.append("oualad");
		url.append("=");
		url.append(encodeParam(address));
		// 协助地址(也就是输入10楼1010等)
		url.append("&");
		url.append("oualas");
		url.append("=");
		url.append(encodeParam(apartment));
		// 手机
		url.append("&");
		url.append("oualt");
		url.append("=");
		url.append(encodeParam(mobile));
		// 纬度
		url.append("&");
		url.append("oulatd");
		url.append("=");
		url.append(encodeParam(latitude));
		// 经度
		url.append("&");
		url.append("oualngd");
		url.append("=");
		url.append(encodeParam(longitude));
		// 性别, 0=男, 1=女
		url.append("&");
		url.append("oualus");
		url.append("=");
		url.append(encodeParam(gender));

		// Exceptions from the request propagate to SubmitTask, which turns them into message 1.
		ApiResponse resp = ApiClient.request(url.toString());
		return resp.getName();// SUCCESS
	}

	// 修改
	public String updateAddress(String addressId, String userId,
			String cityId, String consignee, String mobile, String apartment,
			String address, String longitude, String latitude, String gender)
			throws Exception {
		// Sends the same keys as addAddress, but ouaaid carries the stored address id instead of
		// 0. The parameters take longitude before latitude while the query lists latitude first;
		// only the key names tie values to fields.
		StringBuilder url = new StringBuilder();
		url.append("api/AddressApi/OptionUserAddress?");
		// 地址ID,传入0表示新建地址
		url.append("ouaaid");
		url.append("=");
		url.append(encodeParam(addressId));
		// 用户ID
		url.append("&");
		url.append("ouauid");
		url.append("=");
		url.append(encodeParam(userId));
		// 城市ID
		url.append("&");
		url.append("ouacid");
		url.append("=");
		url.append(encodeParam(cityId));
		// 收货人姓名
		url.append("&");
		url.append("oualna");
		url.append("=");
		url.append(encodeParam(consignee));
		// 详细地址
		url.append("&");
		url.append("oualad");
		url.append("=");
		url.append(encodeParam(address));
		// 协助地址(也就是输入10楼1010等)
		url.append("&");
		url.append("oualas");
		url.append("=");
		url.append(encodeParam(apartment));
		// 手机
		url.append("&");
		url.append("oualt");
		url.append("=");
		url.append(encodeParam(mobile));
		// 纬度
		url.append("&");
		url.append("oulatd");
		url.append("=");
		url.append(encodeParam(latitude));
		// 经度
		url.append("&");
		url.append("oualngd");
		url.append("=");
		url.append(encodeParam(longitude));
		// 性别, 0=男, 1=女
		url.append("&");
		url.append("oualus");
		url.append("=");
		url.append(encodeParam(gender));

		ApiResponse resp = ApiClient.request(url.toString());
		return resp.getName();
	}

	// 城市加载
	private class CityLoadTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return loadCities((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onResult((String[]) result);
		}

		/**
		 * Copies each City's title and id into cityNames and cityIds at the same index, so index i
		 * in both arrays describes one city; a list of 3 cities gives two arrays of length 3. An
		 * empty or failed load leaves the earlier arrays in place, and errors are only printed.
		 */
		protected String[] loadCities(Void... nores) {
			try {
				List locations = loadCityList();
				if ((locations != null) && (locations.size() > 0)) {
					cityNames = new String[locations.size()];
					cityIds = new String[locations.size()];
					Iterator iterator = locations.iterator();
					for (int i = 0; iterator.hasNext(); i++) {
						City item = (City) iterator.next();
						cityNames[i] = item.title;
						cityIds[i] = String.valueOf(item.id);
					}
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			return null;
		}

		protected void onResult(String[] result) {
		}
	};

	// 加载城市
	public List loadCityList() throws Exception {
		// Returns an empty list unless the response name equals SUCCESS, ignoring case. On
		// success, each element of the extra, read as a JSONArray, becomes one City in array
		// order.
		List locations = new ArrayList();
		ApiResponse resp = ApiClient.request("api/Common/GetCityList");
		if (resp.getName().equalsIgnoreCase("SUCCESS")) {
			JSONArray array = (JSONArray) resp.getExtra();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				City location = new City(obj);
				locations.add(location);
			}
		}
		return locations;
	}

	// 供外部监听器打开城市选择框
	static void openCityDialog(MyAddrNewActivity activity, String[] cities) {
		activity.showCityDialog(cities);
	}

	/**
	 * Shows a titled list of the given names and lets RegionChoiceListener handle the picked row.
	 * Like any dialog, it has to be shown from the main thread.
	 */
	void showCityDialog(String[] cities) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择城市");
		builder.setItems(cities, new RegionChoiceListener(this));
		builder.create().show();
	}

	// 地址框提示信息
	private void fetchSuggestions(CharSequence keyword) {
		try {
			// Without a cityCode no request is made.
			if (StringUtils.isEmpty(cityCode)) {
				handler.sendEmptyMessage(4);
			} else {
				// The keyword and region are URL-encoded, so a keyword of "West Road" is sent as
				// West+Road.
				StringBuilder urlstr = new StringBuilder();
				urlstr.append("http://api.map.baidu.com/place/v2/suggestion?");
				urlstr.append("query=");
				urlstr.append(encodeParam(String.valueOf(keyword)));
				urlstr.append("&region=");
				urlstr.append(encodeParam(cityCode));
				urlstr.append("&output=json");
				urlstr.append("&ak=YOUR_BAIDU_MAP_AK");
				Log.e("======", urlstr.toString());
				JSONObject json = ApiClient.fetchJson(urlstr.toString());
				Log.e("json", json + "");
				// Both lists are emptied before the status check, so a response whose message is
				// not "ok" leaves no suggestions. Message 6 is sent here only when an adapter
				// exists.
				suggestions.clear();
				suggestionNames.clear();
				if (suggestionAdapter != null) {
					handler.sendEmptyMessage(6);
				}
				// getString throws when the "message" key is absent, and the catch below swallows
				// that without sending any message.
				String status = json.getString("message");
				if (status.equals("ok")) {
					JSONArray results = json.optJSONArray("result");
					for (int i = 0; i < results.length(); i++) {
						JSONObject result = results.optJSONObject(i);
						// Each result object is mapped to an OrderRecord2. Entries that map to
						// null are skipped, which keeps suggestions and suggestionNames the same
						// length.
						OrderRecord2 suggest = JsonMapper
								.fromJson(result.toString(),
										ApiModels.OrderRecord2.class);
						if (suggest != null) {
							suggestions.add(suggest);
							suggestionNames.add(suggest.orderNo);
						}
					}
					// Sent only after the whole result array has been read.
					handler.sendEmptyMessage(3);// 成功
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	// 验证手机号码
	public boolean isValidMobile(String str) {
		// Accepts an optional leading 0, then a 1 and exactly ten more digits. "12345678901" and
		// "012345678901" pass; "1234567890" (too short) and "22345678901" (wrong first digit)
		// fail.
		return str.matches("^0?1\\d{10}$");
	}

	// 参数值URL编码
	private static String encodeParam(String value)
			throws UnsupportedEncodingException {
		// String.valueOf turns null into "null" before encoding, and every other value is encoded
		// as UTF-8.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * Created with the instance, before onCreate, so every task and listener can post to it. This
	 * class sends message codes 0 through 6.
	 */
	private Handler handler = new AddrNewMessageHandler(this);// 消息处理者
}
