/*
 * Holds one item a merchant lists, read from JSON, with the creation time made readable by
 * swapping its T separator for a space.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class MerchantItem {
	public String merchantName;
	public String createTime;
	public String creator;
	public String memo;
	public String name;
	public Integer merchantId;
	public String picName;
	public String picPath;
	public String price;
	public Integer hasAudited;
	
public MerchantItem(){
	
}	
		
public MerchantItem(JSONObject json){
	merchantName = StringUtil.clean(json.optString("merchantName"));
	createTime = StringUtil.clean(json.optString("createTime"));
	// The replace is skipped when cleaning left the time null or empty; replace changes every T in
	// the text, not just the first.
	if(createTime != null && !"".equals(createTime)){
		createTime = createTime.replace("T", " ");
	}
	creator = StringUtil.clean(json.optString("creator"));
	memo = StringUtil.clean(json.optString("memo"));
	name = StringUtil.clean(json.optString("name"));
	// merchantID and hasAudited become 0 when absent and are boxed into Integer, so neither is
	// null after this constructor.
	merchantId = json.optInt("merchantID");
	picName = StringUtil.clean(json.optString("picName"));
	picPath = StringUtil.clean(json.optString("picPath"));
	price = StringUtil.clean(json.optString("price"));
	hasAudited = json.optInt("hasAudited");
}

}
