/*
 * Lets the user pick a delivery location: either the device's current position or one of the
 * member's saved addresses. onCreate reads the member ID, where "-1" means no member, and starts a
 * location client. Its listener saves each fix in the "timelocation" preferences and posts 0x3000
 * or 0x3003 to the Handler, depending on whether an address string came back. Tapping the location
 * row writes the fix into "locationInfo" and closes the page; the manage and add buttons open
 * login first when no member is stored. Saved addresses load through SearchlocadLoadTask and
 * fetchAddresses on each resume and after login.
 */
package com.veldaza.android.activity;

import address.Address;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;
import com.veldaza.android.util.StringSetUtil;
import com.veldaza.android.view.ListViewForScrollView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import com.veldaza.android.activity.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 搜索地址输入页
 *
 */
public class SearchlocadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The sentinel "-1" means no member is logged in; onResume, onClick and onActivityResult all
     * branch on it.
     */
    private String memberId = "-1";
    private ImageButton backButton;
    private TextView locatWordView;
    private TextView cityView;
    private SharedPreferences memberPrefs;
    private Button manageAddressButton;    // 管理地址
    private Button addAddressButton;       // 增加地址
    private RelativeLayout locationLayout;  //定位
    private TextView closeView;
    private SharedPreferences locationPrefs;
    private SharedPreferences timeLocationPrefs;
    /**
     * Writes to "locationInfo", the same preferences file whose latitude and longitude
     * SearchActivity reads.
     */
    SharedPreferences.Editor locationEditor;
    private SharedPreferences.Editor timeLocationEditor;
    private int selectedIndex;

    /**
     * address, longitude and latitude hold the latest fix from LocationListener. While address is
     * null or empty, tapping the location row restarts locating instead of saving.
     */
    private String address;
    private Double longitude;
    private Double latitude;

    private LocationListener locationListener = new LocationListener();
    /**
     * Static fields, so the static startLocation uses whichever client the latest onCreate
     * created; before that, the client is null.
     */
    private static LocationClient locationClient = null;
    private static LocationClientOption locationOption = null;

    ListViewForScrollView addressListView;
    List addresses = new ArrayList();

    AddressAdapter addressAdapter;

    final Handler handler = new SearchlocadHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_box_page);

        AppManager.getInstance().addActivity(this);

        // Keeps the soft keyboard hidden when the page opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        memberPrefs = this.getSharedPreferences("memberID", MODE_PRIVATE);
        memberId = memberPrefs.getString("memberID", "-1");

        initViews();

        locationPrefs = this.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        timeLocationPrefs = this.getSharedPreferences("timelocation", Context.MODE_PRIVATE);

        // Both editors exist before startLocation, since the listener writes through
        // timeLocationEditor once a fix arrives.
        timeLocationEditor = timeLocationPrefs.edit();
        locationEditor = locationPrefs.edit();

        startLocation();

    }

    private void initViews() {
        // 收货地址列表
        addressListView = (ListViewForScrollView) findViewById(R.id.prlist);

        // 当前城市
        cityView = (TextView) findViewById(R.id.select_city);
        cityView.setOnClickListener(this);

        closeView = (TextView) findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);

        // 管理、新增地址按钮
        manageAddressButton = (Button) findViewById(R.id.mangadrssbtn);
        manageAddressButton.setOnClickListener(this);

        addAddressButton = (Button) findViewById(R.id.addnewbtn);
        addAddressButton.setOnClickListener(this);

        locationLayout = (RelativeLayout) findViewById(R.id.location);
        locationLayout.setOnClickListener(this);

        backButton = (ImageButton) findViewById(R.id.search_box_back);
        backButton.setOnClickListener(this);

        locatWordView = (TextView) findViewById(R.id.search_locatword);
        locatWordView.setOnClickListener(new SearchlocadAddClickListener(this));

        addressListView.setOnItemClickListener(new SearchlocadItemClickListener(this));
    }


    /**
     * Builds a fresh option set on each call: high-accuracy mode, a timeout of 5000, bd09ll
     * coordinates and address lookup. It then starts the client. The scan span is set on the
     * option object after it has been passed to setLocOption. Exceptions are caught and ignored.
     */
    public static void startLocation() {
        try {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationOption.setTimeOut(5000);
            locationOption.setCoorType("bd09ll");
            locationOption.setIsNeedAddress(true);
            locationClient.setLocOption(locationOption);

            locationOption.setScanSpan(1000);
            locationClient.start();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // 停止定位
        locationClient.stop();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Addresses reload on every resume for a logged-in member, so changes made in
        // MyAddrActivity or MyAddrNewActivity show on return. The city text is re-read from
        // AppConfig.cityName so a choice made in SelectCityActivity shows too.
        if (this.memberId.equals("-1")) {
            addressListView.setVisibility(View.GONE);
        } else {
            addressListView.setVisibility(View.VISIBLE);
            loadAddresses();
        }

        cityView.setText(AppConfig.cityName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_box_back:
                finish();
                break;

            case R.id.select_city:
                Intent intent = new Intent(SearchlocadActivity.this, SelectCityActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_close:
                closeView.setVisibility(View.GONE);
                break;

            case R.id.mangadrssbtn:
                // With no member, login opens with request code 0 so onActivityResult can re-read
                // the member ID.
                if (this.memberId.equals("-1")) {
                    startActivityForResult(new Intent(SearchlocadActivity.this, LoginActivity.class), 0);
                } else {
                    startActivity(new Intent(SearchlocadActivity.this, MyAddrActivity.class));
                }
                break;

            case R.id.addnewbtn:
                if (this.memberId.equals("-1")) {
                    startActivityForResult(new Intent(SearchlocadActivity.this, LoginActivity.class), 0);
                } else {
                    startActivity(new Intent(SearchlocadActivity.this, MyAddrNewActivity.class));
                }
                break;

            case R.id.location:
                // Choosing the current fix clears Consignee, Mobile, adrssid and DetailsAddr so no
                // saved address stays selected. commit writes synchronously, so the values are
                // stored before finish returns to the previous screen.
                if (address != null && !address.equals("")) {
                    locationEditor.putString("Consignee", "");
                    locationEditor.putString("Mobile", "");
                    locationEditor.putString("adrssid", "");
                    locationEditor.putString("DetailsAddr", "");
                    locationEditor.putString("address", address);
                    locationEditor.putString("latitude", String.valueOf(latitude));
                    locationEditor.putString("longitude", String.valueOf(longitude));

                    locationEditor.commit();
                    finish();
                } else {
                    startLocation();
                }

                break;
        }

    }

    private void loadAddresses() {
        Thread thread = new Thread(new SearchlocadLoadTask(this));
        thread.start();
    }

    /**
     * Builds its own list and leaves the addresses field untouched. Returns null when the status
     * is not SUCCESS, ignoring case; otherwise it returns a list of Address objects, which may be
     * empty.
     */
    public List fetchAddresses() throws Exception {
        List addresses = new ArrayList();
        ApiResponse response = ApiClient.request("api/AddressApi/GetAddListWAPI?uaps=12&uapi=1&uauid=" + memberId);
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            JSONArray array = ((JSONObject) response.getData()).optJSONArray("AddrList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                Address addr = new Address(obj);
                addresses.add(addr);
            }
        } else {
            return null;
        }
        return addresses;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode 0 is the value of Activity.RESULT_CANCELED, which is also what comes back
        // when the login screen sets no result. The member ID is read again from preferences
        // because login may have stored one.
        if (requestCode == 0 && resultCode == 0) {
            memberId = memberPrefs.getString("memberID", "-1");
            if (memberId.equals("-1")) {
                addressListView.setVisibility(View.GONE);
            } else {
                addressListView.setVisibility(View.VISIBLE);
                loadAddresses();
            }
        }
    }


    /**
     * 收货地址列表
     */
    public class AddressAdapter extends BaseAdapter {
        /**
         * Reassigned for every row bound, so it holds the last address drawn.
         */
        private Address item;
        SearchlocadActivity activity = SearchlocadActivity.this;
        List addresses = new ArrayList();
        private LayoutInflater inflater = null;

        public AddressAdapter(Context context, List addresses) {
            this.addresses = addresses;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            AddressViewHolder holder;
            if (v == null) {
                holder = new AddressViewHolder();
                v = inflater.inflate(R.layout.list_addr, null);
                holder.phoneView = (TextView) v.findViewById(R.id.tv_dh);
                holder.addressView = (TextView) v.findViewById(R.id.tv_dz);
                holder.editView = (TextView) v.findViewById(R.id.tv_bianji);
                holder.deleteView = (TextView) v.findViewById(R.id.tv_del);
                holder.nameView = (TextView) v.findViewById(R.id.tv_shr);
                holder.defaultIcon = (ImageView) v.findViewById(R.id.iv_mr);
                holder.iconLayout = (LinearLayout) v.findViewById(R.id.iv_lay);

                v.setTag(holder);
            } else {
                holder = (AddressViewHolder) v.getTag();
            }

            // Guards against positions past the end of the list. The icon's tag is set to the
            // row's Address so its click listener can reach the address.
            if (addresses != null && position < addresses.size()) {

                item = (Address) addresses.get(position);
                holder.phoneView.setText(item.linkTell);

                holder.addressView.setText(item.linkAddress);

                holder.nameView.setText(item.linkName);

                ImageView defaultIcon = holder.defaultIcon;
                defaultIcon.setTag(item);

                // The stored adrssid marks the chosen address: the matching id gets selected_icon
                // and every other row gets selected_no_icon. With no adrssid stored, the icon
                // keeps whatever the recycled view showed.
                if (!StringUtils.isEmpty(locationPrefs.getString("adrssid", ""))) {
                    if (locationPrefs.getString("adrssid", "").equals(item.id)) {
                        holder.defaultIcon.setImageDrawable((getResources().getDrawable(R.drawable.selected_icon)));
                    } else {
                        holder.defaultIcon.setImageDrawable((getResources().getDrawable(R.drawable.selected_no_icon)));
                    }
                }

                // The listener gets this adapter and the row's icon, whose tag carries the
                // Address.
                holder.iconLayout.setOnClickListener(new SearchlocadAddressClickListener(this, defaultIcon));
            }

            return v;
        }

    }

    /***
     * 地图定位监听
     *
     */
    private class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null location is ignored. Coordinates and address are committed to "timelocation"
            // before the handler is told: a non-empty address posts 0x3000, otherwise 0x3003.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                address = location.getAddrStr();
                // The address is replaced by StringSetUtil.differenceOrEmpty of the full address
                // and the country; the raw address string read just before is not kept.
                address = StringSetUtil.differenceOrEmpty(location.getAddrStr(), location.getCountry());

                timeLocationEditor.putString("tlatitude", "" + String.valueOf(latitude));
                timeLocationEditor.putString("tlongitude", "" + String.valueOf(longitude));
                timeLocationEditor.putString("taddress", address);
                timeLocationEditor.commit();

                if (address != null && !"".equals(address)) {
                    handler.sendEmptyMessage(0x3000);
                } else {

                    handler.sendEmptyMessage(0x3003);
                }

            }
        }

        public void onLocation(BDLocation bdLocation) {

        }
    }

    class AddressViewHolder {
        public LinearLayout iconLayout;
        public TextView nameView;
        public ImageView defaultIcon;
        public TextView addressView;
        public TextView phoneView;
        public TextView editView;
        public TextView deleteView;
    }


}
