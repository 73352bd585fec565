/*
 * Decrypts the "content" string of a JSON object into comma-separated entries, keeps each entry
 * that has text after a colon, and takes the month from the entry named "月".
 */
package com.cytarix.mjida.entity;

import android.text.TextUtils;

import com.cytarix.mjida.salary.util.AesTool;
import com.wy.bean.json.JsonBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SalaryInfo extends JsonBase {

	private static final long serialVersionUID = 1931997726886269646L;
	private List<String> list; // 工资列表中名称数据
	private String month; // 列表中月份

	public SalaryInfo(JSONObject object) throws JSONException {
		list = new ArrayList<String>();
		String[] entries = AesTool.getInstance().decrypt(object.getString("content")).split(",");
		for (String s : entries) {
			if (!TextUtils.isEmpty(s)) {
				String[] keyValue = s.split(":");
				// "x:1" splits into two parts and is kept whole; "x" has one part and is dropped.
				if (keyValue.length > 1) {
					list.add(s);
					if (keyValue[0].trim().equals("月")) {
						// With several "月" entries the last wins, and only the part before a
						// second colon is kept, so "月:3:5" gives "3".
						month = keyValue[1];
					}
				}

			}
		}

	}

	private String nullToEmpty(String s) { // 处理数据为空的情况，返回空字符串
		return TextUtils.isEmpty(s) ? "" : s;
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public String getMonth() {
		return nullToEmpty(month);
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public SalaryInfo() {

	}

}
