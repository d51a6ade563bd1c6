/*
 * Loads cities and sorts them with CityComparator when getCityArray returns entries. It then
 * builds the letter index and posts 4098. A null or empty list, or any exception, posts 4099
 * instead.
 */
package com.veldaza.android.activity;

import java.util.Collections;

import address.City;

class SelectCitySortTask implements Runnable {
	final SelectCityActivity activity;

	SelectCitySortTask(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			this.activity.cities = this.activity.fetchCities();
			if (this.activity.cities != null && this.activity.cities.size() > 0) {
				City[] cityArray = this.activity.getCityArray();
				if (cityArray != null && cityArray.length > 0) {
					Collections.sort(this.activity.cities,
							this.activity.new CityComparator());
				}

				// Built after sorting so the index positions match the sorted list.
				this.activity.buildLetterIndex();
				this.activity.uiHandler.sendEmptyMessage(4098);
			} else {
				this.activity.uiHandler.sendEmptyMessage(4099);
			}
		} catch (Exception e) {
			this.activity.uiHandler.sendEmptyMessage(4099);
		}

	}
}
