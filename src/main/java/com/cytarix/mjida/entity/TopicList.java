package com.cytarix.mjida.entity;

import java.util.List;

public class TopicList {
	private String nextPageLink; //下一页话题的URL路径
	private List<Topic> topics; //话题列表
	
	/**
	 * Stores the given list itself, so later changes by the caller show through getTopics. Neither
	 * argument is checked for null.
	 */
	public TopicList(String nextPageLink, List<Topic> topics) {
		this.nextPageLink = nextPageLink;
		this.topics = topics;
	}

	/**功能描述：获取下一页话题的URL路径
	 * 
	 * @return  nextPageLink 下一页话题的URL路径
	 */
	public String getNextPageLink() {
		return nextPageLink;
	}

	/**功能描述：设置下一页话题的URL路径
	 * 
	 * @param nextPageLink 下一页话题的URL路径
	 */
	public void setNextPageLink(String nextPageLink) {
		this.nextPageLink = nextPageLink;
	}

	/**功能描述：获取话题列表
	 * 
	 * @return topics
	 */
	public List<Topic> getTopics() {
		return topics;
	}

	/**功能描述：设置话题列表
	 * 
	 * @param topics
	 */
	public void setTopics(List<Topic> topics) {
		this.topics = topics;
	}
	
	
}
