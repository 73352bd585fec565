/*
 * Parses a facility from JSON: id, name, lat and lng are required keys, while content may be
 * absent, so one class covers both kinds of answer.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园设施：lat/lng 为度数的文本；content 为介绍，列表中可以没有，详情中才用。
 */
public class Facilitys extends JsonBase {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String lat;
	private String lng;
	private String content;

	public Facilitys(JSONObject json) throws JSONException {
		this.id = json.getInt("id");
		this.name = StringUtils.getFilterData(json.getString("name"));
		// Coordinates bypass getFilterData and are stored exactly as received.
		this.lat = json.getString("lat");
		this.lng = json.getString("lng");
		// optString returns "" when "content" is absent, so a missing key never throws here.
		this.content = StringUtils.getFilterData(json.optString("content"));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getContent() {
		return content;
	}
}
