/*
 * Holds one row of the recently viewed restaurant table as plain public fields that callers fill
 * and read directly; the boxed number types let a column stay null.
 */
package app.model;

import android.graphics.drawable.Drawable;

/**
 * A recently viewed restaurant as kept in the local RestaurantInfo table.
 */
public class RestaurantInfo {
	public Integer merchantId;
	public Integer merchantType;
	public String name;
	public String address;
	public String cuisine;
	/** Stored instead of cuisine when cuisine is empty. */
	public String defaultCuisine;
	public Integer distance;
	public Float score;
	public Double discount;
	/** Must be a BitmapDrawable when saved. */
	public Drawable image;
	/** The _time column: when the restaurant was viewed. */
	public String time;
}
