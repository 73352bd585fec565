/*
 * Builds a campus record from JSON: id as an integer, name run through StringUtils.getFilterData,
 * and the coordinates stored exactly as the server sent them.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校区：lat/lng 为度数的文本（如 "43.8245"），地图以它为中心。
 */
public class Campus extends JsonBase {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String lat;
	private String lng;

	public Campus(JSONObject json) throws JSONException {
		this.id = json.getInt("id");
		this.name = StringUtils.getFilterData(json.getString("name"));
		// The coordinate strings skip getFilterData and are kept verbatim; any numeric conversion
		// is left to whoever reads them.
		this.lat = json.getString("lat");
		this.lng = json.getString("lng");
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
}
