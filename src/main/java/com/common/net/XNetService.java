package com.common.net;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Map;

/**
 * @Description: 向服务器请求数据
 */
public interface XNetService {
	
	/**
	 * @Description: 以Get方式请求数据
	 * @param path
	 * @return InputStream
	 * @throws Exception
	 */
	public InputStream GET(String path) throws Exception;
	
	/**
	 * @Description: 以Post方式请求数据
	 * @param path
	 * @param params
	 * @return InputStream
	 * @throws Exception
	 */
	public InputStream POST(String path,Map<String, Object> params) throws Exception ;
	
	/**
	 * @Description: 将图片由url读取为Bitmap
	 * @param urlpath
	 * @return Bitmap
	 * @throws Exception
	 */
	public Bitmap loadImage(String urlpath) throws Exception ;
	
	/**
	 * @Description: 检测网络是否连接
	 * @param context
	 * @return boolean
	 */
	public boolean isNetWork(Context context);
}
