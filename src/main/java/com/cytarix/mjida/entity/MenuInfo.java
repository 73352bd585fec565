/*
 * One menu entry from JSON; type is stored verbatim while name goes through
 * StringUtils.getFilterData, and both keys must be present or construction throws JSONException.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设施类型菜单项：type 为查询设施列表的类型，name 为显示的名称。
 */
public class MenuInfo extends JsonBase {
	private static final long serialVersionUID = 1L;
	private String type;
	private String name;

	public MenuInfo(JSONObject json) throws JSONException {
		this.type = json.getString("type");
		this.name = StringUtils.getFilterData(json.getString("name"));
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
