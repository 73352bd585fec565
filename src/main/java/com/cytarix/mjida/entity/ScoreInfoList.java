/*
 * Holds one course's score row built from a JSON object by reading six string fields and passing
 * each through StringUtils.getFilterData before storing it. Those fields are the score, credit,
 * course name, grade point, course property and a failed-or-not flag. All of them stay strings, so
 * a caller needing numeric score or credit values must parse them itself. The empty constructor
 * leaves every field null until a setter is called.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreInfoList extends JsonBase {

	private static final long serialVersionUID = -983455400861518890L;

	private String score; // 分数的数值
	private String scoreCredit; // 所属学分
	private String scoreName; // 课程名称
	private String scorePoint; // 分数的积点
	private String scoreProperty; // 课程性质
	/**
	 * Stored as the filtered text received; no set of allowed values is checked here.
	 */
	private String scoreFalg; // 挂科与否

	/**
	 * Each getString call throws JSONException when its key is absent, so a row missing any of the
	 * six keys yields no object. The flag's JSON key must be exactly "scoreFalg", as written here.
	 */
	public ScoreInfoList(JSONObject jsondata) throws JSONException {
		this.score = StringUtils.getFilterData(jsondata.getString("score"));
		this.scoreCredit = StringUtils.getFilterData(jsondata
				.getString("scoreCredit"));
		this.scoreName = StringUtils.getFilterData(jsondata
				.getString("scoreName"));
		this.scorePoint = StringUtils.getFilterData(jsondata
				.getString("scorePoint"));
		this.scoreProperty = StringUtils.getFilterData(jsondata
				.getString("scoreProperty"));
		this.scoreFalg = StringUtils.getFilterData(jsondata
				.getString("scoreFalg"));
	}

	public ScoreInfoList() {

	}

	/**
	 * @return 挂科与否
	 */
	public String getScoreFalg() {
		return scoreFalg;
	}

	/**
	 * @param scoreFalg
	 *            挂科与否
	 */
	public void setScoreFalg(String scoreFalg) {
		this.scoreFalg = scoreFalg;
	}

	/**
	 * @return 课程名称
	 */
	public String getScoreName() {
		return scoreName;
	}

	/**
	 * @param scoreName
	 *            课程名称
	 */
	public void setScoreName(String scoreName) {
		this.scoreName = scoreName;
	}

	/**
	 * @return 课程性质
	 */
	public String getScoreProperty() {
		return scoreProperty;
	}

	/**
	 * @param scoreProperty
	 *            课程性质
	 */
	public void setScoreProperty(String scoreProperty) {
		this.scoreProperty = scoreProperty;
	}

	/**
	 * @return 分数的积点
	 */
	public String getScorePoint() {
		return scorePoint;
	}

	/**
	 * @param scorePoint
	 *            分数的积点
	 */
	public void setScorePoint(String scorePoint) {
		this.scorePoint = scorePoint;
	}

	/**
	 * @return 分数的数值
	 */
	public String getScore() {
		return score;
	}

	/**
	 * @param score
	 *            分数的数值
	 */
	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * @return 所属学分
	 */
	public String getScoreCredit() {
		return scoreCredit;
	}

	/**
	 * @param scoreCredit
	 *            所属学分
	 */
	public void setScoreCredit(String scoreCredit) {
		this.scoreCredit = scoreCredit;
	}

}
