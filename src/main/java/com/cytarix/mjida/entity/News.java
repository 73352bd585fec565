/*
 * Holds one news entry decoded from JSON: title, department, publish date, link and a top flag.
 * The JSON constructor leaves content null, so body text must be set through setContent. The
 * no-argument constructor leaves every field null.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻返回内容类
 * 
 *
 */
public class News extends JsonBase
{
	private static final long serialVersionUID = -8387640624923115286L;

	private String content;
	private String title;
	private String depart;
	private String publishdate;
	private String link;
	/**
	 * Boxed Boolean: null until it is set, and never null after the JSON constructor.
	 */
	private Boolean flgtop;

	public News(JSONObject jsondata) throws JSONException
	{
		super();
		this.title = StringUtils.getFilterData(jsondata.getString("title"));
		this.depart = StringUtils.getFilterData(jsondata.getString("depart"));
		this.publishdate = StringUtils.getFilterData(jsondata.getString("publishdate"));
		this.link = StringUtils.getFilterData(jsondata.getString("link"));
		// getBoolean accepts true or false, or the strings "true" or "false" in any case; any
		// other value, or a missing key, throws JSONException.
		this.flgtop = jsondata.getBoolean("flgtop");
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public News()
	{
		super();
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDepart()
	{
		return depart;
	}

	public void setDepart(String depart)
	{
		this.depart = depart;
	}

	public String getPublishdate()
	{
		return publishdate;
	}

	public void setPublishdate(String publishdate)
	{
		this.publishdate = publishdate;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public Boolean getFlgtop()
	{
		return flgtop;
	}

	public void setFlgtop(Boolean flgtop)
	{
		this.flgtop = flgtop;
	}

}
