package com.common.net;

import android.os.Handler;
import android.os.Message;

/**
 * @Description: 用于数据加载
 */
public interface XLoader {
	/**
	 * @Description: 加载数据并存储数据到相应的对象中,用于加载数据或从本地读取数据
	 * @param handler
	 * @return void
	 */
	void execute(Handler handler);
	
	/**
	 * @Description: 加载数据后操作界面,用于更新UI
	 * @param msg
	 * @return void
	 */
	void updateView(Message msg);
}
