/*
 * Holds user data built from a JSON object with short keys: "Id" becomes userId, "N" name, "M"
 * phone, "S" finshedRate, "T" token and "Os" historyOrders. String values pass through
 * StringUtils.getFilterData, while numbers are read with getInt or getDouble and autoboxed. The
 * empty constructor leaves all fields null.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**在APP中描述用户信息的类
 * 
 *
 */
public class User extends JsonBase{
	
	private static final long serialVersionUID = 9098435835811952181L;
	
	private Integer userId;
	private String name;
	private String phone;
	private Double finshedRate;
	private String token;
	private Integer historyOrders;
	
	public User () {
		
	}
	
	/**用JSONObject对象来创建一个User对象
	 * @param jsondata
	 * @throws JSONException
	 */
	public User(JSONObject jsondata) throws JSONException {
		// A missing key, or a value that cannot be converted, throws JSONException and aborts
		// construction, so no partly filled User is returned.
		this.userId = jsondata.getInt("Id");
		this.name = StringUtils.getFilterData(jsondata.getString("N"));
		this.phone = StringUtils.getFilterData(jsondata.getString("M"));
		// getDouble accepts a JSON number or a numeric string, so 0.95 and "0.95" both give 0.95.
		this.finshedRate = jsondata.getDouble("S");
		this.token = StringUtils.getFilterData(jsondata.getString("T"));
		// A fractional number is truncated by getInt, so 12.7 becomes 12.
		this.historyOrders = jsondata.getInt("Os");
	}

	/**返回user的Id
	 * 
	 * @return
	 */
	public Integer getUserId() {
		return userId;
	}

	/**设置user的Id
	 * 
	 * @param user的Id
	 */
	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**返回user的name
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**设置user的name
	 * 
	 * @param user的name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 返回user的phone
	 * @return
	 */
	public String getPhone() {
		return phone;
	}

	/**设置user的phone
	 * 
	 * @param phone userPhone
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**获取司机完成订单率
	 * 
	 * @return 司机完成订单率
	 */
	public Double getFinshedRate() {
		return finshedRate;
	}

	/**设置司机完成订单率
	 * 
	 * @param finshedRate 司机完成订单率
	 */
	public void setFinshedRate(Double finshedRate) {
		this.finshedRate = finshedRate;
	}

	/**获取token
	 * 
	 * @return token
	 */
	public String getToken() {
		return token;
	}

	/**设置token
	 * 
	 * @param token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public Integer getHistoryOrders() {
		return historyOrders;
	}

	public void setHistoryOrders(Integer historyOrders) {
		this.historyOrders = historyOrders;
	
	}
}
