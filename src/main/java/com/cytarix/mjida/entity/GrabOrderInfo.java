/*
 * Holds the details of the driver who took an order, decoded from a JSON object whose keys are
 * short codes rather than the field names. The JSON constructor maps each code to a field, filters
 * the strings through StringUtils.getFilterData and reads four counters with getInt. The
 * no-argument constructor leaves everything null for the setters to fill. Coordinates and signal
 * stay as strings, so any numeric use must parse them.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabOrderInfo extends JsonBase
{
	/**
	 * 抢单后的司机信息
	 */
	private static final long serialVersionUID = 2668731935205342601L;

	private String driverId; // 司机id

	private String driverName; // 司机名称

	private String avatar; // 头像URL

	private String mobile; // 电话号码

	private String company; // 所在单位

	private String carNo; // 车号

	/**
	 * The counters are boxed Integer values: they are null after the no-argument constructor and
	 * always set after the JSON constructor, because getInt returns a primitive that is boxed on
	 * assignment.
	 */
	private Integer success; // 成功完成订单数量

	private Integer grade; // 获得星级

	private Integer evaluate; // 评价数

	private Integer historyOrders; // 历史订单数量

	private String shareInfo; // 分享的信息

	private String signal; // 信号强度

	/**
	 * Longitude and latitude keep the text that was received and are not converted to numbers.
	 */
	private String lng; // 经度

	private String lat; // 纬度

	public GrabOrderInfo()
	{
		super();
	}

	/**
	 * Keys map as follows: Did to id, N to name, Url to avatar, M to mobile, C to company, Cno to
	 * car number, S, G, E and H to the four counters in declaration order, In to share text, Sg to
	 * signal, and Lng and Lat to the coordinates. A missing key, or a counter value that is not
	 * numeric, throws JSONException and aborts construction.
	 */
	public GrabOrderInfo(JSONObject jsondata) throws JSONException
	{
		super();
		this.driverId = StringUtils.getFilterData(jsondata.getString("Did"));
		this.driverName = StringUtils.getFilterData(jsondata.getString("N"));
		this.avatar = StringUtils.getFilterData(jsondata.getString("Url"));
		this.mobile = StringUtils.getFilterData(jsondata.getString("M"));
		this.company = StringUtils.getFilterData(jsondata.getString("C"));
		this.carNo = StringUtils.getFilterData(jsondata.getString("Cno"));
		this.success = jsondata.getInt("S");
		this.grade = jsondata.getInt("G");
		this.evaluate = jsondata.getInt("E");
		this.historyOrders = jsondata.getInt("H");
		this.shareInfo = StringUtils.getFilterData(jsondata.getString("In"));
		this.signal = StringUtils.getFilterData(jsondata.getString("Sg"));
		this.lng = StringUtils.getFilterData(jsondata.getString("Lng"));
		this.lat = StringUtils.getFilterData(jsondata.getString("Lat"));
	}

	public Integer getHistoryOrders()
	{
		return historyOrders;
	}

	public void setHistoryOrders(Integer historyOrders)
	{
		this.historyOrders = historyOrders;
	}

	public String getDriverId()
	{
		return driverId;
	}

	public void setDriverId(String driverId)
	{
		this.driverId = driverId;
	}

	public String getDriverName()
	{
		return driverName;
	}

	public void setDriverName(String driverName)
	{
		this.driverName = driverName;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getCompany()
	{
		return company;
	}

	public void setCompany(String company)
	{
		this.company = company;
	}

	public String getCarNo()
	{
		return carNo;
	}

	public void setCarNo(String carNo)
	{
		this.carNo = carNo;
	}

	public Integer getSuccess()
	{
		return success;
	}

	public void setSuccess(Integer success)
	{
		this.success = success;
	}

	public Integer getGrade()
	{
		return grade;
	}

	public void setGrade(Integer grade)
	{
		this.grade = grade;
	}

	public Integer getEvaluate()
	{
		return evaluate;
	}

	public void setEvaluate(Integer evaluate)
	{
		this.evaluate = evaluate;
	}

	public String getShareInfo()
	{
		return shareInfo;
	}

	public void setShareInfo(String shareInfo)
	{
		this.shareInfo = shareInfo;
	}

	public String getSignal()
	{
		return signal;
	}

	public void setSignal(String signal)
	{
		this.signal = signal;
	}

	public String getLng()
	{
		return lng;
	}

	public void setLng(String lng)
	{
		this.lng = lng;
	}

	public String getLat()
	{
		return lat;
	}

	public void setLat(String lat)
	{
		this.lat = lat;
	}

}
