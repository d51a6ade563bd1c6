/*
 * Reads one store product from JSON: id, name, price, image, sales count, score, spec flag,
 * product class id and store id.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 店铺商品信息.
 */
public class StoreProduct {

	public String id;
	public String goodName;
	public String goodPrice;
	public String goodImage;
	public Boolean hasSpec;
	public String salesNum;
	/** 店铺商品分类. */
	public int productClassId;
	public String score;
	/** 店铺编号. */
	public int storeId;

	public StoreProduct( JSONObject jo ) {
		// The id, price, sales count and score stay as text, while hasSpec comes from optBoolean
		// and is false, not null, when HasGuige is absent.
		this.id = StringUtil.nullToEmpty( jo.optString( "ID" ) );
		this.storeId = jo.optInt( "Store_Id" );
		this.goodName = StringUtil.nullToEmpty( jo.optString( "GoodName" ) );
		this.goodPrice = StringUtil.nullToEmpty( jo.optString( "GoodPrice" ) );
		this.salesNum = StringUtil.nullToEmpty( jo.optString( "SalesNum" ) );
		this.score = StringUtil.nullToEmpty( jo.optString( "Score" ) );
		this.goodImage = StringUtil.nullToEmpty( jo.optString( "GoodImgsForPhone" ) );
		this.hasSpec = jo.optBoolean( "HasGuige" );
		this.productClassId = jo.optInt( "StorePrdtClass_Id" );
	}
}
