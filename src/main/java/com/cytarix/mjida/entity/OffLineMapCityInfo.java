/*
 * Serializable value holder for one city's offline map entry: its name, numeric id, map size,
 * download progress and a new-version flag, filled either through the five-argument constructor or
 * through setters after the empty one.
 */
package com.cytarix.mjida.entity;

import java.io.Serializable;

public class OffLineMapCityInfo implements Serializable{
	/**
	 * Fixed serialization id; changing it makes instances serialized earlier unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = -1245737499619337304L;
	private String cityName;// 城市名
	private int cityID;// 城市id
	private int mapSize;// 离线地图大小MB为单位
	private int hasFinishedRatio;// 已经下载完成的比例
	/**
	 * Starts as false, so an instance built with the empty constructor reports false from isHasNew
	 * until setHasNew is called.
	 */
	private boolean isHasNew=false;//是否是最新的

	public OffLineMapCityInfo() {

	}

	public OffLineMapCityInfo(String cityName, int cityID, int mapSize,
			int hasFinishedRatio,boolean isHasNew) {
		this.cityName = cityName;
		this.cityID = cityID;
		this.mapSize = mapSize;
		this.hasFinishedRatio = hasFinishedRatio;
		this.isHasNew=isHasNew;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public int getMapSize() {
		return mapSize;
	}

	public void setMapSize(int mapSize) {
		this.mapSize = mapSize;
	}

	public boolean isHasNew() {
		return isHasNew;
	}

	public void setHasNew(boolean isHasNew) {
		this.isHasNew = isHasNew;
	}

	public int getHasFinishedRatio() {
		return hasFinishedRatio;
	}

	public void setHasFinishedRatio(int hasFinishedRatio) {
		this.hasFinishedRatio = hasFinishedRatio;
	}

}
