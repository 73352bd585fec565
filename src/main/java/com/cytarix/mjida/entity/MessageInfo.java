/*
 * Parses one message from JSON; title, content and publishdate are all required keys, each run
 * through StringUtils.getFilterData, and no setter changes them afterwards.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表中的一条消息
 */
public class MessageInfo extends JsonBase {
	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	/**
	 * The publish date is kept as the server's text; no date parsing is done.
	 */
	private String publishdate;

	public MessageInfo(JSONObject jsondata) throws JSONException {
		this.title = StringUtils.getFilterData(jsondata.getString("title"));
		this.content = StringUtils.getFilterData(jsondata.getString("content"));
		this.publishdate = StringUtils.getFilterData(jsondata.getString("publishdate"));
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPublishdate() {
		return publishdate;
	}
}
