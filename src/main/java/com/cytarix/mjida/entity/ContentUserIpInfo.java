/*
 * Holds one network-account record read from a JSON object: identity, campus and address text,
 * network settings such as MAC, mask, gateway and DNS, and three money amounts. The JSON
 * constructor fills every field in one pass. It passes each string through
 * StringUtils.getFilterData and reads the amounts as doubles. The no-argument constructor leaves
 * the strings null and the amounts at 0.0, so the setters can fill them later.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回内容类
 * 
 *
 */
public class ContentUserIpInfo extends JsonBase
{

	private static final long serialVersionUID = -8387640624923115286L;

	private String num; // 欠费金额
	private String id_name; // 学号
	private String create_time; // 开通时间
	private String campus; // 校区
	private String fullname; // 真实姓名
	/**
	 * Named apart from its JSON key because class is a reserved word in Java; the constructor
	 * reads it from key "class".
	 */
	private String ip_info_class; // 对应json字段 class
	private String net_area; // 上网区域
	private String home_addr; // 宿舍去向 文字描述
	private String mac; // 上网mac
	private String email; // 绑定邮箱
	private String mask; // 子网掩码
	private String gateway; // 网关
	/**
	 * The three amounts are primitive doubles, so an instance built with the no-argument
	 * constructor reports 0.0 for them rather than null.
	 */
	private double left_money; // 余额
	private double create_value; // 开通金额
	private double saved_value; // 实际交费
	private String flag; // 备注(标记禁用类型)
	private String dns; // 主dns
	private String dns2; // 副dns

	public ContentUserIpInfo()
	{
		super();
	}

	/**
	 * Every key read here is required. org.json's getString and getDouble throw JSONException when
	 * a key is absent, and getDouble also throws when the value is not numeric. For example, an
	 * object that lacks "dns2" fails on the last line after all earlier fields were assigned, and
	 * the caller never receives the partly filled instance.
	 */
	public ContentUserIpInfo(JSONObject jsondata) throws JSONException
	{
		super();
		// Only this constructor filters strings through StringUtils.getFilterData; the setters
		// store their values unfiltered, so the two paths can yield different text for the same
		// input.
		this.num = StringUtils.getFilterData(jsondata.getString("num"));
		this.id_name = StringUtils.getFilterData(jsondata.getString("id_name"));
		this.create_time = StringUtils.getFilterData(jsondata.getString("create_time"));
		this.campus = StringUtils.getFilterData(jsondata.getString("campus"));
		this.fullname = StringUtils.getFilterData(jsondata.getString("fullname"));
		this.ip_info_class = StringUtils.getFilterData(jsondata.getString("class"));
		this.net_area = StringUtils.getFilterData(jsondata.getString("net_area"));
		this.home_addr = StringUtils.getFilterData(jsondata.getString("home_addr"));
		this.mac = StringUtils.getFilterData(jsondata.getString("mac"));
		this.email = StringUtils.getFilterData(jsondata.getString("email"));
		this.mask = StringUtils.getFilterData(jsondata.getString("mask"));
		this.gateway = StringUtils.getFilterData(jsondata.getString("gateway"));
		// The amounts skip the string filter and are parsed straight to double; a numeric string
		// such as "12.5" is still accepted by getDouble.
		this.left_money = jsondata.getDouble("left_money");
		this.create_value = jsondata.getDouble("create_value");
		this.saved_value = jsondata.getDouble("saved_value");
		this.flag = StringUtils.getFilterData(jsondata.getString("flag"));
		this.dns = StringUtils.getFilterData(jsondata.getString("dns"));
		this.dns2 = StringUtils.getFilterData(jsondata.getString("dns2"));
	}

	public String getNum()
	{
		return num;
	}

	public void setNum(String num)
	{
		this.num = num;
	}

	public String getId_name()
	{
		return id_name;
	}

	public void setId_name(String id_name)
	{
		this.id_name = id_name;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public String getCampus()
	{
		return campus;
	}

	public void setCampus(String campus)
	{
		this.campus = campus;
	}

	public String getFullname()
	{
		return fullname;
	}

	public void setFullname(String fullname)
	{
		this.fullname = fullname;
	}

	public String getIp_info_class()
	{
		return ip_info_class;
	}

	public void setIp_info_class(String ip_info_class)
	{
		this.ip_info_class = ip_info_class;
	}

	public String getNet_area()
	{
		return net_area;
	}

	public void setNet_area(String net_area)
	{
		this.net_area = net_area;
	}

	public String getHome_addr()
	{
		return home_addr;
	}

	public void setHome_addr(String home_addr)
	{
		this.home_addr = home_addr;
	}

	public String getMac()
	{
		return mac;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getMask()
	{
		return mask;
	}

	public void setMask(String mask)
	{
		this.mask = mask;
	}

	public String getGateway()
	{
		return gateway;
	}

	public void setGateway(String gateway)
	{
		this.gateway = gateway;
	}

	public double getLeft_money()
	{
		return left_money;
	}

	public void setLeft_money(double left_money)
	{
		this.left_money = left_money;
	}

	public String getFlag()
	{
		return flag;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public double getCreate_value()
	{
		return create_value;
	}

	public void setCreate_value(double create_value)
	{
		this.create_value = create_value;
	}

	public double getSaved_value()
	{
		return saved_value;
	}

	public void setSaved_value(double saved_value)
	{
		this.saved_value = saved_value;
	}

	public String getDns()
	{
		return dns;
	}

	public void setDns(String dns)
	{
		this.dns = dns;
	}

	public String getDns2()
	{
		return dns2;
	}

	public void setDns2(String dns2)
	{
		this.dns2 = dns2;
	}

	@Override
	public String toString()
	{
		// Uses the field names, not the JSON keys, so the value from key "class" appears here as
		// ip_info_class.
		return "ContentUserIpInfo [num=" + num + ", id_name=" + id_name + ", create_time=" + create_time + ", campus="
				+ campus + ", fullname=" + fullname + ", ip_info_class=" + ip_info_class + ", net_area=" + net_area
				+ ", home_addr=" + home_addr + ", mac=" + mac + ", email=" + email + ", mask=" + mask + ", gateway="
				+ gateway + ", left_money=" + left_money + ", create_value=" + create_value + ", saved_value="
				+ saved_value + ", flag=" + flag + ", dns=" + dns + ", dns2=" + dns2 + "]";
	}

}
