/*
 * A StoreDetail read from the same store JSON, adding no fields or behaviour of its own.
 */
package com.veldaza.android.activity;

import org.json.JSONObject;

import app.model.StoreDetail;

/**
 * A store as the lists show it, read like StoreDetail.
 */
public class StoreItem extends StoreDetail {

	public StoreItem(JSONObject json) {
		super(json);
	}
}
