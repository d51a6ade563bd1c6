/*
 * Shows the member's coupons in a pull-to-refresh list. A CouponLoadTask fetches one page on a
 * background thread through requestCoupons and posts the result to CouponHandler, which appends it
 * to CouponAdapter and moves page forward; onPostExecute then ends the refresh indicator. page is
 * shared by the fragment, the adapter, the handler and CouponRefreshListener. A value of 1 means
 * the next batch replaces the list. onResume and pull-down reset page to 1, while pull-up leaves
 * it as it is.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import address.Region;
import address.ShopGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的优惠券
 */
public class CouponFragment extends Fragment {

	private View rootView;
	private LayoutInflater inflater;
	private TextView titleView;
	private SharedPreferences prefs;
	private PullToRefreshListView listView;
	/**
	 * The next page to request. It starts at 1, and within this code only CouponHandler moves it
	 * forward, after a non-empty page.
	 */
	int page = 1;
	/**
	 * Stays "-1" when the "memberID" preferences hold no entry, and that value is still sent as
	 * userId.
	 */
	private String memberId = "-1";
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates the
	 * fragment. Messages posted from the load task are handled on that thread.
	 */
	private Handler handler = new CouponHandler(this);

	LinearLayout emptyView;
	CouponAdapter couponAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_my_addr, container, false);
		this.inflater = inflater;
		listView = (PullToRefreshListView) rootView.findViewById(R.id.prlist);
		emptyView = (LinearLayout) rootView.findViewById(R.id.ll_no);
		// BOTH allows pulling down to reload from page 1 and pulling up to fetch the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		prefs = getActivity().getSharedPreferences("memberID", Context.MODE_PRIVATE);
		memberId = prefs.getString("memberID","-1");
		listView.setOnRefreshListener(new CouponRefreshListener(this));
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		couponAdapter = new CouponAdapter(getActivity());
		listView.setAdapter(couponAdapter);
		return rootView;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Reloads from the first page each time the fragment resumes, so the first batch to arrive
		// replaces what the adapter held.
		page = 1;
		new CouponLoadTask().execute();
	}

	class CouponViewHolder {
		public TextView amountView;
		public TextView timeView;
		public TextView smView;
		public TextView idView;
	}

	/**
	 * page inside this inner class is the enclosing fragment's field, read at the moment a batch
	 * arrives.
	 */
	public class CouponAdapter extends BaseAdapter {

		private List coupons = new ArrayList();
		private Region current;
		private LayoutInflater inflater = null;

		public CouponAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CouponViewHolder hold = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_yhj, null);
				hold = new CouponViewHolder();
				hold.amountView = (TextView) convertView
						.findViewById(R.id.tv_money);
				hold.idView = (TextView)convertView.findViewById(R.id.tv_id);
				hold.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				hold.smView = (TextView) convertView.findViewById(R.id.tv_sm);
				convertView.setTag(hold);
			} else {
				hold = (CouponViewHolder) convertView.getTag();
			}
			if (coupons == null || position >= coupons.size())
				return convertView;
			// Each coupon is a Region. name fills the amount view, code the id view, parentCode
			// the time view and level the sm view.
			current = (Region) coupons.get(position);
			hold.amountView.setText(current.name);
			hold.idView.setText(current.code);
			hold.timeView.setText(current.parentCode);
			hold.smView.setText(current.level);
			return convertView;
		}

		/**
		 * Example: with page 1, the list is cleared and 10 rows are added; with page 2, another 10
		 * follow them, giving 20 rows.
		 */
		public void appendCoupons(List data) {
			if (page == 1) {
				coupons.clear();
			}
			coupons.addAll(data);
			notifyDataSetChanged();
		}

		public Object getCouponAt(int position) {
			return coupons.get(position);
		}

	}

	class CouponLoadTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return loadCoupons(params);
		}

		@Override
		protected void onPostExecute(String[] result) {
			onLoadFinished(result);
		}

		/**
		 * Runs on the background thread. Results reach the UI only through handler messages: what
		 * 0 carries the item list, and what 2 means the response was empty or not SUCCESS. An
		 * exception sends no message and only prints the stack trace.
		 */
		protected String[] loadCoupons(Void... params) {
			ShopGroup sg = null;
			try {
				sg = requestCoupons(memberId, page);
				if (sg != null && sg.items != null && sg.items.size() > 0) {
					Message msg = handler.obtainMessage(0, sg.items);
					handler.sendMessage(msg);
				} else {
					handler.sendMessage(handler.obtainMessage(2));
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the main thread after the background work, so the refresh indicator stops after
		 * success, empty results and exceptions alike.
		 */
		protected void onLoadFinished(String[] result) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * Posts userId and pageCount to Account/MyCoupons through ApiClient. The body must be JSON
	 * with a status field; getString throws when the field is missing, and the load task catches
	 * that. Only status "SUCCESS" is parsed with Gson into a ShopGroup; any other status returns
	 * null.
	 */
	public ShopGroup requestCoupons(String phone, int page) throws Exception {
		Map params = new HashMap();
		params.put("userId", String.valueOf(phone));
		params.put("pageCount", String.valueOf(page));
		String url = "Account/MyCoupons";
		String rs = ApiClient.requestBody(url, params);
		JSONObject obj = new JSONObject(rs);
		String status = obj.getString("status");
		if (status.equals("SUCCESS")) {
			ShopGroup result = ApiClient.gson.fromJson(rs, ShopGroup.class);
			return result;
		}
		return null;
	}
}
