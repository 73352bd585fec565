/*
 * Holds a login reply decoded from JSON: a status code, a status text and a session id, each
 * filtered through StringUtils.getFilterData.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends JsonBase
{

	/**
	 * 登录返回类
	 */
	private static final long serialVersionUID = -8387640624923115286L;

	/**
	 * Kept as a string, so callers compare it against "1", "-1", "-2" or "0" as text, not as
	 * integers.
	 */
	private String code; // 1为成功,-1为重登,-2为没修改密码,0为失败
	private String str; // 状态描述
	private String sessionid; // 唯一id，需要保存和后续使用

	/**
	 * All three keys are required whatever the code value; a reply that lacks "sessionid" throws
	 * JSONException.
	 */
	public Login(JSONObject jsondata) throws JSONException
	{
		super();
		this.code = StringUtils.getFilterData(jsondata.getString("code"));
		this.str = StringUtils.getFilterData(jsondata.getString("str"));
		this.sessionid = StringUtils.getFilterData(jsondata.getString("sessionid"));
	}

	public Login()
	{
		super();
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getStr()
	{
		return str;
	}

	public void setStr(String str)
	{
		this.str = str;
	}

	public String getSessionid()
	{
		return sessionid;
	}

	public void setSessionid(String sessionid)
	{
		this.sessionid = sessionid;
	}

}
