/*
 * Two-column province and city picker filled from ShopDataLoader.areaMap. initView copies that map
 * into areaData and walks its keys in order, building provinces plus per-index city names in
 * cityMap and area ids in codeMap, so index i means the same province everywhere. cities and codes
 * hold the shown province's lists. cities is the list object given to cityAdapter's constructor,
 * so it is cleared and refilled, never replaced. provinceIndex and cityIndex are the positions
 * scrollToSelection returns to.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veldaza.android.R;

import app.adapter.ChooseAdapter;
import app.model.Area;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ViewArea extends LinearLayout implements ReloadCallback {
    /**
     * Province names, where position i matches key i in cityMap and codeMap.
     */
    private ArrayList provinces = new ArrayList();
    LinkedList cities = new LinkedList();
    SparseArray cityMap = new SparseArray();
    /**
     * Area ids, where position j pairs with the city name at position j in cities.
     */
    LinkedList codes = new LinkedList();
    SparseArray codeMap = new SparseArray();
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private ListView provinceList;
    private ListView cityList;
    String selectedText = "不限";
    /**
     * The LinkedHashMap keeps putAll's insertion order, which every index-based walk in this class
     * relies on.
     */
    Map areaData = new LinkedHashMap();

    OnAreaSelectListener listener;
    PopupWindow popupWindow;
    private ChooseAdapter provinceAdapter;
    ChooseAdapter cityAdapter;

    public ViewArea(Context context) {
        super(context);
        initView(context);

    }

    public ViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    /**
     * Finds the first city named cityName, checking provinces in areaData order, then selects
     * both levels. If no city matches, nothing changes. i counts provinces and j counts cities
     * within the current province.
     */
    public void selectByName(String cityName) {
        int i = 0;
        Iterator keys = this.areaData.keySet().iterator();
        while (keys.hasNext()) {
            int j = 0;
            List areas = (List<Area>) this.areaData.get(keys.next());
            while (j < areas.size()) {
                // A null cityName throws here once any province has a city.
                if (!cityName.equals(((Area) areas.get(j)).areaName)) {
                    j++;
                    continue;
                }
                if (i < this.cityMap.size()) {
                    // The city column is refilled before select(j), so the j found in areaData's
                    // list points at the same name in cities.
                    this.cities.clear();
                    this.cities.addAll((Collection) this.cityMap.get(i));
                    this.codes.clear();
                    this.codes.addAll((Collection) this.codeMap.get(i));
                    this.cityAdapter.notifyDataSetChanged();
                }
                // provinceIndex, cityIndex and selectedText keep their old values, so a later
                // scrollToSelection returns to the earlier position.
                this.provinceAdapter.select(i);
                this.cityAdapter.select(j);
                this.provinceList.setSelection(i);
                this.cityList.setSelection(j);
                return;
            }
            i++;
        }
    }

    public void restoreSelection(String provinceName, String cityName) {
        // The province must match exactly. If none does, cities keeps the province already shown
        // and the city is searched there.
        if ((provinceName == null) || (cityName == null))
            return;
        int i = 0;
        while (i < this.provinces.size()) {
            if (!((String) this.provinces.get(i)).equals(provinceName)) {
                i++;
                continue;
            }
            this.provinceAdapter.select(i);
            this.cities.clear();
            this.codes.clear();
            if (i < this.cityMap.size()) {
                this.cities.addAll((Collection) this.cityMap.get(i));
                this.codes.addAll((Collection) this.codeMap.get(i));
            }
            this.provinceIndex = i;
            break;
        }
        for (int j = 0; ; j++) {
            if (j >= this.cities.size())
                break;
            // Each entry has "不限" removed before it is compared with the trimmed cityName, so an
            // entry of just "不限" matches a blank cityName such as " ".
            if (!((String) this.cities.get(j)).replace("不限", "").equals(cityName.trim())) {
                continue;
            }
            this.cityAdapter.select(j);
            this.cityIndex = j;
            break;
        }
        // An index that found no match keeps its previous value, so the scroll can land on the
        // earlier province or city.
        scrollToSelection();
    }

    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_region, this, true);
        this.provinceList = ((ListView) findViewById(R.id.listView));
        this.cityList = ((ListView) findViewById(R.id.listView2));
        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_left));
        // Entries are copied once, so later puts to or removals from areaMap do not reach this
        // view.
        this.areaData.putAll(ShopDataLoader.areaMap);
        int k = 0;
        Iterator keys = this.areaData.keySet().iterator();
        while (keys.hasNext()) {
            // Example: the key "12-X" gives the province "X". A key with no '-' throws
            // ArrayIndexOutOfBoundsException.
            String key = (String) keys.next();
            List areas = (List<Area>) this.areaData.get(key);
            LinkedList city = new LinkedList();
            LinkedList codes = new LinkedList();
            // the province name is the second '-'-separated part of the key
            this.provinces.add(key.split("-")[1]);
            Iterator areaIterator = areas.iterator();
            while (areaIterator.hasNext()) {
                Area area = (Area) areaIterator.next();
                city.add(area.areaName);
                codes.add(area.areaId);
            }
            this.cityMap.put(k, city);
            this.codeMap.put(k, codes);
            k++;
        }
        this.provinceAdapter = new ChooseAdapter(context, this.provinces, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        this.provinceAdapter.setTextSize(17.0F);
        // provinceIndex is still 0 here, so the first province starts selected.
        this.provinceAdapter.setSelectionSilently(this.provinceIndex);
        this.provinceList.setAdapter(this.provinceAdapter);
        this.provinceAdapter.setItemClickListener(new AreaSelectListener(this));
        // With an empty area map, cityMap has size 0 and the city column starts empty.
        if (this.provinceIndex < this.cityMap.size()) {
            this.cities.addAll((Collection) this.cityMap.get(this.provinceIndex));
            this.codes.addAll((Collection) this.codeMap.get(this.provinceIndex));
        }
        this.cityAdapter = new ChooseAdapter(context, this.cities, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        this.cityAdapter.setTextSize(15.0F);
        this.cityAdapter.setSelectionSilently(this.cityIndex);
        this.cityList.setAdapter(this.cityAdapter);
        this.cityAdapter.setItemClickListener(new AreaItemListener(this));
        // Example: with no cities, selectedText stays "不限" and the next step reduces it to an
        // empty string. Otherwise it becomes the first city with "不限" removed.
        if (this.cityIndex < this.cities.size())
            this.selectedText = ((String) this.cities.get(this.cityIndex));
        if (this.selectedText.contains("不限"))
            this.selectedText = this.selectedText.replace("不限", "");
        scrollToSelection();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Moves both lists to the stored indexes; adapter selection is not touched.
     */
    public void scrollToSelection() {
        this.provinceList.setSelection(this.provinceIndex);
        this.cityList.setSelection(this.cityIndex);
    }


    public String getSelectedText() {
        return this.selectedText;
    }


    public void setOnSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    public static abstract interface OnAreaSelectListener {
        public abstract void onSelected(String cityName, int areaId);
    }
}
