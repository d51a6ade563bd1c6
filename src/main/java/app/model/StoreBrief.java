/*
 * Holds a short store listing read from JSON, with name, address, distance, rating and box
 * details.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class StoreBrief {
	public Integer distance;
	public int isBox;
	public String cuisine;
	public String address;
	public String name;
	public double score;
	public int id;
	public String image;
	public int boxs;
	public double discount;
	
public StoreBrief(){
	
}	
		
public StoreBrief(JSONObject json){
	distance = json.optInt("distance");
	isBox = json.optInt("isBox");
	cuisine = StringUtil.clean(json.optString("cuisine"));
	address = StringUtil.clean(json.optString("address"));
	name = StringUtil.clean(json.optString("name"));
	// score and discount become NaN when absent because optDouble falls back to NaN, while the
	// integer fields fall back to 0.
	score = json.optDouble("score");
	id = json.optInt("ID");
	image = StringUtil.clean(json.optString("image"));
	boxs = json.optInt("boxs");
	discount = json.optDouble("discount");
}

}
