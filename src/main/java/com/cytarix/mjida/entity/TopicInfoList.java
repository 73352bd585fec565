/*
 * Holds one topic's board name and its posts in floor order; the constructor keeps the given list
 * itself, and getInfos returns that same list.
 */
package com.cytarix.mjida.entity;

import java.util.List;

/**
 * 一个话题的内容：所在版面及各楼（第0项为主帖）
 */
public class TopicInfoList {
	private String board; //版面名称
	private List<TopicInfo> infos; //各楼

	public TopicInfoList(String board, List<TopicInfo> infos) {
		this.board = board;
		this.infos = infos;
	}

	public String getBoard() {
		return board;
	}

	public List<TopicInfo> getInfos() {
		return infos;
	}
}
