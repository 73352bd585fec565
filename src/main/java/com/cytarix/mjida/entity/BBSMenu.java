/*
 * One board menu entry parsed from JSON; title and link are both required keys and go through
 * StringUtils.getFilterData, so a missing key aborts construction with JSONException.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BBS版块菜单项：名称及链接
 */
public class BBSMenu extends JsonBase {
	private static final long serialVersionUID = 1L;
	private String title;
	private String link;

	public BBSMenu(JSONObject jsondata) throws JSONException {
		this.title = StringUtils.getFilterData(jsondata.getString("title"));
		this.link = StringUtils.getFilterData(jsondata.getString("link"));
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
