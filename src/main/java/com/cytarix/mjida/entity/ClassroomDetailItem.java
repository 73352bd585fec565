/*
 * One room's record parsed from JSON; the room name and the status string are both required and
 * run through StringUtils.getFilterData.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一间教室某天的空闲情况：roomStatus 为空闲节次的列表，每个节次后跟一个逗号，如 "1,2,9,"
 */
public class ClassroomDetailItem extends JsonBase {
	private static final long serialVersionUID = 1L;

	private String roomName;
	private String roomStatus;

	public ClassroomDetailItem(JSONObject jsondata) throws JSONException {
		this.roomName = StringUtils.getFilterData(jsondata.getString("roomName"));
		// Kept unsplit; String.split(",") on "1,2,9," gives 1, 2 and 9, because split drops the
		// trailing empty piece.
		this.roomStatus = StringUtils.getFilterData(jsondata.getString("roomStatus"));
	}

	public String getRoomName() {
		return roomName;
	}

	public String getRoomStatus() {
		return roomStatus;
	}
}
