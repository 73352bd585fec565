/*
 * Parses one timetable course from JSON; all four keys are required, so a record lacking any of
 * them throws JSONException instead of producing a partial item.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课表中的一门课：课程名、上课地点、教师与上课时间
 */
public class TimeTableItem extends JsonBase {
	private static final long serialVersionUID = 1L;

	private String courseName;
	private String courseAddress;
	private String courseTeacher;
	/**
	 * courseTime is kept as the server's text; this class does not split it into days or periods.
	 */
	private String courseTime;

	public TimeTableItem(JSONObject jsondata) throws JSONException {
		this.courseName = StringUtils.getFilterData(jsondata.getString("courseName"));
		this.courseAddress = StringUtils.getFilterData(jsondata.getString("courseAddress"));
		this.courseTeacher = StringUtils.getFilterData(jsondata.getString("courseTeacher"));
		// Every value goes through StringUtils.getFilterData, the same way as in the other
		// entities.
		this.courseTime = StringUtils.getFilterData(jsondata.getString("courseTime"));
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCourseAddress() {
		return courseAddress;
	}

	public String getCourseTeacher() {
		return courseTeacher;
	}

	public String getCourseTime() {
		return courseTime;
	}
}
