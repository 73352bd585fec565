/*
 * Flat directory entry with a name and a URL, built either empty and filled through setters or
 * from an org.json object whose values pass through StringUtils.getFilterData.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class YellowPageMain extends JsonBase {

	private static final long serialVersionUID = -8387640624923115286L;

	private String depname;
	private String url;

	public YellowPageMain() {

	}

	/**
	 * getString throws JSONException when "depname" or "link" is missing, so both keys are
	 * required here; the JSON key "link" is stored in the field url.
	 */
	public YellowPageMain(JSONObject json) throws JSONException {
		super();
		this.depname = StringUtils.getFilterData(json.getString("depname"));
		this.url = StringUtils.getFilterData(json.getString("link"));
	}

	public String getDepname() {
		return depname;
	}

	public void setDepname(String depname) {
		this.depname = depname;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
