/*
 * Key/value pair of strings, either given directly or taken from the first two elements of a JSON
 * array.
 */
package com.cytarix.mjida.entity;

import com.wy.bean.json.JsonBase;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网络账户表单的一项：选项 [编号, 显示文字]，或回传给服务器的参数 (名称, 值)
 */
public class ListItem extends JsonBase {
	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public ListItem(JSONArray item) throws JSONException {
		// Throws JSONException when the array has fewer than two elements; elements after index 1
		// are ignored.
		this(item.getString(0), item.getString(1));
	}

	public ListItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
