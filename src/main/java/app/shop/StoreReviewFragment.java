/*
 * Fragment that lists a store's reviews under a header of three scores, loading lazily and paging
 * through pull-to-refresh. loadReviews shows a loading dialog and starts ReviewLoader on a new
 * thread. The loader fills page, reviews and the score strings, then posts to ReviewHandler, which
 * dismisses the dialog and updates the views on the main thread. Pull-down resets page to 1
 * through ReviewRefreshListener, while pull-up loads the next page.
 */
package app.shop;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.CommentAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.view.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreReviewFragment extends LazyFragment {
	PullToRefreshListView listView;
	Handler handler;
	TextView serviceScoreView; 
	TextView descScoreView;
	TextView deliveryScoreView;
	String serviceScore;
	String descScore;
	String deliveryScore;
	private LoadingDialog loadingDialog = null;
	/**
	 * Next page to request. ReviewHandler increments it after each non-empty load, so it is 2 once
	 * the first page has arrived.
	 */
	int page = 1;
	int storeId;
	/**
	 * Shared list that ReviewLoader fills and the adapter displays.
	 */
	List reviews = new ArrayList();
	CommentAdapter adapter;
	private View headerView;
	private boolean viewCreated;

	public static StoreReviewFragment newInstance(int storeId, String storeName) {
		StoreReviewFragment reviewFragment = new StoreReviewFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("storeId", storeId);
		bundle.putString("storeName", storeName);
		reviewFragment.setArguments(bundle);
		return reviewFragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set, as newInstance does, or getArguments returns null. storeName is
		// stored in the bundle but is not read here.
		Bundle bundle = getArguments();
		storeId = bundle.getInt("storeId");
		handler = new ReviewHandler(this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootContainer = inflater.inflate(com.veldaza.android.R.layout.waimtake, container, false);
		headerView = inflater.inflate(com.veldaza.android.R.layout.newtakeheadview, null);
		this.serviceScoreView = (TextView) headerView.findViewById(com.veldaza.android.R.id.tv_zongpj);
		this.descScoreView = (TextView) headerView.findViewById(com.veldaza.android.R.id.tv_kouw);
		this.deliveryScoreView = (TextView) headerView.findViewById(com.veldaza.android.R.id.tv_fuw);
		listView = (PullToRefreshListView) rootContainer.findViewById(com.veldaza.android.R.id.shop_pinlun);
		listView.setOnRefreshListener(new ReviewRefreshListener(this));
		adapter = new CommentAdapter(getActivity(), reviews);
		// The header is added before setAdapter because ListView on older Android versions rejects
		// addHeaderView once an adapter is set.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// Set before loadData so the visibility check can see the view exists.
		viewCreated = true;
		loadData();
		return rootContainer;
	}

	/**
	 * Clearing the field makes the next showLoading create a new dialog.
	 */
	void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(getActivity());
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}
	
	final void loadReviews(){
		showLoading();
		new Thread(new ReviewLoader(this)).start();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getView is null until onCreateView has run, and this hint can arrive before that.
		if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
	}
	
	// Loads only once the view exists and the page is shown to the user.
	@Override
    protected void loadData() {
        if(viewCreated && visible){
        	loadReviews();
        }
    }
}
