/*
 * Lazily creates one XNetDataServiceImpl on the first getService call and returns that same
 * instance afterwards.
 */
package com.common.net;

/**
 * @Description: 基础网络Application,进行数据服务统一处理
 */
public class XBaseApplication {

	//获取服务接口  
	private static XNetDataService xNetDataService;
	
	public static XNetDataService getService(){
		if(xNetDataService == null){
			xNetDataService = new XNetDataServiceImpl();
		}
		return xNetDataService;
	};
}
