/*
 * Lists the logged-in member's addresses in a pull-to-refresh list; each row can be made the
 * default, edited or deleted. Network work runs on plain threads through runnables that hold this
 * activity. The loading dialog is shown before the load and set-default threads and closed through
 * dismissLoading. addressList is shared by the activity and AddressAdapter, and row actions reach
 * it by position. It must therefore still match the list on screen when a background call indexes
 * into it.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.R;
import com.veldaza.android.AppManager;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.ApiClient;

import address.Address;
import com.veldaza.android.activity.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAddrActivity extends BaseActivity {
	private TextView addButton;
	private ImageButton backButton;
	PullToRefreshListView listView;
	AddressAdapter adapter;
	/**
	 * Editor on the "locationInfo" preferences, opened once in onCreate.
	 */
	SharedPreferences.Editor prefsEditor;

	/**
	 * 第一页为1
	 */
	int page = 1;
	/** 当前登录的 memberId，为-1表示未登录 */
	private String memberId = "-1";
	/**  地址列表 */
	List<Address> addressList = new ArrayList<Address>();

	private SharedPreferences memberPrefs;
	private SharedPreferences locationPrefs;

	private LoadingDialog loadingDialog = null;

	Handler handler = new AddressHandler(this);
	LinearLayout emptyLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_addr_page);

		AppManager.getInstance().addActivity(this);

		addButton = (TextView) findViewById(R.id.tv_add);
		backButton = (ImageButton) findViewById(R.id.adrss_back);
		emptyLayout=(LinearLayout) findViewById(R.id.ll_no);

		adapter = new AddressAdapter(this, this.addressList);

		addButton.setOnClickListener(new NewAddressClickListener(this));
		backButton.setOnClickListener(new AddressBackClickListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.prlist);
		// Mode.BOTH allows pulling from the top and the bottom. Both gestures reach the same
		// refresh listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		memberPrefs = getSharedPreferences("memberID", MODE_PRIVATE);
		// "-1" means no member is logged in. This id is sent in every address request.
		this.memberId = memberPrefs.getString("memberID", "-1");
		locationPrefs = getSharedPreferences("locationInfo", MODE_PRIVATE);
	    prefsEditor = this.locationPrefs.edit();
	    

		listView.setOnRefreshListener(new AddressRefreshListener(this));
		listView.setOnItemClickListener(new AddressItemClickListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also follows onCreate, so the first load happens here too.
		this.page = 1;
		this.refreshAddresses();
	}
	/**
	 * 显示载入提示并加载地址列表
	 */
	final void refreshAddresses () {
		this.showLoading();
		Thread thread = new Thread(new LoadAddressesRunnable(this));
        thread.start();
	}
	/**
	 * 获取指定页的地址列表
	 */
	public List fetchAddressList (int pageNo) throws Exception {
		List addressList = new ArrayList();
		// The query carries the page number and member id; page 2 for member "15" ends with
		// "uapi=2&uauid=15".
		ApiResponse result = ApiClient.requestUrl("api/AddressApi/GetAddListWAPI?uaps=12&uapi="+pageNo+"&uauid="+memberId);
		// On SUCCESS each AddrList entry becomes an Address. Any other status returns null, so
		// callers must tell null (failure) apart from an empty list (no addresses).
		if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
			JSONArray addrs = ((JSONObject) result.getData()).optJSONArray("AddrList");
			for (int i=0; i<addrs.length(); i++) {
				Address address = new Address(addrs.optJSONObject(i));
				addressList.add(address);
			}
		}
		else return null;
		return addressList;
	}
	
	/** 修改该地址为默认地址 */
	final void setDefaultAddressAsync(int location) {
		showLoading();
		Thread thread = new Thread(new SetDefaultAddressRunnable(this,location));
		thread.start();
	}

	public String setDefaultAddress (int location) throws Exception {
		ApiResponse result  ;
		// location must be a valid index into addressList as it stands now. The raw status string
		// is returned for the caller to check.
		result = ApiClient.requestUrl("api/AddressApi/setdefaddr?aruid="+memberId+"&araid="+addressList.get(location).id);
		return result.getStatus();
	}
	
	final void deleteAddressAsync (int location){
    
  	    // Unlike setDefaultAddressAsync, this shows no loading dialog.
  	    Thread thread = new Thread(new DeleteAddressRunnable(this,location));
        thread.start();
	}
	
	public String deleteAddress (int location) throws Exception {
		ApiResponse result  = ApiClient.requestUrl("api/AddressApi/deluseraddr?daruid="+memberId+"&daraid="+addressList.get(location).id);
		return result.getStatus();
	}

	final void dismissLoading() {
		// Nulled after dismissing so that showLoading builds a fresh dialog next time.
		if (loadingDialog!=null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showLoading() {
		// The dialog is created once with an empty message and reused until dismissLoading clears
		// it.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("");
		}
		loadingDialog.show();
	}

	public class AddressAdapter extends BaseAdapter {
		final MyAddrActivity activity = MyAddrActivity.this;
		private LayoutInflater inflater = null;
		private List items = new ArrayList();

		public AddressAdapter(Context ctx, List items) {
			// Keeps the list reference passed in, the activity's addressList, so changes to that
			// list appear once the adapter is notified.
			this.items = items;
			this.inflater = ((LayoutInflater) ctx.getSystemService(LAYOUT_INFLATER_SERVICE));
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Always 0; rows are identified only by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			AddressViewHolder holder = null;
			// A recycled row brings its holder in the tag, which saves repeating the findViewById
			// lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mangeadrss_item, null);
				holder = new AddressViewHolder();
				holder.phoneText = (TextView) convertView.findViewById(R.id.tv_dh);
				holder.addressText = (TextView) convertView.findViewById(R.id.tv_dz);
				holder.editButton = (TextView) convertView.findViewById(R.id.tv_bianji);
				holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_del);
				holder.receiverText = (TextView) convertView.findViewById(R.id.tv_shr);
				holder.defaultIcon = (ImageView) convertView.findViewById(R.id.iv_mr);
				holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.iv_lay);
				convertView.setTag(holder);
			} else {
				holder = (AddressViewHolder) convertView.getTag();
			}

			Address address = (Address) this.items.get(position);
			holder.phoneText.setText(address.linkTell);
			holder.addressText.setText(address.linkAddress);
			holder.receiverText.setText(address.linkName);

			ImageView addrOption = holder.defaultIcon;
			// The Address is tagged on the icon so the edit listener can read it back from the
			// view.
			addrOption.setTag(address);

			if (address.isDefault) {
				holder.defaultIcon.setImageDrawable(MyAddrActivity.this.getResources().getDrawable(R.drawable.selected_icon));
			} else {
				holder.defaultIcon.setImageDrawable(MyAddrActivity.this.getResources().getDrawable(R.drawable.selected_no_icon));
			}
			// Listeners are replaced on every bind because a recycled row may now hold another
			// position. The default-address area gets DeleteAddressClickListener and the delete
			// text gets ConfirmDeleteClickListener, each with the current position.
			holder.defaultLayout.setOnClickListener(new DeleteAddressClickListener(this,position));
			holder.deleteButton.setOnClickListener(new ConfirmDeleteClickListener(this,position));
			holder.editButton.setOnClickListener(new EditAddressClickListener(this,addrOption));
			
			return convertView;
		}

	}

	class AddressViewHolder {
		public TextView receiverText;
		public TextView addressText;
		public TextView phoneText;
		public TextView editButton;
		public TextView deleteButton;
		public ImageView defaultIcon;
		public LinearLayout defaultLayout;
	}
}
