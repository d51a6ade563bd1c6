/*
 * Holds a user's points and money balance; money becomes NaN when absent.
 */
package app.model;

import org.json.JSONObject;

public class PointsBalance {
	public int point;
	public double money;

public PointsBalance(){
	
}

public PointsBalance(JSONObject json){
	point = json.optInt("point");
	money = json.optDouble("money");
	}
}
