/*
 * Built from a received JSON object; the class keeps no fields.
 */
package com.cytarix.mjida.entity;

import org.json.JSONObject;

/**
 * 收到的叫车聊天消息
 */
public class ReceiveredChatMsg {

	public ReceiveredChatMsg(JSONObject jsondata) {
	}
}
