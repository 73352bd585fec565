/*
 * A channel parsed from a JSON object whose "channelName" and "channelUrl" keys are both required;
 * each value passes through StringUtils.getFilterData before being stored.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**直播频道：名称和播放地址
 *
 */
public class Channel extends JsonBase {

	/**
	 * Explicit fixed value, unlike the 1L in the other entities; changing it makes earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 4920388365157270813L;

	private String channelName;
	private String channelUrl;

	public Channel(JSONObject jsondata) throws JSONException {
		this.channelName = StringUtils.getFilterData(jsondata.getString("channelName"));
		this.channelUrl = StringUtils.getFilterData(jsondata.getString("channelUrl"));
	}

	/**获取频道名称
	 *
	 * @return 频道名称
	 */
	public String getChannelName() {
		return channelName;
	}

	/**获取播放地址
	 *
	 * @return 播放地址
	 */
	public String getChannelUrl() {
		return channelUrl;
	}
}
