package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**在APP中描述招聘信息的类
 * 
 *
 */
public class Recruit extends JsonBase{
	
	/**
	 * This is the same value as in OrderInfo and YJSScore, which is allowed because the check is
	 * per class.
	 */
	private static final long serialVersionUID = -8387640624923115286L;
	
	private String title;
	private String depart;
	private String publishdate;
	private String link;
	private Boolean flgtop;
	
	public Recruit () {
		
	}
	
	/**用JSONObject对象来创建一个Recruit对象 
	 * 
	 * @param jsondata
	 * @throws JSONException
	 */
	public Recruit(JSONObject jsondata) throws JSONException {
		// All five keys are required; a missing one throws JSONException.
		this.title = StringUtils.getFilterData(jsondata.getString("title"));
		this.depart = StringUtils.getFilterData(jsondata.getString("depart"));
		this.publishdate = StringUtils.getFilterData(jsondata.getString("publishdate"));
		this.link = StringUtils.getFilterData(jsondata.getString("link"));
		// getBoolean accepts a JSON boolean or the strings "true" and "false" in any case; other
		// values throw. flgtop is null only in instances made with the no-arg constructor.
		this.flgtop = jsondata.getBoolean("flgtop");
	}
	
	

	/**获取标题
	 * 
	 * @return 标题
	 */
	public String getTitle() {
		return title;
	}



	/**设置标题
	 * 
	 * @param title 标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}



	/**获取部门
	 * 
	 * @return 部门
	 */
	public String getDepart() {
		return depart;
	}



	/**设置部门
	 * 
	 * @param depart 部门
	 */
	public void setDepart(String depart) {
		this.depart = depart;
	}



	/**获取发布日期
	 * 
	 * @return 发布日期
	 */
	public String getPublishdate() {
		return publishdate;
	}



	/**设置发布日期
	 * 
	 * @param publishdate 发布日期
	 */
	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}



	/**获取链接
	 * 
	 * @return 链接
	 */
	public String getLink() {
		return link;
	}



	/**设置链接
	 * 
	 * @param link 链接
	 */
	public void setLink(String link) {
		this.link = link;
	}



	/**获取是否置顶
	 * 
	 * @return 是否置顶
	 */
	public Boolean getFlgtop() {
		return flgtop;
	}



	/**设置是否置顶
	 * 
	 * @param flgtop 是否置顶
	 */
	public void setFlgtop(Boolean flgtop) {
		this.flgtop = flgtop;
	}
}
