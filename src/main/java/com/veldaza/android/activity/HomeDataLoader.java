/*
 * Fetches the home page data for the activity's current longitude and latitude on a background
 * thread and fills the activity's shared lists from the reply. When the status equals SUCCESS,
 * ignoring case, it clears five lists, stores the city in AppConfig, and parses each JSON array
 * section into model objects. Advert1 to Advert4 items are not stored; each is sent through
 * locationHandler under a code for its slot. Code 4097 is sent only after every list is filled,
 * and 589825 reports a non-success status or any exception.
 */
package com.veldaza.android.activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;

class HomeDataLoader implements Runnable {

	HomeDataLoader(Hss activity) {
		this.activity = activity;
	}

	public void run() {
		// Coordinates are sent as their String.valueOf text, so 113.5 becomes "113.5".
		Map map = new HashMap();
		map.put("lng", String.valueOf(activity.longitude));
		map.put("lat", String.valueOf(activity.latitude));
		try {
			ApiModels.ApiResponse response = ApiClient.request("api/AppIndex/Index", map);
			if (response != null && "SUCCESS".equalsIgnoreCase(response.getStatus()))
			{
				// Clearing before parsing makes a repeated load replace the previous data instead
				// of appending to it. If parsing later throws, the lists are left partly filled.
				activity.banners.clear();
				activity.channelItems.clear();
				activity.takeOutStores.clear();
				activity.ads.clear();
				activity.shops.clear();
				JSONObject object = (JSONObject)response.getData();
				// optInt and optString return default values when these keys are missing, so the
				// city fields are overwritten on every successful reply.
				AppConfig.cityId = object.optInt("CityID");
				AppConfig.cityName = object.optString("CityName");
				JSONArray array = object.optJSONArray("Banner");
				// A missing or empty section is skipped. getJSONObject throws if an element is not
				// an object, and that ends the whole load with 589825.
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject = array.getJSONObject(i);
						ApiModels.BannerItem banner = new ApiModels.BannerItem(jsonObject);
						activity.banners.add(banner);
					}
				}

				array = object.optJSONArray("Channel");
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject = array.getJSONObject(i);
						ApiModels.ChannelItem channel = new ApiModels.ChannelItem(jsonObject);
						activity.channelItems.add(channel);
					}
				}

				array = object.optJSONArray("StoreRecom");
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject = array.getJSONObject(i);
						ApiModels.StoreItem store = new ApiModels.StoreItem(jsonObject);
						activity.shops.add(store);
					}
				}

				array = object.optJSONArray("Advert1");
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject = array.getJSONObject(i);
						ApiModels.AdItem ad = new ApiModels.AdItem(jsonObject);
						// Each Advert1 item becomes its own message with code 16385 and the item
						// as obj. Advert2 to Advert4 below work the same way with 16386 to 16388.
						activity.locationHandler.sendMessage(activity.locationHandler.obtainMessage(16385, ad));
					}
				}

				array = object.optJSONArray("Advert2");
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject = array.getJSONObject(i);
						ApiModels.AdItem ad = new ApiModels.AdItem(jsonObject);
						activity.locationHandler.sendMessage(activity.locationHandler.obtainMessage(16386, ad));
					}
				}

				array = object.optJSONArray("Advert3");
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject = array.getJSONObject(i);
						ApiModels.AdItem ad = new ApiModels.AdItem(jsonObject);
						activity.locationHandler.sendMessage(activity.locationHandler.obtainMessage(16387, ad));
					}
				}

				array = object.optJSONArray("Advert4");
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject = array.getJSONObject(i);
						ApiModels.AdItem ad = new ApiModels.AdItem(jsonObject);
						activity.locationHandler.sendMessage(activity.locationHandler.obtainMessage(16388, ad));
					}
				}

				array = object.optJSONArray("BannerAD");
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject = array.getJSONObject(i);
						ApiModels.AdItem ad = new ApiModels.AdItem(jsonObject);
						activity.ads.add(ad);
					}
				}

				array = object.optJSONArray("StoreTakeOut");
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject = array.getJSONObject(i);
						ApiModels.StoreItem store = new ApiModels.StoreItem(jsonObject);
						activity.takeOutStores.add(store);
					}
				}

				// The handler is told only after all sections are parsed, so it never sees
				// half-built lists from a successful load.
				activity.locationHandler.sendEmptyMessage(4097);

			} else {
				// On a non-success status, the server message is stored in cityName before 589825
				// is sent, so the handler can show it.
				activity.cityName = response.getMessage();
				activity.locationHandler.sendEmptyMessage(589825);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.locationHandler.sendEmptyMessage(589825);
		}
	}

	final Hss activity;
}
