/*
 * Parses one topic row of a board listing from JSON: text fields pass through
 * StringUtils.getFilterData, the pinned flag is read as a boolean, and toString prints every
 * field.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块话题列表中的一个话题
 */
public class Topic extends JsonBase {
	private static final long serialVersionUID = 1L;
	private String title; //标题
	private String author; //作者
	private String updateTime; //更新时间
	private boolean top; //是否置顶
	private String pageLink; //话题内容的链接

	public Topic(JSONObject jsondata) throws JSONException {
		this.title = StringUtils.getFilterData(jsondata.getString("title"));
		this.author = StringUtils.getFilterData(jsondata.getString("author"));
		this.updateTime = StringUtils.getFilterData(jsondata.getString("updateTime"));
		// getBoolean accepts a JSON boolean or the strings "true" and "false" in any case; any
		// other value, or a missing key, throws JSONException.
		this.top = jsondata.getBoolean("top");
		// Filtered like the other text but not checked as a URL.
		this.pageLink = StringUtils.getFilterData(jsondata.getString("pageLink"));
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public boolean isTop() {
		return top;
	}

	public String getPageLink() {
		return pageLink;
	}

	@Override
	public String toString() {
		return "Topic [title=" + title + ", author=" + author + ", updateTime=" + updateTime
				+ ", top=" + top + ", pageLink=" + pageLink + "]";
	}
}
