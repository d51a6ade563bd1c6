/*
 * Loads the box capacity list on a worker thread through fetchCapacities; BoxCapacityHandler
 * receives the result, and CapacityAdapter shows each item's capacityDesc. A tap goes to
 * BoxCapacityItemClickListener, which returns the chosen capacity.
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

import app.model.BoxCapacity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包厢容量: lists the box capacities fetched off the UI thread; a tap returns the chosen one.
 */
public class BoxCapacityActivity extends BaseActivity {

	/**
	 * CapacityAdapter reads this list; it must be set before the adapter is attached, because
	 * getCount calls size on it.
	 */
	ArrayList capacities; // 容量列表
	ListView listView; // 容量列表
	CapacityAdapter adapter; // 适配器
	private ImageView backButton;

	final Handler handler = new BoxCapacityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.boxcapacity_list);
		listView = (ListView) findViewById(R.id.boxcapacitylist);
		backButton = (ImageView) findViewById(R.id.select_capacity_back);
		new Thread(new BoxCapacityLoadTask(this)).start();
		backButton.setOnClickListener(new BackClickListener2(this));
		listView.setOnItemClickListener(new BoxCapacityItemClickListener(this));
	}

	/**
	 * Blocking network call, so it must run off the main thread. Returns an empty list when the
	 * status is not SUCCESS or the data array is empty.
	 */
	public ArrayList fetchCapacities() throws Exception {
		ArrayList result = new ArrayList();
		// Any non-SUCCESS status, whatever its case, leaves the result empty and does not throw.
		ApiResponse response = ApiClient.requestAction("restaurantBox!boxCapacityList.do");
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONArray data = (JSONArray) response.getData();
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = data.getJSONObject(i);
					// Items are created as ApiModels.BoxCapacity, a subclass, which is why the
					// cast at getView succeeds.
					result.add(new ApiModels.BoxCapacity(obj));
				}
			}
		}
		return result;
	}

	class CapacityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return capacities.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the capacity; callers must index capacities themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and only its text is reset.
			if (convertView == null) {
				convertView = LayoutInflater.from(BoxCapacityActivity.this)
						.inflate(R.layout.box_type_item, null);
			}
			TextView nameText = (TextView) convertView.findViewById(R.id.box_type_text);
			nameText.setText(((BoxCapacity) capacities.get(position)).capacityDesc);
			return convertView;
		}
	}
}
