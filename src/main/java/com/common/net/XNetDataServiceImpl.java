/*
 * Turns a server reply of the form {success, msg, data} into an XResponse. Each of the four
 * loaders checks connectivity through the shared XNetService, fetches the body with GET (path
 * only) or POST (path plus form fields), decodes it as UTF-8 and reads success and msg with
 * org.json. The data field is then bound to the caller's class with fastjson, as one object
 * (setData) or a list (setDatas). No connection or an empty body gives null instead of a response,
 * and parse or transport errors propagate as exceptions.
 */
package com.common.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.common.net.impl.XNetServiceImpl;
import com.common.tools.XStreamUtils;
import com.common.tools.XStringUtils;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: net返回结果处理
 */
public class XNetDataServiceImpl implements XNetDataService {

	/**
	 * Every request of this instance goes through this one XNetServiceImpl.
	 */
	XNetService service = new XNetServiceImpl();

	/**
	 * @Description: 获取一个属性的Json字符串对象记录，并解析
	 * @param context
	 * @param classz
	 * @return XResponse<T>
	 * @throws Exception 
	 */
	@Override
	public <T> XResponse<T> loadDataObject(Context context, String path,
			Class<T> classz) throws Exception{
		XResponse<T> json =  new XResponse<T> ();
		// Null comes back both when no network is connected and when the body is empty, so callers
		// cannot tell the two apart.
		if(service.isNetWork(context)){
			Log.i("NetWort", "请求地址为："+path);
			InputStream inStream = service.GET(path);
			String jsonContent = new String(XStreamUtils.read(inStream),"UTF-8");
			if (!XStringUtils.isEmpty(jsonContent)) {
				// getBoolean and getString throw when success, msg or data is absent, so such a
				// reply ends in an exception rather than a partial XResponse.
				JSONObject jsonObject = new JSONObject(jsonContent);
				json.setSuccess(jsonObject.getBoolean("success"));
				json.setMsg(jsonObject.getString("msg"));
				// data is parsed whatever success says, so a failed reply must still carry data
				// that fits classz.
				json.setData(JSON.parseObject(jsonObject.getString("data"),classz));
				Log.i("NetWork", "请求到的数据为:"+ jsonContent);
			} else {
				return null;
			}
		}else{
			return  null;
		}
		return json;
	}
	
	
	/**
	 * @Description: 获取多个属性的Json字符串对象记录，并解析
	 * @param context
	 * @param path
	 * @param classz
	 * @return XResponse<T>
	 * @throws Exception
	 */
	@Override
	public <T> XResponse<T> loadDataList(Context context, String path,
			Class<T> classz) throws Exception{
		XResponse<T> json =  new XResponse<T> ();
		if(service.isNetWork(context)){
			Log.i("NetWort", "请求地址为："+path);
			InputStream inStream = service.GET(path);
			String jsonContent = new String(XStreamUtils.read(inStream),"UTF-8");
			if (!XStringUtils.isEmpty(jsonContent)) {
				JSONObject jsonObject = new JSONObject(jsonContent);
				json.setSuccess(jsonObject.getBoolean("success"));
				json.setMsg(jsonObject.getString("msg"));
				json.setDatas(JSON.parseArray(jsonObject.getString("data"),classz));
				Log.i("NetWork", "请求到的数据为:"+ jsonContent);
			} else {
				return null;
			}
		}else{
			return  null;
		}
		return json;
	}


	/* (non-Javadoc)
	 * @see com.common.net.XNetDataService#loadDataList(android.content.Context, java.lang.String, java.util.Map, java.lang.Class)
	 */
	@Override
	public <T> XResponse<T> loadDataList(Context context, String path,
			Map<String, Object> params, Class<T> classz) throws Exception {
		
		System.out.println(path);
		XResponse<T> json =  new XResponse<T> ();
		if(service.isNetWork(context)){
			InputStream inStream = service.POST(path,params);
			String jsonContent = new String(XStreamUtils.read(inStream),"UTF-8");
			System.err.println(jsonContent);
			if (!XStringUtils.isEmpty(jsonContent)) {
				JSONObject jsonObject = new JSONObject(jsonContent);
				boolean tag = jsonObject.getBoolean("success");
				json.setSuccess(tag);
				json.setMsg(jsonObject.getString("msg"));
				// Unlike the GET variants, data is read only when success is true, so a failure
				// reply may omit it and leaves datas unset.
				if(tag)
				{
					json.setDatas(JSON.parseArray(jsonObject.getString("data"),classz));
					Log.i("NetWork", "请求到的数据为:"+ jsonContent);
				}
			} else {
				return null;
			}
		}else{
			return  null;
		}
		return json;
	}


	/* (non-Javadoc)
	 * @see com.common.net.XNetDataService#loadDataObject(android.content.Context, java.lang.String, java.util.Map, java.lang.Class)
	 */
	@Override
	public <T> XResponse<T> loadDataObject(Context context, String path,
			Map<String, Object> params, Class<T> classz) throws Exception {
		System.out.println(path);
		XResponse<T> json =  new XResponse<T> ();
		if(service.isNetWork(context)){
			InputStream inStream = service.POST(path,params);
			String jsonContent = new String(XStreamUtils.read(inStream),"UTF-8");
			if (!XStringUtils.isEmpty(jsonContent)) {
				JSONObject jsonObject = new JSONObject(jsonContent);
				boolean tag = jsonObject.getBoolean("success");
				json.setSuccess(tag);
				json.setMsg(jsonObject.getString("msg"));
				// Same rule as in loadDataList with params: a failed reply leaves data unset.
				if(tag)
				{
					json.setData(JSON.parseObject(jsonObject.getString("data"),classz));
					Log.i("NetWork", "请求到的数据为:"+ jsonContent);
				}
			} else {
				return null;
			}
		}else{
			return  null;
		}
		return json;
	}

}
