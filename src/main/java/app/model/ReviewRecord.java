/*
 * Reads a review's mobile number, message, time and score from JSON; the score is optDouble cast
 * to float, so it is NaN when Score is absent.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 评论记录
 */
public class ReviewRecord {
	public Integer memberId;
	public String mobile;
	public String reviewMessage;
	public String addTime;
	public Float score;

	public ReviewRecord( JSONObject jo ) {
		this.mobile = StringUtil.nullToEmpty( jo.optString( "Mobile" ) );
		this.reviewMessage = StringUtil.nullToEmpty( jo.optString( "ReviewMessage" ) );
		this.addTime = StringUtil.nullToEmpty( jo.optString( "AddTime" ) );
		this.score = (float)jo.optDouble( "Score" );
	}
}
