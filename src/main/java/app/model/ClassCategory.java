/*
 * Product class category with id, name and phone image, built from JSON or directly from values.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 商品分类.
 */
public class ClassCategory {

	public Integer id;
	public String className;
	public String classImage;

	public ClassCategory() {
	}

	/**
	 * optInt is boxed into id, so a JSON-built category has id 0, never null, when ID is absent.
	 */
	public ClassCategory( JSONObject jo ) {
		this.id = jo.optInt( "ID" );
		this.className = StringUtil.nullToEmpty( jo.optString( "ClassName" ) );
		this.classImage = StringUtil.nullToEmpty( jo.optString( "ClassImgForPhone" ) );
	}

	public ClassCategory( Integer id, String className, String classImage ) {
		this.id = id;
		this.className = className;
		this.classImage = classImage;
	}

	/**
	 * Leaves classImage null.
	 */
	public ClassCategory( Integer id, String className ) {
		this.id = id;
		this.className = className;
	}
}
