package com.common.net;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 网络数据服务接口
 */
public interface XNetDataService {
	
	/**
	 * @Description: 获取一个属性的Json字符串对象记录，并解析
	 * @param context
	 * @param path
	 * @param classz
	 * @return XResponse<T>
	 * @throws Exception
	 */
	public <T> XResponse<T> loadDataObject(Context context,String path,Class<T> classz) throws Exception ;
	
	
	/**
	 * @Description: 获取多个属性的Json字符串对象记录，并解析
	 * @param context
	 * @param path
	 * @param classz
	 * @return XResponse<T>
	 * @throws Exception
	 */
	public <T> XResponse<T> loadDataList(Context context,String path,Class<T> classz) throws Exception ;
	
	
	/**
	 * @Description: 获取一个属性的Json字符串对象记录，并解析
	 * @param context
	 * @param classz
	 * @return XResponse<T>
	 * @throws Exception
	 */
	public <T> XResponse<T> loadDataObject(Context context,String path,Map<String,Object>params,Class<T> classz) throws Exception ;
	
	
	
	/**
	 * @Description: 获取多个属性的Json字符串对象记录，并解析
	 * @param context
	 * @param path
	 * @param classz
	 * @return XResponse<T>
	 * @throws Exception
	 */
	public <T> XResponse<T> loadDataList(Context context,String path,Map<String,Object>params,Class<T> classz) throws Exception ;
}
