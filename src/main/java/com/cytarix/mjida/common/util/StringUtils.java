/*
 * Adds display helpers to the library StringUtils: removing the text "null" from strings, and
 * turning dates and times into relative-day or period-of-day words.
 */
package com.cytarix.mjida.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符操作工具包
 * 
 */
public class StringUtils extends com.wy.utils.StringUtils{

	/**
	 * Null input gives an empty string. Otherwise every occurrence of "null" is removed, even
	 * inside words, so "nullable" becomes "able".
	 */
	public static String getFilterData(String sourceStr) {
		if (sourceStr == null) {
			return "";
		}
		
		if (sourceStr.contains("null")) {
			sourceStr = sourceStr.replace("null", "");
		}
		
		return sourceStr;
	}

	/**
	 * 以友好的方式显示日期，如今天为今天，昨天为昨天，明天为明天，后天为后天，其余按原日期输出
	 * */
	public static String getFriendlyDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = null;
		try {
			c = Calendar.getInstance();
			c.setTime(sdf.parse(date));
            Calendar support = Calendar.getInstance();
            support.setTime(new Date());
            
            // Only dates in the current year and month get a word, and the day difference is today
            // minus the date. For example, on the 15th a date ending in -17 gives -2, the
            // day-after-tomorrow word. Dates across a month boundary, dates two or more days back,
            // and unparseable input are returned unchanged.
            if(c.get(Calendar.YEAR) == support.get(Calendar.YEAR)
            		&& c.get(Calendar.MONTH) == support.get(Calendar.MONTH)) {
            	
            	int result = (support.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH));
            	if(result == 0) {
                    date = "今天";
    		} else if(1 == result) {
    			date = "昨天";
    		} else if (-1 == result) {
                date = "明天";
            } else if (-2 == result) {
                date = "后天";
            }
            
		}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	

	/**
	 * 以友好的方式显示时间,分为(凌晨,早上,上午,中午,下午,傍晚,晚上)
	 * */
	public static String getFriendlyTime(String time) {
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");		
		try {
				Date date = sdf.parse(time);
				Calendar c = Calendar.getInstance();
				c.setTime(date);				
				
				Date begin = sdf.parse("00:00:00");
				Calendar startTime = Calendar.getInstance();
				startTime.setTime(begin);

				// Both values are parsed with the same pattern and zone, so the difference is
				// milliseconds since midnight. Bands close at hh:59:59 of hours 5, 8, 10, 13, 16,
				// 19 and 23. For example, "09:30:00" gives 34,200,000, which is above 32,399,000
				// and not above 39,599,000, so it gets the forenoon word. Unparseable input
				// returns an empty string.
				long mill = c.getTimeInMillis() - startTime.getTimeInMillis();
				
				if(mill <= (5 * 60 * 60 + 59 * 60 + 59) *1000 ){
					sb.append("凌晨");
				} else if(mill > (5 * 60 * 60 + 59 * 60 + 59) *1000 && mill <= (8 * 60 * 60 + 59 * 60 + 59) *1000 ) {
					sb.append("早上");
				} else if(mill > (8 * 60 * 60 + 59 * 60 + 59) *1000 && mill <= (10 * 60 * 60 + 59 * 60 + 59) *1000 ) {
					sb.append("上午");
				} else if(mill > (10 * 60 * 60 + 59 * 60 + 59) *1000 && mill <= (13 * 60 * 60 + 59 * 60 + 59) *1000 ) {
					sb.append("中午");
				} else if(mill > (13 * 60 * 60 + 59 * 60 + 59) *1000 && mill <= (16 * 60 * 60 + 59 * 60 + 59) *1000 ) {
					sb.append("下午");
				} else if(mill > (16 * 60 * 60 + 59 * 60 + 59) *1000 && mill <= (19 * 60 * 60 + 59 * 60 + 59) *1000 ) {
					sb.append("傍晚");
				} else if(mill > (19 * 60 * 60 + 59 * 60 + 59) *1000 && mill <= (23 * 60 * 60 + 59 * 60 + 59) *1000) {
					sb.append("晚上");
				}				
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	
}
