/*
 * Short nested aliases of the model classes. Each adds no fields and only forwards its
 * constructors, so an instance made through ApiModels can be cast or assigned to its superclass;
 * BoxCapacityActivity, for example, stores ApiModels.BoxCapacity objects and reads them back as
 * app.model.BoxCapacity.
 */
package com.veldaza.android.activity;

import org.json.JSONObject;

/**
 * The model names the screens of this package use. Each nested class is the same data as the
 * class it extends, so an object made as ApiModels.X is also accepted where the outer name is
 * expected.
 */
public class ApiModels {

	/**
	 * Declares no constructor, so only the default one is available.
	 */
	public static class ApiResponse extends com.veldaza.android.activity.ApiResponse {
	}

	public static class AdItem extends com.veldaza.android.activity.AdItem {
		public AdItem(JSONObject json) {
			super(json);
		}
	}

	public static class BannerItem extends com.veldaza.android.activity.BannerItem {
		public BannerItem(JSONObject json) {
			super(json);
		}
	}

	public static class ChannelItem extends com.veldaza.android.activity.ChannelItem {
		public ChannelItem(JSONObject json) {
			super(json);
		}
	}

	public static class CouponEntry extends com.veldaza.android.activity.CouponEntry {
		public CouponEntry(JSONObject json) {
			super(json);
		}
	}

	/**
	 * The name differs from its base: a spec item is a GoodsOption read from the same JSON.
	 */
	public static class SpecItem extends app.model.GoodsOption {
		public SpecItem(JSONObject json) {
			super(json);
		}
	}

	public static class StoreItem extends com.veldaza.android.activity.StoreItem {
		public StoreItem(JSONObject json) {
			super(json);
		}
	}

	/**
	 * Keeps a no-argument constructor as well, for callers that fill the fields by hand; BoxType
	 * below does the same.
	 */
	public static class BoxCapacity extends app.model.BoxCapacity {
		public BoxCapacity() {
		}

		public BoxCapacity(JSONObject json) {
			super(json);
		}
	}

	public static class BoxType extends app.model.BoxType {
		public BoxType() {
		}

		public BoxType(JSONObject json) {
			super(json);
		}
	}

	public static class ChannelClass extends app.model.ChannelClass {
		public ChannelClass(JSONObject json) {
			super(json);
		}
	}

	public static class CodeItem extends app.model.CodeItem {
		public CodeItem(JSONObject json) {
			super(json);
		}
	}

	public static class Comment extends app.model.Comment {
		public Comment(JSONObject json) {
			super(json);
		}
	}

	public static class DealRecord extends app.model.DealRecord {
		public DealRecord(JSONObject json) {
			super(json);
		}
	}

	public static class Favorite extends app.model.Favorite {
		public Favorite(JSONObject json) {
			super(json);
		}
	}

	public static class NewsItem extends app.model.NewsItem {
		public NewsItem(JSONObject json) {
			super(json);
		}
	}

	/**
	 * Like ApiResponse, it has only the default constructor, with no JSON form.
	 */
	public static class OrderRecord2 extends app.model.OrderRecord2 {
	}

	public static class Place extends app.model.Place {
		public Place(JSONObject json) {
			super(json);
		}
	}

	public static class Promotion extends app.model.Promotion {
		public Promotion(JSONObject json) {
			super(json);
		}
	}

	public static class StoreSummary extends app.model.StoreSummary {
		public StoreSummary(JSONObject json) {
			super(json);
		}
	}
}
