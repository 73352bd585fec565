/*
 * Immutable name/code pair built directly in code rather than parsed from JSON; neither value is
 * checked or filtered.
 */
package com.cytarix.mjida.entity;

/**
 * 空闲教室查询的校区：显示名与校区代码（代码原样作为 campusNo 传给教学楼列表）
 */
public class ClassroomArea {
	private String name;
	private String code;

	public ClassroomArea(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
