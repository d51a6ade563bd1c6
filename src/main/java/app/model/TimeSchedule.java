/*
 * Builds a schedule of bookable dates and time strings from JSON. parse reads DateList into
 * DateEntry objects that keep each date's JSON text, then decodes Times with Gson into a list of
 * strings, using TimeListType for the element type.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class TimeSchedule {
	private List dateList;
	private List times;

	public static TimeSchedule parse(JSONObject json) {
		if (null == json) {
			return null;
		}
		Gson gson = new Gson();
		TimeSchedule timeSchedule = new TimeSchedule();
		JSONArray array = null;
		try {
			// A missing or non-array DateList is logged and leaves array null, and parseList turns
			// that into an empty list.
			array = json.getJSONArray("DateList");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		timeSchedule.setDateList(DateEntry.parseList(array));
		// optString returns the Times value as text, so an array value reaches Gson in its string
		// form.
		List timeList = gson.fromJson(json.optString("Times"),new TimeListType().getType());//已知obj的类是带有泛型的类型T时使用；
		timeSchedule.setTimes(timeList);
		return timeSchedule;
	}

	public List getDateList() {
		return dateList;
	}

	public void setDateList(List dateList) {
		this.dateList = dateList;
	}

	public List getTimes() {
		return times;
	}

	public void setTimes(List times) {
		this.times = times;
	}

	public static class DateEntry {
		private String text;
		private String json;

		/**
		 * Stores only the object's JSON text; text stays null and must be set separately.
		 */
		public static DateEntry parse(JSONObject json) {
			if (null == json) {
				return null;
			}
			DateEntry entry = new DateEntry();
			entry.setJson(json.toString());
			return entry;
		}

		public static List parseList(JSONArray array) {
			List results = new ArrayList();
			if (null == array || array.length() <= 0) {
				return results;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject entry = null;
				try {
					// If reading element i throws, entry stays null, parse returns null and the
					// element is skipped.
					entry = (JSONObject) array.get(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				DateEntry dateEntry = parse(entry);
				if (null != dateEntry) {
					results.add(dateEntry);
				}
			}

			return results;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getJson() {
			return json;
		}

		public void setJson(String json) {
			this.json = json;
		}

	}
}
