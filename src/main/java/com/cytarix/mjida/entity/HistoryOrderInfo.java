/*
 * Holds one rental-history entry decoded from a JSON object with short keys: order number, use
 * time, start, end, driver name and an evaluated marker. The JSON constructor fills all six fields
 * and throws JSONException if any key is missing. The no-argument constructor leaves every field
 * null.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租车历史记录请求结果内容
 * 
 *
 */
public class HistoryOrderInfo extends JsonBase
{
	/**
	 * 租车历史记录请求结果内容
	 */
	private static final long serialVersionUID = -8387640624923115286L;
	private String orderNo; // 租车订单编号
	private String userCarTime; // 用车时间
	private String fromAddr; // 起点
	private String targetAddr; // 终点
	private String driverName; // 司机姓名

	/**
	 * Read from key "Is" with getInt, so a value of 1 or "1" is accepted, but a value that is not
	 * numeric throws.
	 */
	private Integer EvaluatedNum; // 是否已经评价过司机 0 未评价 1 已经评价

	public HistoryOrderInfo()
	{
		super();
	}

	/**
	 * Keys map as No to order number, D to use time, S to start, E to end and Dn to driver name.
	 * Unlike in GrabOrderInfo, S here is an address string, not a counter.
	 */
	public HistoryOrderInfo(JSONObject jsondata) throws JSONException
	{
		super();
		this.orderNo = StringUtils.getFilterData(jsondata.getString("No"));
		this.userCarTime = StringUtils.getFilterData(jsondata.getString("D"));
		this.fromAddr = StringUtils.getFilterData(jsondata.getString("S"));
		this.targetAddr = StringUtils.getFilterData(jsondata.getString("E"));
		this.driverName = StringUtils.getFilterData(jsondata.getString("Dn"));
		this.EvaluatedNum = jsondata.getInt("Is");
	}

	/**
	 * 
	 * @return 租车订单编号
	 */
	public String getOrderNo()
	{
		return orderNo;
	}

	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}

	/**
	 * 
	 * @return 用车时间
	 */
	public String getUserCarTime()
	{
		return userCarTime;
	}

	public void setUserCarTime(String userCarTime)
	{
		this.userCarTime = userCarTime;
	}

	/**
	 * 
	 * @return 起点
	 */
	public String getFromAddr()
	{
		return fromAddr;
	}

	public void setFromAddr(String fromAddr)
	{
		this.fromAddr = fromAddr;
	}

	/**
	 * 
	 * @return 终点
	 */
	public String getTargetAddr()
	{
		return targetAddr;
	}

	public void setTargetAddr(String targetAddr)
	{
		this.targetAddr = targetAddr;
	}

	/**
	 * 
	 * @return 司机姓名
	 */
	public String getDriverName()
	{
		return driverName;
	}

	public void setDriverName(String driverName)
	{
		this.driverName = driverName;
	}

	/**
	 * 是否已经评价过司机
	 * 
	 * @return 0 未评价 1 已经评价
	 */
	public Integer getEvaluatedNum()
	{
		return EvaluatedNum;
	}

	public void setEvaluatedNum(Integer evaluatedNum)
	{
		this.EvaluatedNum = evaluatedNum;
	}

}
