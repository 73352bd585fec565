/*
 * One term parsed from a JSON object with the upper-case keys TERM_ID and TERM_NAME; both are
 * required, run through StringUtils.getFilterData, and exposed through getters that keep the same
 * spelling.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个学期：编号（查本科生成绩时传给服务器）与显示名
 */
public class TermInFo extends JsonBase {
	private static final long serialVersionUID = 1L;

	private String TERM_ID;
	private String TERM_NAME;

	public TermInFo(JSONObject jsondata) throws JSONException {
		this.TERM_ID = StringUtils.getFilterData(jsondata.getString("TERM_ID"));
		this.TERM_NAME = StringUtils.getFilterData(jsondata.getString("TERM_NAME"));
	}

	public String getTERM_ID() {
		return TERM_ID;
	}

	public String getTERM_NAME() {
		return TERM_NAME;
	}
}
