/*
 * Shows a list of box types fetched from the server. onCreate binds the list and back button, then
 * loadBoxTypes starts a worker thread with BoxTypeLoadRunnable. fetchBoxTypes does the blocking
 * request and turns the JSON array into BoxType objects. The boxTypes field is the shared data
 * that BoxTypeAdapter reads, and the handler carries work back to the UI thread.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.util.ArrayList;

import com.veldaza.android.activity.ApiResponse;
import app.model.BoxType;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxTypeActivity extends BaseActivity {

	/**
	 * BoxTypeAdapter.getCount reads this list's size directly, so it must be assigned before an
	 * adapter is attached to the list.
	 */
	ArrayList boxTypes; // 类别列表
	ListView boxTypeList; // 类别列表
	BoxTypeAdapter adapter; // 适配器
	private ImageView backButton;
	/**
	 * Built during construction on the main thread, so it is bound to the main looper, and
	 * messages sent to it from worker threads are handled on the UI thread.
	 */
	final Handler handler = new BoxTypeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.boxtype_list);
		boxTypeList = (ListView) findViewById(R.id.boxtypelist);
		backButton = (ImageView) findViewById(R.id.select_type_back);
		loadBoxTypes();
		backButton.setOnClickListener(new BoxTypeCloseListener(this));
	    boxTypeList.setOnItemClickListener(new BoxTypeItemClickListener(this));

	}

	public void loadBoxTypes() {
		new Thread(new BoxTypeLoadRunnable(this)).start();
	}

	/**
	 * Blocking network call, so on Android it must not run on the main thread. It returns an empty
	 * list when the status is not SUCCESS (compared case-insensitively) or the data array is null
	 * or empty, and it throws on request or JSON errors.
	 */
	public ArrayList fetchBoxTypes() throws Exception {
		ArrayList result = new ArrayList();
		ApiResponse response = ApiClient.get("restaurantBox!boxTypeList.do");
		// Calling equalsIgnoreCase on the literal means a null status gives false rather than an
		// exception.
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONArray data = (JSONArray) response.getData();
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = data.getJSONObject(i);
					BoxType boxType = new ApiModels.BoxType(obj);
					result.add(boxType);
				}
			}
		}
		return result;
	}

	public class ViewHolder {
		TextView nameText;
	}

	public class BoxTypeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return boxTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Holder pattern: the row is inflated and its TextView looked up only for a new row,
			// and recycled rows reuse the cached holder from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.box_type_item, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.box_type_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BoxType boxType = (BoxType) boxTypes.get(position);
			holder.nameText.setText(boxType.typeDesc);
			return convertView;
		}

	}
}
