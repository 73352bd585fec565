/*
 * Holds one award record read from a JSON object: its name, category, level, time and author. Each
 * is taken with getString and passed through StringUtils.getFilterData. It has no empty
 * constructor, so an instance exists only once a JSON object supplies all five keys; setters may
 * overwrite fields afterwards.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;

import org.json.JSONObject;

public class Winners {
	private String winnersName;
	private String winnersCategory;
	private String winnersLevel;
	/**
	 * Kept as the filtered text; no date parsing happens here.
	 */
	private String winnersTime;
	private String winnersAuthor;

	/**
	 * The constructor declares the broad Exception, so callers must catch or declare that type. A
	 * missing key still surfaces as JSONException from getString.
	 */
	public Winners(JSONObject resultValue) throws Exception {
		this.winnersName = StringUtils.getFilterData(resultValue
				.getString("winnersName"));
		this.winnersCategory = StringUtils.getFilterData(resultValue
				.getString("winnersCategory"));
		this.winnersLevel = StringUtils.getFilterData(resultValue
				.getString("winnersLevel"));
		this.winnersTime = StringUtils.getFilterData(resultValue
				.getString("winnersTime"));
		this.winnersAuthor = StringUtils.getFilterData(resultValue
				.getString("winnersAuthor"));
	}

	/**功能描述:返回获奖奖项name
	 * 
	 * @return 获奖奖项name
	 */
	public String getWinnersName() {
		return winnersName;
	}

	/**功能描述:设置获奖奖项名称
	 * 
	 * @param winnersName 获奖奖项名称
	 */
	public void setWinnersName(String winnersName) {
		this.winnersName = winnersName;
	}

	/**功能描述:获奖获得的源类别
	 * 
	 * @return 获奖获得的源类别
	 */
	public String getWinnersCategory() {
		return winnersCategory;
	}

	/**功能描述:设置获奖获得的源类别
	 * 
	 * @param winnersCategory  获奖获得的源类别
	 */
	public void setWinnersCategory(String winnersCategory) {
		this.winnersCategory = winnersCategory;
	}

	/**功能描述:获奖结果主次
	 * 
	 * @return 获奖结果主次
	 */
	public String getWinnersLevel() {
		return winnersLevel;
	}

	/**功能描述:设置获奖结果主次
	 * 
	 * @param winnersLevel  获奖结果主次
	 */
	public void setWinnersLevel(String winnersLevel) {
		this.winnersLevel = winnersLevel;
	}

	/**功能描述:返回获奖结果公布的时间
	 * 
	 * @return 获奖结果公布的时间
	 */
	public String getWinnersTime() {
		return winnersTime;
	}

	/**功能描述:设置获奖结果公布的时间
	 * 
	 * @param winnersTime 获奖结果公布的时间
	 */
	public void setWinnersTime(String winnersTime) {
		this.winnersTime = winnersTime;
	}

	/**功能描述:返回作者信息
	 * 
	 * @return
	 */
	public String getWinnersAuthor() {
		return winnersAuthor;
	}

	/**功能描述:设置作者信息
	 * 
	 * @param winnersAuthor
	 */
	public void setWinnersAuthor(String winnersAuthor) {
		this.winnersAuthor = winnersAuthor;
	}

}
