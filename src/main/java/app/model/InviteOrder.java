/*
 * Pairs an order number with invitation SMS text, taken from the JSON keys orderNO and inviteSMS.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class InviteOrder {
	public String orderNo;
	public String inviteSms;

	public InviteOrder() {

	}

	public InviteOrder(JSONObject json) {
		orderNo = StringUtil.clean(json.optString("orderNO"));
		inviteSms = StringUtil.clean(json.optString("inviteSMS"));
	}

}
