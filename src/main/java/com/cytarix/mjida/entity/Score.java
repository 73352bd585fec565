/*
 * Declares no fields of its own besides serialVersionUID, and its constructor reads nothing from
 * the JSON object.
 */
package com.cytarix.mjida.entity;

import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成绩单中的一项。只有 TaxiCustomerClient.getscorepagelist 构造它，没有界面读取其内容。
 */
public class Score extends JsonBase {
	private static final long serialVersionUID = 1L;

	public Score(JSONObject jsondata) throws JSONException {
	}
}
