/*
 * A faculty list entry parsed from JSON; getInt throws JSONException if id is missing or not
 * numeric, and name is required and passed through StringUtils.getFilterData.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 院系列表中的一个学院：id 为整数，详情页按它查询
 */
public class FacultyEntity extends JsonBase {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public FacultyEntity(JSONObject jsondata) throws JSONException {
		this.id = jsondata.getInt("id");
		this.name = StringUtils.getFilterData(jsondata.getString("name"));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
