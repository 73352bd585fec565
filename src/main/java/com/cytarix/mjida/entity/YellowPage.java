/*
 * Represents one phone-book entry with a name, a number and an office. It is either built from a
 * server JSON object or created empty with the no-argument constructor and then filled through the
 * setters.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话簿中的一条号码：姓名、电话、办公室
 */
public class YellowPage extends JsonBase {

	private static final long serialVersionUID = 1L;

	private String name;
	private String tel;
	private String officename;

	public YellowPage() {

	}

	/**
	 * All three keys are required: a missing name, tel or officename makes getString throw
	 * JSONException, and no entry is built. Each value is passed through
	 * StringUtils.getFilterData.
	 */
	public YellowPage(JSONObject json) throws JSONException {
		super();
		this.name = StringUtils.getFilterData(json.getString("name"));
		this.tel = StringUtils.getFilterData(json.getString("tel"));
		this.officename = StringUtils.getFilterData(json.getString("officename"));
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getOfficename() {
		return officename;
	}

	public void setOfficename(String officename) {
		this.officename = officename;
	}
}
