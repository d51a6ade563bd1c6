/*
 * Two-column area picker shown in a PopupWindow: the left list holds region groups and the right
 * list holds the areas of the chosen group. initView copies ShopDataLoader.areaMap and splits it
 * into group names plus, for each group index, a list of area names and a list of area ids.
 * itemNames and itemValues are the lists handed to the right-hand adapter, and they are refilled
 * when the group changes. selectByName and selectArea move the highlight in both lists, clicks go
 * to AreaGroupClickListener and AreaItemClickListener, and OnAreaSelectListener reports a choice.
 */
package com.veldaza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.adapter.ChooseAdapter;
import app.model.Area;

import com.veldaza.android.R;
import com.veldaza.android.util.ShopDataLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 自定义区域筛选下拉视图
 * 
 */
public class SelectAreaView extends LinearLayout {

	public SelectAreaView(Context context) {
		super(context);
		initView(context);
	}

	public SelectAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private ListView groupListView, itemListView;
	private ArrayList groupNames = new ArrayList();//大区域
	LinkedList itemNames = new LinkedList();//二级区域
	/**
	 * Keyed by group position 0..n-1 in the key order of areaMap, so groupNames, groupItems and
	 * groupItemValues agree by index.
	 */
	SparseArray groupItems = new SparseArray();//position index
	LinkedList itemValues = new LinkedList();//二级区域id
	SparseArray groupItemValues = new SparseArray();
	/**
	 * groupIndex and itemIndex are the positions scrollToSelection scrolls to.
	 */
	private int groupIndex = 0;
	private int itemIndex = 0; // 默认选中第一个
	PopupWindow popupWindow;
	private ChooseAdapter groupAdapter;
	ChooseAdapter itemAdapter;
	String selectedArea = "不限";
	Map areaMap = new LinkedHashMap();//键形如 "regionId-name"，值为 Area 列表



	/**
	 * Walks areaMap in the same order the groups were built, so regionIndex equals the group's
	 * position. The first area whose name equals name wins, and its group is loaded into the right
	 * list. selectedArea, groupIndex and itemIndex are left as they were, and a null name throws.
	 */
	public void selectByName(String name) {//查找所有大区域及子区域，找到名称相同的区域则选中
		int regionIndex = 0;
		for (Object key : areaMap.keySet()) {
			String regionAndName = (String) key;
			List areas = (List) areaMap.get(regionAndName);
			for (int i = 0; i < areas.size(); i++) {
				Area area = (Area) areas.get(i);
				if (name.equals(area.areaName)) {
					if (regionIndex < groupItems.size()) {
						itemNames.clear();
						itemNames.addAll((Collection) groupItems.get(regionIndex));
						itemValues.clear();
						itemValues.addAll((Collection) groupItemValues.get(regionIndex));
						itemAdapter.notifyDataSetChanged();
					}
					groupAdapter.select(regionIndex);
					itemAdapter.select(i);
					groupListView.setSelection(regionIndex);
					itemListView.setSelection(i);
					return;
				}
			}
			regionIndex++;
		}
	}
	
	/**
	 * The first argument is compared with the group names, which hold the part of each key after
	 * the "-". If no group matches, the area search below runs over whichever group is already
	 * shown.
	 */
	public void selectArea(String regionIdBiaoShi, String areaName) {
		if(regionIdBiaoShi==null || areaName==null){
			return;
		}
		int regionIndex;
		for (regionIndex = 0; regionIndex < groupNames.size(); regionIndex++) {
			String s = (String) groupNames.get(regionIndex);
			if(s.equals(regionIdBiaoShi)){
				groupAdapter.select(regionIndex);
				itemNames.clear();
				itemValues.clear();
				if (regionIndex<groupItems.size()) {
					itemNames.addAll((Collection) groupItems.get(regionIndex));
					itemValues.addAll((Collection) groupItemValues.get(regionIndex));
				}
				groupIndex = regionIndex;
				break;
			}
		}
		
		for (int i = 0; i < itemNames.size(); i++) {
			String name = (String) itemNames.get(i);
			// The marker 不限 is removed from each item name before it is compared with the trimmed
			// areaName, so an item "X不限" matches "X".
			if(name.replace("不限", "").equals(areaName.trim())){
				itemAdapter.select(i);
				itemIndex = i;
				break;
			}
		}
		
		scrollToSelection();
	}

	private void initView(Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_region, this, true);
		groupListView = (ListView) findViewById(R.id.listView);
		itemListView = (ListView) findViewById(R.id.listView2);

		// 背景
		setBackgroundDrawable(getResources()
				.getDrawable(R.color.white));

		// 地区数据
		areaMap.putAll(ShopDataLoader.areaMap);

		// i counts groups in iteration order and becomes the key in both SparseArrays.
		int i = 0;
		for (Object key : areaMap.keySet()) {
			LinkedList items = new LinkedList();
			LinkedList values = new LinkedList();
			String regionAndName = (String) key;
			// Takes the second piece of "regionId-name"; a key without "-" throws
			// ArrayIndexOutOfBoundsException.
			groupNames.add(regionAndName.split("-")[1]);//分类名如"不限"
			List areas = (List) areaMap.get(regionAndName);//子分类
			for (int ix = 0; ix < areas.size(); ix++) {
				Area area = (Area) areas.get(ix);
				items.add(area.areaName);
				values.add(area.areaId);
			}
			groupItems.put(i, items);
			groupItemValues.put(i, values);
			i++;
		}

		// group adapter
		groupAdapter = new ChooseAdapter(context, groupNames,
				R.drawable.choose_item_selected,
				R.drawable.choose_eara_item_selector);
		groupAdapter.setTextSize(17);
		groupAdapter.setSelectionSilently(groupIndex);
		groupListView.setAdapter(groupAdapter);
		groupAdapter.setItemClickListener(new AreaGroupClickListener(this));

		// item adapter
		if (groupIndex < groupItems.size()) {
			itemNames.addAll((Collection) groupItems.get(groupIndex));
			itemValues.addAll((Collection) groupItemValues.get(groupIndex));
		}
		itemAdapter = new ChooseAdapter(context, itemNames,
				R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		itemAdapter.setTextSize(15);
		itemAdapter.setSelectionSilently(itemIndex);
		itemListView.setAdapter(itemAdapter);
		itemAdapter.setItemClickListener(new AreaItemClickListener(this));

		// 默认文本
		if (itemIndex < itemNames.size()) {
			selectedArea = (String) itemNames.get(itemIndex); // 默认第一个
		}

		if (selectedArea.contains("不限")) {
			selectedArea = selectedArea.replace("不限", "");
		}

        scrollToSelection();
	}

	/**
	 * Both lists jump to the stored indices; selectArea and initView call this after setting them.
	 */
	public void scrollToSelection() {
		groupListView.setSelection(groupIndex);
		itemListView.setSelection(itemIndex);
	}

	public String getSelectedArea() {
		return selectedArea;
	}

	public interface OnAreaSelectListener {
		public void onAreaSelected(String selectedArea, int areaId);
	}

	OnAreaSelectListener listener;

	public void setOnAreaSelectedListener(OnAreaSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Height comes from the shaixuan_size dimension and width wraps content. A new window is
	 * created on each call, and dismissPopup closes only the latest.
	 */
	public void showPopup() {
		popupWindow = new PopupWindow(this, LayoutParams.WRAP_CONTENT,
				(int) getResources().getDimension(R.dimen.shaixuan_size));
		popupWindow.setAnimationStyle(R.style.Animation);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.showAtLocation(this, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
	}

	/**
	 * 
	 * @return true关闭了popup
	 */
	public boolean dismissPopup() {
		if(popupWindow!=null && popupWindow.isShowing()){
			popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
