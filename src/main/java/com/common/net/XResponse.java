/*
 * Holds one parsed server answer: the success flag, the message and the payload, which is kept in
 * data when it is a single object and in datas when it is an array.
 */
package com.common.net;

import java.util.List;

/**
 * @Description: 服务器返回结果 {"success":...,"msg":...,"data":...}，data 为对象时存 data，为数组时存 datas
 */
public class XResponse<T> {
	private boolean success;
	private String msg;
	private T data;
	private List<T> datas;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}
}
