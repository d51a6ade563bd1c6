/*
 * Serializable spec group with an id, a title and a list of SpecItem entries, parsed from JSON.
 * SpecGroup.parseList walks an array of groups; fromJson reads each group and hands its
 * SmallGuiGeList array to SpecItem.parseList, which builds the items the same way.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规格分组
 */
public class SpecGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Must be used as an element of items, so it is Serializable along with SpecGroup.
	 */
	public static class SpecItem implements Serializable {
		private String name;
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Returns an empty list, never null, for a null or empty array; an element whose read
		 * throws JSONException is printed and skipped.
		 */
		public static ArrayList parseList(JSONArray jsonArray) {
			ArrayList list = new ArrayList();

			if (jsonArray == null || jsonArray.length() <= 0) {
				return list;
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jo = (JSONObject) jsonArray.get(i);
					list.add(fromJson(jo));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return list;
		}

		public static SpecItem fromJson(JSONObject jo) {
			SpecItem spec = new SpecItem();
			// Item names use the same GuiGeTitle key as group titles; an absent GuiGe_SId gives id
			// 0.
			spec.setName(jo.optString("GuiGeTitle"));
			spec.setId(jo.optInt("GuiGe_SId"));
			return spec;
		}
	}

	private long id;
	private String name;
	/**
	 * After fromJson this is never null, because SpecItem.parseList returns an empty list for a
	 * missing array.
	 */
	private List items;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public static ArrayList parseList(JSONArray jsonArray) {
		ArrayList list = new ArrayList();

		if (jsonArray == null || jsonArray.length() <= 0) {
			return list;
		}

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jo = (JSONObject) jsonArray.get(i);
				list.add(fromJson(jo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static SpecGroup fromJson(JSONObject jo) {
		SpecGroup specGroup = new SpecGroup();
		// optLong gives 0 when GuiGe_ID is absent.
		specGroup.setId(jo.optLong("GuiGe_ID"));
		specGroup.setName(jo.optString("GuiGeTitle"));
		specGroup.setItems(SpecItem.parseList(jo.optJSONArray("SmallGuiGeList")));
		return specGroup;
	}
}
