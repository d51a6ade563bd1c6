/*
 * Handles a tap in the city list. An online city becomes the current city in AppConfig and in
 * preferences, and the screen closes; an offline city only shows a not-yet-open toast.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import address.City;
import com.veldaza.android.util.AppConfig;
import com.veldaza.android.util.ShopDataLoader;

class CityItemClickListener implements AdapterView.OnItemClickListener {
   final SelectCityActivity activity;

   CityItemClickListener(SelectCityActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,
         long id) {
      // The cached area map is cleared before the online check, so even tapping an offline city
      // empties it.
      ShopDataLoader.areaMap.clear();
      City city = (City) activity.cities.get(position);
      if (city.isOnline) {
         AppConfig.cityId = city.id;
         AppConfig.cityName = city.title;
         activity.prefsEditor.putString("cityName", city.title);
         activity.prefsEditor.putInt("cityID", city.id);
         // commit writes synchronously, so the chosen city is stored before the activity finishes.
         activity.prefsEditor.commit();
         activity.finish();
      } else {
         Toast.makeText(activity, "该城市尚未开通,敬请关注!", Toast.LENGTH_SHORT)
               .show();
      }
   }
}
