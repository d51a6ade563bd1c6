/*
 * List view for picking a type. It inflates the distance layout, fills a ChooseAdapter with the
 * type labels, and reports clicks with the parallel value through OnTypeSelectedListener. The
 * labels live in a static array shared by all instances, while values and the current selection
 * belong to each instance.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.adapter.ChooseAdapter;

import com.veldaza.android.R;

public class TypeView extends RelativeLayout {

	OnTypeSelectedListener listener;
	private ListView list;
	/**
	 * Static, so calling setTypes on any instance replaces the labels for every TypeView.
	 */
	public static String[] types = new String[] { "美食", "KTV", "咖啡茶馆" };
	private ChooseAdapter adapter;

	public TypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public TypeView(Context context) {
		super(context);
		initView(context);
	}

	public TypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public String getSelectedType() {
		return selectedType;
	}

	/**
	 * Shows the new labels; values[i] is reported with types[i].
	 */
	public void setTypes(String[] types, String[] values) {
		// An empty array fails at types[0]. The old views are removed before re-inflating so the
		// layout is not added twice.
		TypeView.types = types;
		this.values = values;
		selectedType = types[0];
		removeAllViews();
		initView(getContext());
	}

	public void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_left));
		list = (ListView) findViewById(R.id.listView);
		adapter = new ChooseAdapter(context, types, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		adapter.setSelectionSilently(0);
		list.setAdapter(adapter);
		adapter.setItemClickListener(new TypeItemClickListener(this));
	}

	public void setOnTypeSelectedListener(OnTypeSelectedListener l) {
		listener = l;
	}

	public interface OnTypeSelectedListener {
		public void onTypeSelected(String type, String value);
	}
	
	/**
	 * These defaults line up with the three default labels by index.
	 */
	String[] values = { "1", "2", "3" };
	String selectedType = "美食";

	/**
	 * Matches case-insensitively and applies every match, so with duplicate labels the last one
	 * wins. A type with no match changes nothing.
	 */
	public void selectType(String type) {
		for (int i = 0; i < types.length; i++) {
			String t = types[i];
			if (type.equalsIgnoreCase(t)) {
				adapter.select(i);
				list.setSelection(i);
				selectedType = types[i];
			}
		}
	}

}
