/*
 * Cuisine id and name kept private behind getters and setters, built from JSON, from explicit
 * values, or empty and filled later.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 菜系
 */
public class Cuisine {
	private int cuisineId;
	private String cuisineName;

	public Cuisine() {
	}

	public Cuisine( int cuisineId, String cuisineName ) {
		this.cuisineId = cuisineId;
		this.cuisineName = cuisineName;
	}

	/**
	 * An absent cuisineID gives id 0, which callers cannot tell apart from a real id of 0.
	 */
	public Cuisine( JSONObject jo ) {
		this.cuisineId = jo.optInt( "cuisineID" );
		this.cuisineName = StringUtil.nullToEmpty( jo.optString( "cuisineName" ) );
	}

	public int getCuisineId() {
		return cuisineId;
	}

	public void setCuisineId( int cuisineId ) {
		this.cuisineId = cuisineId;
	}

	public String getCuisineName() {
		return cuisineName;
	}

	public void setCuisineName( String cuisineName ) {
		this.cuisineName = cuisineName;
	}

}
