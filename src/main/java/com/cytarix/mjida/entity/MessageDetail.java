/*
 * Mutable holder for a message's detail, type and time, set one field at a time through setters.
 */
package com.cytarix.mjida.entity;

/**
 * 消息详情
 */
public class MessageDetail {
	private String detail;
	private String type;
	private String time;

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
