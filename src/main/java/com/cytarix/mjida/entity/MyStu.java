/*
 * Holds a student's personal record from the academic system, decoded from a JSON object whose
 * nine keys match the field names. The JSON constructor filters each value through
 * StringUtils.getFilterData and throws JSONException if any key is missing. The no-argument
 * constructor leaves all fields null for the setters.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStu extends JsonBase
{

	/**
	 * 教务系统的个人信息
	 */
	private static final long serialVersionUID = -8387640624923115286L;

	private String stuno; // 学号

	private String xm; // 姓名

	private String grade; // 年级

	private String yxsmc; // 院系

	private String zymc; // 专业

	/**
	 * Stored as the text the JSON supplies; nothing in this class loads or decodes it.
	 */
	private String zp; // 照片

	private String mail; // 邮箱

	/**
	 * Both flags are strings, so their values are compared as text, not as booleans or numbers.
	 */
	private String bsflag; // 保升标志

	private String bybz; // 毕业标志

	/**
	 * Fields are assigned in declaration order. If "bybz" is missing, the eight earlier fields are
	 * set before the exception, but the object is discarded along with it.
	 */
	public MyStu(JSONObject jsondata) throws JSONException
	{
		super();
		this.stuno = StringUtils.getFilterData(jsondata.getString("stuno"));
		this.xm = StringUtils.getFilterData(jsondata.getString("xm"));
		this.grade = StringUtils.getFilterData(jsondata.getString("grade"));
		this.yxsmc = StringUtils.getFilterData(jsondata.getString("yxsmc"));
		this.zymc = StringUtils.getFilterData(jsondata.getString("zymc"));
		this.zp = StringUtils.getFilterData(jsondata.getString("zp"));
		this.mail = StringUtils.getFilterData(jsondata.getString("mail"));
		this.bsflag = StringUtils.getFilterData(jsondata.getString("bsflag"));
		this.bybz = StringUtils.getFilterData(jsondata.getString("bybz"));
	}

	public MyStu()
	{
		super();
	}

	public String getStuno()
	{
		return stuno;
	}

	public void setStuno(String stuno)
	{
		this.stuno = stuno;
	}

	public String getXm()
	{
		return xm;
	}

	public void setXm(String xm)
	{
		this.xm = xm;
	}

	public String getGrade()
	{
		return grade;
	}

	public void setGrade(String grade)
	{
		this.grade = grade;
	}

	public String getYxsmc()
	{
		return yxsmc;
	}

	public void setYxsmc(String yxsmc)
	{
		this.yxsmc = yxsmc;
	}

	public String getZymc()
	{
		return zymc;
	}

	public void setZymc(String zymc)
	{
		this.zymc = zymc;
	}

	public String getZp()
	{
		return zp;
	}

	public void setZp(String zp)
	{
		this.zp = zp;
	}

	public String getMail()
	{
		return mail;
	}

	public void setMail(String mail)
	{
		this.mail = mail;
	}

	public String getBsflag()
	{
		return bsflag;
	}

	public void setBsflag(String bsflag)
	{
		this.bsflag = bsflag;
	}

	public String getBybz()
	{
		return bybz;
	}

	public void setBybz(String bybz)
	{
		this.bybz = bybz;
	}

	@Override
	public String toString()
	{
		// Lists all nine fields in declaration order under their field names.
		return "MyStu [stuno=" + stuno + ", xm=" + xm + ", grade=" + grade + ", yxsmc=" + yxsmc + ", zymc=" + zymc + ", zp=" + zp + ", mail=" + mail + ", bsflag=" + bsflag + ", bybz=" + bybz + "]";
	}

}
