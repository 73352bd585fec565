/*
 * Filled through its setters; id and num are both kept as text.
 */
package com.cytarix.mjida.entity;

/**
 * 叫车下单的结果：订单号与序号
 */
public class CreateOrderResult {
	private String id;
	private String num;

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
