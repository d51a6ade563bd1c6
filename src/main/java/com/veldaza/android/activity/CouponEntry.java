/*
 * A pickable red packet with exactly Coupon's parsing.
 */
package com.veldaza.android.activity;

import org.json.JSONObject;

import app.model.Coupon;

/**
 * A red packet the user can pick, read like Coupon.
 */
public class CouponEntry extends Coupon {

	public CouponEntry(JSONObject json) {
		super(json);
	}
}
