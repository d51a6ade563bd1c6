/*
 * Lets the user search for an address by typing, restricted to the city held in
 * AppConfig.cityName. Every text change starts a new thread running SelectAdrssSearchTask with
 * this activity and the typed text. queryAddresses calls the map place-search web service and
 * turns each JSON result into a Place. AddressAdapter draws each result's name from the shared
 * searchResults list, so that list must be assigned before the adapter is asked for rows.
 */
package com.veldaza.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;
import app.model.Place;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectAdrssActivity extends BaseActivity {
	
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	private ImageButton backButton;
	private AutoCompleteTextView searchInput;
	ListView listView;
	
	List searchResults;
	
	/**
	 * Built with a reference to this activity so that code on other threads can post back to the
	 * UI thread.
	 */
	final Handler handler = new SelectAdrssHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_area_page); 
        AppManager.getInstance().addActivity(this);
		
        initViews();
        backButton.setOnClickListener(new SelectAdrssCloseClickListener(this));
        
    }
	
	private void initViews() {
		// Opens the same "locationInfo" preferences file that SelectCityActivity uses, so both
		// screens read and write one store.
		prefs = this.getSharedPreferences("locationInfo", MODE_PRIVATE);
		editor = prefs.edit();
		
		searchInput = (AutoCompleteTextView) this.findViewById(R.id.search_locatword);
		
		AddressSearchWatcher searchWatcher = new AddressSearchWatcher();
		searchInput.addTextChangedListener(searchWatcher);
		
		backButton = (ImageButton) this.findViewById(R.id.select_adrss_back);
		
		listView = (ListView) this.findViewById(R.id.listview);
	}

	/**
	 * Each call starts its own thread with nothing cancelled, so typing quickly can leave several
	 * searches in flight at once.
	 */
	private void searchAddress(CharSequence query) {
		new Thread(new SelectAdrssSearchTask(this, query)).start();
	}
	
	/**
	 * Any exception from the request propagates to the caller. Any status other than "0" gives an
	 * empty list rather than an error.
	 */
	List queryAddresses(CharSequence query) throws Exception {
		List list = new ArrayList();
		
		String queryString = "http://api.map.baidu.com/place/v2/search?ak=YOUR_BAIDU_AK";
		// The query text is URL encoded, so spaces or symbols typed by the user stay within the
		// query parameter.
		queryString += "&output=json&query=" + URLEncoder.encode(query.toString(), "UTF-8") + "&page_size=10&page_num=" + "0" + "&scope=1" + "&region=" + AppConfig.cityName;
		
		JSONObject json = ApiClient.fetchJson(queryString);
		if (json.optString("status").equals("0")) {
			JSONArray jsonList = json.optJSONArray("results");
			// Converts each entry of the "results" array in order, so list order follows the
			// service's ranking, up to the requested page size of 10.
			for (int index = 0; index < jsonList.length(); index ++) {
				JSONObject jsonObj = jsonList.optJSONObject(index);
				Place place = new ApiModels.Place(jsonObj);
				list.add(place);
			}
			return list;
		} else {
			return list;
		}
	}
	
	class AddressSearchWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// onTextChanged fires on every edit, deletions included, so typing "abc" then deleting
			// one character starts four searches.
			searchAddress(s);
		}
		
	}
	
	class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return searchResults.size();
		}

		@Override
		public Object getItem(int index) {
			return searchResults.get(index);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
    		AddressViewHolder viewHolder;
    		
    		// A row view is inflated only when the list has none to recycle. Otherwise the holder
    		// stored in its tag is reused, which avoids repeated findViewById calls.
    		if (convertView == null) {
    			viewHolder = new AddressViewHolder();
    			convertView = LayoutInflater.from(SelectAdrssActivity.this).inflate(R.layout.selcaddrsstextview, null);
    			viewHolder.nameView = (TextView) convertView.findViewById(R.id.adrssname);
    			convertView.setTag(viewHolder);
    		} else {
    			viewHolder = (AddressViewHolder) convertView.getTag();
    		}

    		// Elements of searchResults are cast to Place, so the list may only hold Place
    		// objects.
    		viewHolder.nameView.setText(((Place) searchResults.get(position)).name);
    		
    		return convertView;
		}
		
	}
	
	class AddressViewHolder {
    	TextView nameView;
    }
	
}
