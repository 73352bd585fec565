/*
 * Holds a faculty's name and content from a JSON object; both keys are required and run through
 * StringUtils.getFilterData.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学院详情：名称与 HTML 格式的介绍
 */
public class FacultyDetailEntity extends JsonBase {
	private static final long serialVersionUID = 1L;

	private String name;
	private String content;

	/**
	 * Leaves name and content null, so readers of such an instance must handle null from both
	 * getters.
	 */
	public FacultyDetailEntity() {
	}

	public FacultyDetailEntity(JSONObject jsondata) throws JSONException {
		this.name = StringUtils.getFilterData(jsondata.getString("name"));
		this.content = StringUtils.getFilterData(jsondata.getString("content"));
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
