/*
 * Maps one order row of the TBL_APP_MYORDER table through ORMLite. It holds the order number,
 * type, time, start and end addresses, distances, prices, plate number and customer details.
 * Number fields use wrapper types such as Integer and Double, so a column can be null and a getter
 * can return null; callers that unbox the result must check first. The coordinates lng and lat
 * live only in memory, because they carry no column annotation.
 */
package com.cytarix.mjida.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "TBL_APP_MYORDER")
public class DB_MyOrder implements Serializable {

    private static final long serialVersionUID = -4469147793229515159L;

    /**
     * Database-generated key. It stays 0 on objects made with the field constructor until the row
     * is inserted.
     */
    @DatabaseField(generatedId = true)
    private int id;

    //订单号码
    @DatabaseField
    private String orderNo;

    //订单类型
    @DatabaseField
    private String orderType;

    //订单时间
    @DatabaseField
    private String userCarTime;

    //出发地
    @DatabaseField
    private String fromAddr;

    //目的地
    @DatabaseField
    private String targetAddr;

    //行驶公里数
    @DatabaseField
    private Double mileage;

    //加价
    @DatabaseField
    private Integer addPrice;

    //订单总价
    @DatabaseField
    private Integer ddPrice;

    //车牌号码
    @DatabaseField
    private String licensePlateNumber;

    //距离
    @DatabaseField
    private Double distance;

    //客户手机
    @DatabaseField
    private String phoneNumber;

    //客户ID
    @DatabaseField
    private Integer customerId;

    //验证码
    @DatabaseField
    private String codeSignal;

    //客户名称
    @DatabaseField
    private String passengerName;

    //订单状态
    @DatabaseField
    private Integer orderStatus;

    //经纬度
    private String lng;

    private String lat;

    /**
     * Needed by ORMLite to create instances when it reads rows.
     */
    public DB_MyOrder() {
        super();
    }

    /**
     * Sets every field except id, including the unpersisted lng and lat. Argument order must match
     * the parameter list exactly, because many neighbouring parameters share a type: swapping
     * mileage and distance, or addPrice and ddPrice, compiles without error.
     */
    public DB_MyOrder(String orderNo, String orderType,
                      String userCarTime, String fromAddr, String targetAddr,
                      Double mileage, Integer addPrice, Integer ddPrice,
                      String licensePlateNumber, Double distance,
                      String phoneNumber, Integer customerId, String codeSignal,
                      String passengerName, Integer orderStatus, String lng, String lat) {
        super();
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

    public int getId() {
        return id;
    }

    /**
     * Only for rows already in the table. Setting an id by hand on a new object conflicts with
     * generatedId when the object is created.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getUserCarTime() {
        return userCarTime;
    }

    public void setUserCarTime(String userCarTime) {
        this.userCarTime = userCarTime;
    }

    public String getFromAddr() {
        return fromAddr;
    }

    public void setFromAddr(String fromAddr) {
        this.fromAddr = fromAddr;
    }

    public String getTargetAddr() {
        return targetAddr;
    }

    public void setTargetAddr(String targetAddr) {
        this.targetAddr = targetAddr;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public Integer getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(Integer addPrice) {
        this.addPrice = addPrice;
    }

    public Integer getDdPrice() {
        return ddPrice;
    }

    public void setDdPrice(Integer ddPrice) {
        this.ddPrice = ddPrice;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getCodeSignal() {
        return codeSignal;
    }

    public void setCodeSignal(String codeSignal) {
        this.codeSignal = codeSignal;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
