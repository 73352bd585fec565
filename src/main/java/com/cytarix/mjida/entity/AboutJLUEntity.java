/*
 * Wraps a single text value taken from a server JSON object; with the no-argument constructor,
 * content stays null.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校简介
 */
public class AboutJLUEntity {
	private String content;

	public AboutJLUEntity() {
	}

	/**
	 * Throws JSONException when the "content" key is missing.
	 */
	public AboutJLUEntity(JSONObject jsondata) throws JSONException {
		this.content = StringUtils.getFilterData(jsondata.getString("content"));
	}

	public String getContent() {
		return content;
	}
}
