/*
 * Shows the user's favorited shops in a pull-to-refresh list, fetched page by page with the stored
 * location. loadData runs only once the view is built and the fragment is visible, resets the
 * page, and loadData3 starts a ProductLoadTask thread. fetchStores turns one server page into
 * StoreDetail objects. page, stores, adapter, errorMessage and handler are package-visible for the
 * task and handler classes created here.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.adapter.FavoriteShopAdapter;
import app.model.KeyValue;
import app.model.StoreDetail;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.view.LazyFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//收藏店铺

public class ProductFragment extends LazyFragment {

	private View rootView;  
	private LoadingDialog loadingDialog = null;
	PullToRefreshListView listView;
    
	private SharedPreferences memberPrefs;
	/**
	 * Stays "-1" when no member id is stored.
	 */
	String userId = "-1";
	
	private SharedPreferences locationPrefs;
	/**
	 * Null when no location is stored, and then concatenated into the request URL as the text
	 * null.
	 */
	private Double latitude;
	private Double longitude;
	
	LinearLayout emptyLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_my_addr, container,false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.prlist);
		 

		
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_no);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		memberPrefs = getActivity().getSharedPreferences("memberID", Context.MODE_PRIVATE);
		userId = memberPrefs.getString("memberID", "-1");
		
		locationPrefs = getActivity().getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		// Coordinates are parsed only when both the latitude and address entries exist.
		if(locationPrefs.getString("latitude", null)!=null && locationPrefs.getString("address", null)!=null)
		{
			latitude  = Double.valueOf(locationPrefs.getString("latitude", null));
			longitude = Double.valueOf(locationPrefs.getString("longitude", null));
		}
		
		// Created but not attached; refreshAdapter attaches the adapter the list actually uses.
		adapter = new FavoriteShopAdapter(getActivity(), stores); 
		listView.setOnRefreshListener(new ProductRefreshListener(this));
		listView.setOnItemClickListener(new ProductItemClickListener(this));
		
		// Must be set before loadData, which returns early otherwise.
		initialized = true;
		loadData();
		return rootView;
	}

	void dismissLoading(){
		if(loadingDialog!=null){
		   loadingDialog.dismiss();
		   loadingDialog = null;
		}
	}
	private void showLoading(){
		if(loadingDialog==null){
		loadingDialog = LoadingDialog.show(getActivity());
		loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}
	
	final void loadData3(){
		showLoading();
		new Thread(new ProductLoadTask(this)).start();
	}
	
	
	
	/**
	 * Requests page p with a page size of 10 and the user's coordinates. On success the extra is
	 * cast straight to a JSONArray of shops; otherwise the server message is stored and an empty
	 * list is returned. Exceptions go to the caller.
	 */
	public List fetchStores(String mpui,int p) throws Exception {
		List<StoreDetail> stores = new ArrayList();

		KeyValue kv2; 

		kv2 = ApiClient.getModel("api/Ucenter/CollectStoreList?PageSize=10&PageIndex="+p+"&UserID=" + mpui +"&lng="+longitude+"&lat="+latitude);

		if ("SUCCESS".equalsIgnoreCase(kv2.getName())) { 

			JSONArray jsonArray = (JSONArray) kv2.getExtra();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				StoreDetail site = new StoreDetail(object);
				stores.add(site);
			}
		}else{
			errorMessage = kv2.getValue();
		}

		return stores;
	}
	
	@Override
	protected void loadData() {

		if (!initialized || !visible) {
			return;
		}
		// A visible, initialized fragment always restarts from page 1.
		page = 1;
		loadData3();

	}
	
	String errorMessage;
	

	int page = 1;
	List<StoreDetail> stores = new ArrayList<StoreDetail>();
	FavoriteShopAdapter adapter;
	Handler handler = new ProductListHandler(this);
	
	private boolean initialized;
	
	/**
	 * Builds a new adapter over the same stores list and attaches it to the list view.
	 */
	final void refreshAdapter(){
		adapter = new FavoriteShopAdapter(getActivity(),stores);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	

}
