/*
 * Result of a posting or registration call parsed from JSON; flag and message are both required
 * and filtered, and flag is a string, so a success check compares text, e.g.
 * "1".equals(getFlag()).
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖、回帖及注册的结果：flag 为 "1" 表示成功，message 为提示信息
 */
public class ReplyInfo {
	private String flag;
	private String message;

	public ReplyInfo(JSONObject jsondata) throws JSONException {
		this.flag = StringUtils.getFilterData(jsondata.getString("flag"));
		this.message = StringUtils.getFilterData(jsondata.getString("message"));
	}

	public String getFlag() {
		return flag;
	}

	public String getMessage() {
		return message;
	}
}
