/*
 * Subclass of AppToast that only passes the context to its parent constructor and adds no
 * behavior.
 */
package com.cytarix.mjida.view;

import android.content.Context;

import com.wy.widget.AppToast;

/**
 * 叫车业务提示信息
 */
public class TaxiCustomerToast extends AppToast {
	/**
	 * 构建一个回显消息
	 * 
	 * @param context
	 */
	public TaxiCustomerToast(Context context) {
		super(context);
	}
}
