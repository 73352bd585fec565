/*
 * Serializable bean with only the implicit constructor and paired getters and setters; every field
 * is a string, so level and the pid-to-id link compare as text, e.g. pid "12" matches id "12" but
 * not "012".
 */
package com.cytarix.mjida.entity;

import java.io.Serializable;

/**
 * 电话簿分类，由 fastjson 填充。level 为 "3" 的是一组，level 为 "4" 的以 pid 指向所属组的 id。
 */
public class PhoneBookCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String pid;
	private String name;
	private String level;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
