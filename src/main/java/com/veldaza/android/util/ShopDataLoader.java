/*
 * Loads shop data through ApiClient and turns the returned JSON arrays into model lists. Each
 * loader sends one request and goes on only when the response name is SUCCESS and its extra is a
 * non-empty JSONArray; otherwise it changes nothing, and loadStoreGoods returns an empty map.
 * loadStoreGoods returns a new map, while the other loaders fill the static areaMap, categoryMap,
 * boxTypes and boxCapacities, which all callers share. Missing JSON keys throw, and the exception
 * reaches the caller.
 */
package com.veldaza.android.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Area;
import app.model.BoxCapacity;
import app.model.BoxType;
import app.model.ClassCategory;
import app.model.KeyValue;
import app.model.StoreProduct;

public class ShopDataLoader
{
	
	public static LinkedHashMap  storeGoods = new LinkedHashMap();
	
	public static LinkedHashMap areaMap = new LinkedHashMap();//key区县名称 value区域列表

	public static LinkedHashMap categoryMap = new LinkedHashMap();//key频道或店铺ID value商品分类

	public static  List pendingList = new ArrayList();
	
	public static ArrayList boxTypes = new ArrayList();//餐盒类型选项
	public static ArrayList boxCapacities = new ArrayList();//餐盒容量选项
	
	/**
	 * 获取店铺的所有商品分类
	 */
	public static LinkedHashMap loadStoreGoods(int storeId) throws Exception {
		LinkedHashMap navigationList = new LinkedHashMap();
		
		// 填充参数
		Map params = new HashMap();
		params.put("storeId", String.valueOf(storeId));
		
		// 发送请求
		KeyValue kv = ApiClient.requestWithParams("Store/GetStoreGoods", params);
		
		// 处理响应
		if ("SUCCESS".equals(kv.getName())) {

			// This branch needs an exact, case-sensitive SUCCESS, while the category and box
			// loaders below accept any case.
			JSONArray dataNavList = (JSONArray) kv.getExtra();

			if ((dataNavList != null) && (dataNavList.length() > 0)) {
	
				for (int i = 0; i < dataNavList.length(); i++) {

					JSONObject subObj = dataNavList.getJSONObject(i);
					// The key below reads StoreCid with optString, so a missing one gives an empty
					// prefix: StoreCid 12 with Name Drinks gives "12,Drinks", and no StoreCid
					// gives ",Drinks". A missing Name throws.
					List productList = new ArrayList();
	
					// Keyed "StoreCid,Name", the form ChooseAdapter shows and TabSelectListener matches.
					String navigationName = subObj.optString("StoreCid") + "," + subObj.get("Name");
					
					// getJSONArray throws if ClassGoods is missing; an empty array gives the
					// category an empty product list.
					JSONArray subArray = subObj.getJSONArray("ClassGoods");

					for (int j = 0; j < subArray.length(); j++) {
						JSONObject subObj2 = subArray.getJSONObject(j);

						StoreProduct product = new StoreProduct(subObj2);
						productList.add(product);
					}

					// A repeated category replaces the earlier product list.
					navigationList.put(navigationName, productList);
				}
			}
		}
		// The map keeps server order through LinkedHashMap and is returned without being stored in
		// any static field.
		return navigationList;
	}
	
	/**
	 * 获取各区县区域类型
	 * @throws Exception 
	 */
	public static void loadAreas() throws Exception {
		
		// 填充参数
		Map params = new HashMap();
		// The value sent as cityID is taken from AppConfig.cityId as it stands.
		params.put("cityID", String.valueOf(AppConfig.cityId));

		// 发送请求
		KeyValue kv = ApiClient.requestWithParams("restaurantList!areaListWithDistrict.do", params);
		
		// 处理响应
		if ("SUCCESS".equals(kv.getName())) {
			JSONArray dataNavList = (JSONArray) kv.getExtra();
			if ((dataNavList != null) && (dataNavList.length() > 0)) {
				// areaMap is never cleared here. Putting an existing key again replaces its list
				// but keeps its position, so later calls do not reorder the areas, and counties
				// the server no longer sends stay in the map.
				List areaList = new ArrayList();
				areaList.add(new Area(0,"全部商品"));
				
				areaMap.put("0-全部商品",areaList);
				
				for (int i = 0; i < dataNavList.length(); i++) {
	
					JSONObject subObj = dataNavList.getJSONObject(i);
					List areaList2 = new ArrayList();
	
					// county must be a JSON string, or the cast throws; a county that repeats
					// keeps only its last list.
					String area = (String) subObj.get("county");
					JSONArray subArray = subObj.getJSONArray("areaList");
					
					for (int j = 0; j < subArray.length(); j++) {
						JSONObject subObj2 = subArray.getJSONObject(j);
						Area button = new Area(subObj2);
						areaList2.add(button);
					}
	
					areaMap.put(area,areaList2);
				}
			}
		}
	}
	
	/**
	 * 获取店铺分类
	 * @param cityID 作为ChannelID发送的频道ID
	 * @throws Exception 
	 */
	public static void loadStoreCategories(int cityID) throws Exception {

		// A fresh list is built on each call and put under the Integer key cityID, replacing any
		// earlier list for that key.
		List classList = new ArrayList();

		// 发送请求
		KeyValue kv = ApiClient.request("api/Common/StoreClass?ChannelID="+cityID);

		// 处理响应
		if ("SUCCESS".equalsIgnoreCase(kv.getName())) {
			
			JSONArray array = (JSONArray) kv.getExtra();
			
			if ((array != null) && (array.length() > 0)) {
	
				// Index 0 holds a catch-all ClassCategory with ID 0, and the server's categories
				// follow in response order.
				classList.add(new ClassCategory(0,"全部分类"));
				categoryMap.put(cityID,classList);
				for (int i = 0; i < array.length(); i++) {
					JSONObject subObj = array.getJSONObject(i);
					ClassCategory category = new ClassCategory(subObj);
					classList.add(category);
				}
				categoryMap.put(cityID,classList);
			}
		}
	
	}
	
	/**
	 * 获取店铺商品分类
	 * @param channelID 频道ID
	 * @param storeID 店铺ID
	 * @throws Exception 
	 */
	public static void loadChannelCategories(int channelID,int storeID) throws Exception {
	
		// Built the same way as loadStoreCategories, but the list goes into the same categoryMap
		// under storeID, and channelID is used only in the request URL.
		List classList = new ArrayList();
	
		// 发送请求
		KeyValue kv = ApiClient.request("Api/Common/ChannelClass?ChannelID="+channelID+"&StoreID="+storeID);
	
		// 处理响应
		if ("SUCCESS".equalsIgnoreCase(kv.getName())) {
	
			JSONArray dataNavList = (JSONArray) kv.getExtra();
			if ((dataNavList != null) && (dataNavList.length() > 0)) {
		
				classList.add(new ClassCategory(0,"全部分类"));
				categoryMap.put(storeID,classList);
				for (int i = 0; i < dataNavList.length(); i++) {
					JSONObject subObj = dataNavList.getJSONObject(i);
					ClassCategory category = new ClassCategory(subObj);
					classList.add(category);
				}
				categoryMap.put(storeID,classList);
			}
		}
	}
	
	/**
	 * 获取餐盒类型数据
	 */
	public static void loadBoxTypes() throws Exception {

		// 发送请求
		KeyValue kv = ApiClient.requestAction("restaurantBox!boxTypeList.do");

		// 处理响应
		if ("SUCCESS".equalsIgnoreCase(kv.getName())) {
			JSONArray array = (JSONArray) kv.getExtra();
			
			if ((array != null) && (array.length() > 0)) {
				// Clearing happens only after a non-empty reply, so a failed or empty reply keeps
				// the previous options.
				boxTypes.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject subObj = array.getJSONObject(i);
					BoxType bt = new BoxType(subObj);
					// boxTypes is cleared before it is filled, so each call lists every
					// description once.
					boxTypes.add(bt.typeDesc);
				}
				
				// The fixed option goes in at index 0 after the loop, so types A and B give [that
				// option, A, B]; the list holds description strings, not BoxType objects.
				boxTypes.add(0, "不限");
			}
		}
	}
	
	/**
	 * 获取餐盒容量数据
	 */
	public static void loadBoxCapacities() throws Exception {
		
		// 发送请求
		KeyValue kv = ApiClient.requestAction("restaurantBox!boxCapacityList.do");

		// 处理响应
		if ("SUCCESS".equalsIgnoreCase(kv.getName())) {
			JSONArray array = (JSONArray) kv.getExtra();

			if ((array != null) && (array.length() > 0)) {
				// As with the box types, a failed or empty reply leaves the old capacities in
				// place, and only capacityDesc strings are stored.
				boxCapacities.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject subObj = array.getJSONObject(i);
					BoxCapacity bc = new BoxCapacity(subObj);
					boxCapacities.add(bc.capacityDesc);
				}
				
				// Same as for box types: the list is refilled on each call and gets a single leading
				// "不限".
				boxCapacities.add(0, "不限");
			}
		}
	}
}
