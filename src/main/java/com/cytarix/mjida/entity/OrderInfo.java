package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**在APP中描述订单信息的类
 * 
 *
 */
public class OrderInfo extends JsonBase{
	
	/**
	 * OrderInfo, Recruit and YJSScore all use this same value. That is allowed because
	 * serialization checks it per class, so it only has to stay fixed here.
	 */
	private static final long serialVersionUID = -8387640624923115286L;
	
	private String orderNo;
	private String orderType;
	private String userCarTime;
	private String codeSignal;
	private String fromAddr;
	private String targetAddr;
	/**
	 * The numeric fields are boxed. An instance made with the no-arg constructor holds null in
	 * them, and unboxing such a getter result throws NullPointerException.
	 */
	private Double mileage;
	private Integer addPrice;
	private Integer ddPrice;
	private Double distance;
	private String licensePlateNumber;
	private String phoneNumber;
	private Integer customerId;
	private String passengerName;
	private String catchedDriverPlateNumber;
	private Integer orderStatus;
	private String lng;
	private String lat;
	
	public OrderInfo () {
		
	}
	
	/**用JSONObject对象来创建一个OrderInfo对象
	 * @param jsondata 
	 * @throws JSONException 
	 */
	public OrderInfo(JSONObject jsondata) throws JSONException {
		// Every key read below must be present, or JSONException is thrown and no object is built.
		// The short keys must match the incoming JSON names exactly.
		this.orderNo = StringUtils.getFilterData(jsondata.getString("No"));
		this.orderType = StringUtils.getFilterData(jsondata.getString("T"));
		this.userCarTime = StringUtils.getFilterData(jsondata.getString("D"));
		this.fromAddr = StringUtils.getFilterData(jsondata.getString("S"));
		this.targetAddr = StringUtils.getFilterData(jsondata.getString("E"));
		// getDouble and getInt also accept numeric strings; any other value throws. getInt
		// truncates a fraction, so a "P" of 12.9 gives 12.
		this.mileage = jsondata.getDouble("M");
		this.addPrice = jsondata.getInt("P");
		this.ddPrice = jsondata.getInt("Ef");
		this.licensePlateNumber = StringUtils.getFilterData(jsondata.getString("Cno"));
		this.phoneNumber = StringUtils.getFilterData(jsondata.getString("Pm"));
		this.distance = jsondata.getDouble("Ds");
		this.customerId = jsondata.getInt("Pid");
		this.codeSignal = StringUtils.getFilterData(jsondata.getString("Sg"));
		// This field is not read from the JSON. It stays null until setCatchedDriverPlateNumber is
		// called.
		this.catchedDriverPlateNumber = null;
		this.passengerName = StringUtils.getFilterData(jsondata.getString("Pn"));
		// The coordinates are kept as the strings received and are not parsed or range-checked
		// here.
		this.lng = StringUtils.getFilterData(jsondata.getString("Lng"));
		this.lat = StringUtils.getFilterData(jsondata.getString("Lat"));
		this.orderStatus = jsondata.getInt("Dstatus");	
	}
	
	/**通过参数创建一个OrderInfo对象
	 * @param orderNo 订单号
	 * @param orderType 订单类型
	 * @param userCarTime 约车时间
	 * @param fromAddr 起始地址
	 * @param targetAddr 目的地址
	 * @param mileage 预计行驶里程
	 * @param addPrice 事后加价
	 * @param ddPrice 事前加价
	 * @param licensePlateNumber 车牌号
	 * @param distance 司机距离起始地点的直线距离
	 * @param phoneNumber 司机手机号
	 * @param customerId 乘客ID
	 * @param codeSignal 验证码
	 * @param passengerName 乘客姓名
	 * @param orderStatus 订单状态
	 * @param lng 经度坐标
	 * @param lat 纬度坐标
	 */
	public OrderInfo(String orderNo, String orderType, String userCarTime,
			String fromAddr, String targetAddr, Double mileage,
			Integer addPrice, Integer ddPrice, String licensePlateNumber,
			Double distance, String phoneNumber, Integer customerId, 
			String codeSignal, String passengerName, Integer orderStatus,
			String lng, String lat
			) {
		// Arguments are stored as given, without the filtering applied to JSON input. mileage and
		// distance are both Double, and addPrice, ddPrice and customerId are all Integer, so
		// swapped arguments compile silently. Keep to the declared parameter order.
		this.orderNo = orderNo;
		this.orderType = orderType;
		this.userCarTime = userCarTime;
		this.fromAddr = fromAddr;
		this.targetAddr = targetAddr;
		this.mileage = mileage;
		this.addPrice = addPrice;
		this.ddPrice = ddPrice;
		this.licensePlateNumber = licensePlateNumber;
		this.distance = distance;
		this.phoneNumber = phoneNumber;
		this.customerId = customerId;
		this.codeSignal = codeSignal;
		this.passengerName = passengerName;
		this.orderStatus = orderStatus;
		this.lng = lng;
		this.lat = lat;
	}	
	

	/**获取订单号
	 * 
	 * @return
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**设置订单号
	 * 
	 * @param 订单号字符串
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**获取订单类型
	 * 
	 * @return 订单类型字符串
	 */
	public String getOrderType() {
		return orderType;
	}

	/**设置订单类型
	 * 
	 * @param orderType 订单类型
	 */
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/**获取用车时间
	 * 
	 * @return
	 */
	public String getUserCarTime() {
		return userCarTime;
	}

	/**设置用车时间
	 * 
	 * @param userCarTime 用车时间
	 */
	public void setUserCarTime(String userCarTime) {
		this.userCarTime = userCarTime;
	}

	/**获取订单的起始地点的字符串描述
	 * 
	 * @return 起始地点字符串
	 */
	public String getFromAddr() {
		return fromAddr;
	}

	/**设置订单的起始地点的字符串描述
	 * 
	 * @param fromAddr 订单的起始地点的字符串描述
	 */
	public void setFromAddr(String fromAddr) {
		this.fromAddr = fromAddr;
	}

	/**获取目的地的字符串描述
	 * 
	 * @return 目的地的字符串
	 */
	public String getTargetAddr() {
		return targetAddr;
	}

	/**设置目的地的字符串描述
	 * 
	 * @param targetAddr 目的地的字符串描述
	 */
	public void setTargetAddr(String targetAddr) {
		this.targetAddr = targetAddr;
	}

	/**获取订单的预计行驶距离
	 * 
	 * @return Double.类型的订单的预计行驶距离
	 */
	public Double getMileage() {
		return mileage;
	}

	/**设置订单的预计行驶距离
	 * 
	 * @param Double.类型的订单的预计行驶距离
	 */
	public void setMileage(Double mileage) {
		this.mileage = mileage;
	}

	/**获取用户事后加价金额
	 * 
	 * @return 加价金额
	 */
	public Integer getAddPrice() {
		return addPrice;
	}

	/**设置用户事后加价金额
	 * 
	 * @param addPrice 加价金额
	 */
	public void setAddPrice(Integer addPrice) {
		this.addPrice = addPrice;
	}

	/**获取用户事前加价金额
	 * 
	 * @return 加价金额
	 */
	public Integer getDdPrice() {
		return ddPrice;
	}

	/**设置用户事前加价金额
	 * 
	 * @param ddPrice 加价金额
	 */
	public void setDdPrice(Integer ddPrice) {
		this.ddPrice = ddPrice;
	}

	/**获取车主距离乘客预约地的直线距离
	 * 
	 * @return 车主距离乘客预约地的直线距离
	 */
	public Double getDistance() {
		return distance;
	}

	/**设置车主距离乘客预约地的直线距离
	 * 
	 * @param distance 车主距离乘客预约地的直线距离
	 */
	public void setDistance(Double distance) {
		this.distance = distance;
	}

	/**获取车牌号
	 * 
	 * @return 车牌号
	 */
	public String getLicensePlateNumber() {
		return licensePlateNumber;
	}

	/**设置车牌号
	 * 
	 * @param licensePlateNumber 车牌号
	 */
	public void setLicensePlateNumber(String licensePlateNumber) {
		this.licensePlateNumber = licensePlateNumber;
	}

	/**获取车主的联系手机号
	 * 
	 * @return 车主的联系手机号
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**设置车主的联系手机号
	 * 
	 * @param phoneNumber 车主的联系手机号
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**获取订单发起用户的customerId
	 * 
	 * @return customerId
	 */
	public Integer getCustomerId() {
		return customerId;
	}

	/**设置订单发起用户的customerId
	 * 
	 * @param customerId 订单发起用户的customerId
	 */
	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	/**获取抢单司机的车牌号
	 * 
	 * @return 抢单司机的车牌号
	 */
	public String getCatchedDriverPlateNumber() {
		return catchedDriverPlateNumber;
	}

	/**设置抢单司机的车牌号
	 * 
	 * @param catchedDriverPlateNumber 抢单司机的车牌号
	 */
	public void setCatchedDriverPlateNumber(String catchedDriverPlateNumber) {
		this.catchedDriverPlateNumber = catchedDriverPlateNumber;
	}

	/**获取乘客的用户名字
	 * 
	 * @return 乘客的用户名字
	 */
	public String getPassengerName() {
		return passengerName;
	}

	/**设置乘客的用户名字
	 * 
	 * @param 乘客的用户名字
	 */
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	/**获取验证码
	 * 
	 * @return 验证码
	 */
	public String getCodeSignal() {
		return codeSignal;
	}

	/**设置验证码
	 * 
	 * @param codeSignal 验证码
	 */
	public void setCodeSignal(String codeSignal) {
		this.codeSignal = codeSignal;
	}

	/**获取order的状态
	 * 
	 * @return order状态
	 */
	public Integer getOrderStatus() {
		return orderStatus;
	}

	/**设置order的状态
	 * 
	 * @param orderStatus order的状态
	 */
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**获取order起始点的经度坐标
	 * 
	 * @return order起始点的经度
	 */
	public String getLng() {
		return lng;
	}

	/**设置order起始点的经度坐标
	 * 
	 * @param lng order起始点的经度
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}

	/**获取order起始点的纬度坐标
	 * 
	 * @return order起始点的纬度
	 */
	public String getLat() {
		return lat;
	}

	/**设置order起始点的纬度坐标
	 * 
	 * @param lat order起始点的纬度
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}
	
}
