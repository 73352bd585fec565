/*
 * Parses one floor of a topic thread from JSON; all nine keys are required, each value passes
 * through StringUtils.getFilterData, and the resulting object has no setters.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题中的一楼：第一楼为主帖，其后为回复
 */
public class TopicInfo extends JsonBase {
	private static final long serialVersionUID = 1L;
	private String title; //标题
	private String userid; //bbs代号
	private String username; //昵称
	/**
	 * floor is text, not a number, so ordering floors needs a conversion: compared as strings,
	 * "10" sorts before "2".
	 */
	private String floor; //楼层
	private String pmt; //楼层后的说明
	private String article; //正文
	private String time; //发表时间
	private String imageUrl; //头像地址
	/**
	 * Keeps the server's identifier exactly as filtered; nothing here checks its format.
	 */
	private String fileid; //帖子文件号，如 M.1234567890.A

	public TopicInfo(JSONObject jsondata) throws JSONException {
		this.title = StringUtils.getFilterData(jsondata.getString("title"));
		this.userid = StringUtils.getFilterData(jsondata.getString("userid"));
		this.username = StringUtils.getFilterData(jsondata.getString("username"));
		this.floor = StringUtils.getFilterData(jsondata.getString("floor"));
		this.pmt = StringUtils.getFilterData(jsondata.getString("pmt"));
		this.article = StringUtils.getFilterData(jsondata.getString("article"));
		this.time = StringUtils.getFilterData(jsondata.getString("time"));
		this.imageUrl = StringUtils.getFilterData(jsondata.getString("imageUrl"));
		// A single missing key throws JSONException before the constructor finishes, so no
		// TopicInfo is returned for that record.
		this.fileid = StringUtils.getFilterData(jsondata.getString("fileid"));
	}

	public String getTitle() {
		return title;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getFloor() {
		return floor;
	}

	public String getPmt() {
		return pmt;
	}

	public String getArticle() {
		return article;
	}

	public String getTime() {
		return time;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getFileid() {
		return fileid;
	}
}
