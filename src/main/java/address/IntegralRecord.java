/*
 * Holds one points record: its description, time and value, each kept as the text in the JSON
 * object and empty when the key is missing.
 */
package address;

import org.json.JSONObject;

public class IntegralRecord {

	public String option;
	public String addTime;
	public String integralValue;

	public IntegralRecord(JSONObject obj) {
		super();
		this.option = obj.optString("OptionDesc");
		this.addTime = obj.optString("AddTime");
		this.integralValue = obj.optString("IntegralValue");
	}
}
