/*
 * Chinese display labels for picking a day, an hour and a quarter-hour, with parallel arrays that
 * hold the plain numeric values.
 */
package com.cytarix.mjida.entity;

// 维护一些日期数据方便调用
public class DateData
{
	// 日期相关的数据
	public final static String DAY[] =
	{ "今天", "明天", "后天" };
	/**
	 * HOUR and HOUR_VALUE are index-aligned: position 9 shows "09点" and yields "09".
	 */
	public final static String HOUR[] =
	{ "00点", "01点", "02点", "03点", "04点", "05点", "06点", "07点", "08点", "09点", "10点", "11点", "12点",
			"13点", "14点", "15点", "16点", "17点", "18点", "19点", "20点", "21点", "22点", "23点" };
	public final static String HOUR_VALUE[] =
	{ "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
			"17", "18", "19", "20", "21", "22", "23" };
	public final static String MINUTE[] =
	{ "00分", "15分", "30分", "45分" };
	public final static String MINUTE_VALUE[] =
	{ "00", "15", "30", "45" };
}
