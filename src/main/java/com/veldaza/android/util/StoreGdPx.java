/*
 * Shows a list of general sort choices and reports clicks through SortListener, which receives
 * this view. initView, run by every constructor, inflates view_distance, turns each entry of
 * sortOptions into a ClassCategory with its index as id, and binds them to a SortListAdapter with
 * the first entry selected. sortKeys pairs with sortOptions by index, so selectSortKey can turn a
 * key back into a list position.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldaza.android.R;

import app.adapter.SortListAdapter;
import app.model.ClassCategory;

import java.util.ArrayList;
import java.util.List;

public class StoreGdPx extends RelativeLayout{

	/**** 排序选项 *****/
	String[] sortOptions = {"智能排序","销售最高","评分最高","价格最低"};
	/**
	 * default matches position 0, sale 1, score 2 and price 3.
	 */
	final String[] sortKeys = {"default","sale","score","price"};
	String sortLabel = "排序";

	private Context context;

	private ListView listView;
	private SortListAdapter adapter;

	
	OnSortChangedListener listener;

	public StoreGdPx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public StoreGdPx(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		initView(context);
	}

	public StoreGdPx(Context context) {
		super(context);
		initView(context);
	}
	
	public String getSortLabel(){
		return sortLabel;
	}

	/*** 设置排序选项 **/
	public void setSortOptions(String[] options){
		// New options show only after a later initView call, because the list is built from
		// sortOptions there; selectSortKey positions still come from sortKeys.
		sortOptions = options;
	}
	
	
	/** 绑定自定义适配器 */
	public void initView( final Context context) {
		this.context = context;
		LayoutInflater from = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		from.inflate(R.layout.view_distance, this, true);

		listView = (ListView) findViewById(R.id.listView);

		List categories = new ArrayList();

		// Ids equal list positions, e.g. 评分最高 gets id 2.
		for (int i = 0; i < sortOptions.length; i++) {
			ClassCategory cc = new ClassCategory();
			cc.id = i;
			cc.className = sortOptions[i];
			categories.add(cc);
		}

		adapter = new SortListAdapter(context,
				2, categories, R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
		adapter.selectItemSilently(0);
		listView.setAdapter(adapter);
		adapter.setItemClickListener(new SortListener(this));
	}

	
	public void setOnSortChangedListener(OnSortChangedListener listener){
		this.listener = listener;
	}
	
	public interface OnSortChangedListener{
		void onSortChanged(String label, String field);
	}


	/**
	 * Matches ignoring case, so "Score" selects and scrolls to position 2; an unknown key changes
	 * nothing, and a null key throws NullPointerException.
	 */
	public void selectSortKey(String key) {
		for(int i = 0; i<sortKeys.length; i++){
			if(key.equalsIgnoreCase(sortKeys[i])){
				adapter.selectItem(i);
				listView.setSelection(i);
			}
		}
	}

}
