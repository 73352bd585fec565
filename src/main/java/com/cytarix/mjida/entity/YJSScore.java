package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**在APP中描述研究生成绩信息的类
 * 
 *
 */
public class YJSScore extends JsonBase{
	
	/**
	 * This is the same value as in OrderInfo and Recruit, which is allowed because the value is
	 * checked per class.
	 */
	private static final long serialVersionUID = -8387640624923115286L;
	
	private String lessoncode;
	private String lessonname;
	private String beginyear;
	private String beginterm;
	private String score;
	
	/**
	 * An instance made this way holds null in every field.
	 */
	public YJSScore () {
		
	}
	
	/**用JSONObject对象来创建一个YJSScore对象 
	 * 
	 * @param jsondata
	 * @throws JSONException
	 */
	public YJSScore(JSONObject jsondata) throws JSONException {
		// All five keys are required; a missing one throws JSONException. beginyear and score stay
		// strings and are not parsed.
		this.lessoncode = StringUtils.getFilterData(jsondata.getString("lessoncode"));
		// The field is lessonname, but the JSON key is "lesson". Keep the key unchanged if the
		// field is renamed.
		this.lessonname = StringUtils.getFilterData(jsondata.getString("lesson"));
		this.beginyear  = StringUtils.getFilterData(jsondata.getString("beginyear"));
		this.beginterm = StringUtils.getFilterData(jsondata.getString("beginterm"));
		this.score = StringUtils.getFilterData(jsondata.getString("score"));
	}

	/**功能描述:返回课程代码的字符串
	 * 
	 * @return 课程代码
	 */
	public String getLessoncode() {
		return lessoncode;
	}

	/**功能描述:设置课程代码的字符串
	 * 
	 * @param lessoncode 课程代码
	 */
	public void setLessoncode(String lessoncode) {
		this.lessoncode = lessoncode;
	}

	/**功能描述:返回课程名称
	 * 
	 * @return 课程名称
	 */
	public String getLessonname() {
		return lessonname;
	}

	/**功能描述:设置课程名称
	 * 
	 * @param lessonname 课程名称
	 */
	public void setLessonname(String lessonname) {
		this.lessonname = lessonname;
	}

	/**功能描述:返回起始开设年份
	 * 
	 * @return 起始年份
	 */
	public String getBeginyear() {
		return beginyear;
	}

	/**功能描述:设置起始开设年份
	 * 
	 * @param beginyear 起始年份
	 */
	public void setBeginyear(String beginyear) {
		this.beginyear = beginyear;
	}

	/**功能描述:返回起始学期
	 * 
	 * @return 起始学期
	 */
	public String getBeginterm() {
		return beginterm;
	}

	/**功能描述:设置起始学期
	 * 
	 * @param beginterm 起始学期
	 */
	public void setBeginterm(String beginterm) {
		this.beginterm = beginterm;
	}

	/**功能描述:返回成绩
	 * 
	 * @return 成绩
	 */
	public String getScore() {
		return score;
	}

	/**功能描述:设置成绩
	 * 
	 * @param score 成绩
	 */
	public void setScore(String score) {
		this.score = score;
	}	
	
	
}
