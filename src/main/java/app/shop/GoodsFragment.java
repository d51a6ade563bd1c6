/*
 * Shows the user's favorited goods in a pull-to-refresh list loaded from the server page by page.
 * loadData runs only once the view is built and the fragment is visible. It resets the page and
 * starts a LoadGoodsTask thread, which calls fetchGoods, puts the results into the shared goods
 * list and sends a result code to FavoriteHandler2 to update the views. Each row's delete button
 * starts CancelCollectTask, which calls the server and on success removes the row at its bound
 * position. The page, goods, adapter and errorMessage fields are shared with these helper classes.
 */
package app.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ImageOptions;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.view.LazyFragment;

import address.Goods;
import app.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//收藏的商品
public class GoodsFragment extends LazyFragment {

	/**
	 * Next page to request: set to 1 by loadData and pull-down, and incremented by the handler
	 * after each non-empty page.
	 */
	int page = 1;
	/**
	 * Member id from preferences; stays "-1" when none is stored and is then sent to the server
	 * as-is.
	 */
	String userId = "-1";
	/**
	 * Same list object the adapter reads; LoadGoodsTask replaces its contents for page 1 and
	 * appends for later pages.
	 */
	List goods = new ArrayList();
	FavoriteGoodsAdapter adapter;
	PullToRefreshListView listView;
	private ProgressDialog progressDialog;
	
	private View rootView;
	private LoadingDialog loadingDialog = null;
	private SharedPreferences prefs;
	LinearLayout emptyLayout; 
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.layout_my_addr, container,false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.prlist);
		emptyLayout = (LinearLayout)rootView.findViewById(R.id.ll_no);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		prefs = getActivity().getSharedPreferences("memberID", Context.MODE_PRIVATE);
		userId = prefs.getString("memberID", "-1");
		// Created but not attached to the list view; refreshAdapter attaches a fresh adapter once
		// page 1 arrives.
		adapter = new FavoriteGoodsAdapter(getActivity(), goods);
		listView.setOnRefreshListener(new FavoriteRefreshListener(this));
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		
		// Must be set before loadData, which returns early otherwise; if the fragment is not yet
		// visible this call loads nothing.
		initialized = true;
		loadData();
		return rootView;
	}
	
	private boolean initialized;
	
	/**
	 * Receives result codes sent from LoadGoodsTask's worker thread.
	 */
	Handler handler = new FavoriteHandler2(this);
	
	/**
	 * Server message from the last non-success response; the handler shows it instead of its
	 * default toast text.
	 */
	String errorMessage;
	
	
	/**
	 * Nulling the field after dismissing makes showLoading build a new dialog next time.
	 */
	void dismissLoading(){
		if(loadingDialog!=null){
		   loadingDialog.dismiss();
		   loadingDialog = null;
		}
	}
	/**
	 * Reuses a dialog that is still open, so repeated loads don't stack dialogs.
	 */
	private void showLoading(){
		if(loadingDialog==null){
		loadingDialog = LoadingDialog.show(getActivity());
		loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}
	
	/**
	 * Runs the fetch on a plain thread; results come back only through handler messages.
	 */
	final void loadData2(){
		showLoading();
		new Thread(new LoadGoodsTask(this)).start();
	}
	
	@Override
	protected void loadData() {

		if (!initialized || !visible) {
			return;
		}
		page = 1;
		loadData2();
	}
	
	/**
	 * Requests one page with gfpi set to the page and gfui to the user id, and turns each object
	 * of M_GoodsFList into Goods. A non-success status stores the message and returns an empty
	 * list, which LoadGoodsTask reports as no data. Network and parsing exceptions go to the
	 * caller.
	 */
	public List fetchGoods(String userId, int page)
			throws Exception {
		
		List<Goods> goods = new ArrayList<Goods>();

		KeyValue kv = ApiClient
				.getModel("api/Ucenter/GetGoodsFListByUC?gfps=10"
						+ "&gfpi=" + page + "&gfui=" + userId);

		if ("SUCCESS".equalsIgnoreCase(kv.getName())) { 
			
			JSONObject extra = (JSONObject) kv.getExtra();

			// optJSONArray gives null when the key is absent; the loop then throws, and the load
			// is reported as failed.
			JSONArray jsonArray = extra.optJSONArray("M_GoodsFList"); 

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				Goods site = new Goods(object);
				goods.add(site);
			}
		}else{
			errorMessage = kv.getValue();
		}
		return goods;
	}
	
	/**
	 * Builds a new adapter over the same goods list and attaches it. The handler calls it after
	 * page 1 so the list view gets an adapter.
	 */
	final void refreshAdapter(){
		adapter = new FavoriteGoodsAdapter(getActivity(),goods);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Holds the goods list by reference, so changes made to goods show after notifyDataSetChanged.
	 */
	public class FavoriteGoodsAdapter extends BaseAdapter {

		private List items = new ArrayList();
		private LayoutInflater inflater = null;
		final GoodsFragment host = GoodsFragment.this;

		public FavoriteGoodsAdapter(Context context, List goods) {
			items = goods;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reassigned for each bound row, so only the tag and listener set in getView carry a row's
		 * own goods.
		 */
		private Goods selectedGoods;

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			GoodsViewHolder holder;
			// Views are inflated and looked up only for a new row; recycled rows reuse the holder
			// stored in their tag.
			if (view == null) {
				view = inflater.inflate(R.layout.list_scshangpin, null);
				holder = new GoodsViewHolder();

				holder.nameView = (TextView) view
						.findViewById(R.id.tv_sp_name);
				holder.priceView = (TextView) view
						.findViewById(R.id.tv_sp_price);
				holder.oldPriceView = (TextView) view
						.findViewById(R.id.tv_sp_ckj);
				holder.deleteButton = (Button) view
						.findViewById(R.id.tv_delete);

				holder.logoView = (ImageView) view
						.findViewById(R.id.iv_sp_logo);

				view.setTag(holder);
			} else {

				holder = (GoodsViewHolder) view.getTag();
			}

			// Positions past the list end return the view unbound.
			if (items != null && position < items.size()) {
				selectedGoods = (Goods) items.get(position);

				holder.nameView.setText(selectedGoods.goodsName);

				holder.priceView.setText("￥"+selectedGoods.goodsPrice);

				holder.oldPriceView
						.setText("￥"+selectedGoods.marketPrice);
				// setFlags replaces the paint's flags with strike-through alone.
				holder.oldPriceView.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);

				SpaceApplication
						.getInstance()
						.displayImage(
								"http://image.example"
										+ selectedGoods.goodsImg,
								holder.logoView, new ImageOptions().xcpOptions());

				// The goods travels in the button's tag and the position in the listener;
				// CancelClickListener reads both.
				holder.deleteButton.setTag(selectedGoods);
				holder.deleteButton.setOnClickListener(new CancelClickListener(this, position));
			}
			return view;
		}
	}
	
	class GoodsViewHolder {
		public TextView nameView;
		public TextView priceView;
		public TextView oldPriceView;
		public ImageView logoView;
		public Button deleteButton;
	}
	
	
	
	
	/**
	 * Asks the server to remove one goods from the favorites and, on success, removes it from the
	 * list at the position captured when its row was bound.
	 */
	class CancelCollectTask extends AsyncTask<String, Void, KeyValue> {
		private Goods goods;
		private int position;

		public CancelCollectTask(int position, Goods goods) {
			this.position = position;
			this.goods = goods;
		}

		@Override
		protected KeyValue doInBackground(String... params) {
			return requestCancel(params);
		}

		/**
		 * Returns null when the request throws, and showResult treats that as failure.
		 */
		protected KeyValue requestCancel(String... params) {
			KeyValue kv = null;
			try {
				kv = ApiClient.getModel("api/Common/CollectGood?StoreGoodsID="
						+ String.valueOf(goods.storeGoodsId)
						+ "&userId=" + String.valueOf(userId) + "&bl=false");
			} catch (Exception e) {
				e.printStackTrace();
				return kv;
			}

			return kv;
		}

		@Override
		protected void onPreExecute() {

			// The non-cancelable dialog stays up until showResult dismisses it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(KeyValue result) {

			showResult(result);
		}

		/**
		 * Every branch dismisses the dialog. Removal uses the bound position, so the row must
		 * still be at that index.
		 */
		protected void showResult(KeyValue result) {
			if (result != null) {
				if ("SUCCESS".equalsIgnoreCase(result
						.getName())) {
					progressDialog.dismiss();

					GoodsFragment.this.goods.remove(position);
					adapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "取消收藏成功！",
							Toast.LENGTH_SHORT).show();

				} else {
					progressDialog.dismiss();
					Toast.makeText(getActivity(), "取消收藏失败！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				progressDialog.dismiss();
				Toast.makeText(getActivity(), "取消收藏失败！",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
