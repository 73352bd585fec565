package com.cytarix.mjida.entity;

import com.wy.bean.json.JsonBase;

import java.util.Arrays;
import java.util.regex.Pattern;

public class WageInfo extends JsonBase{

	private static final long serialVersionUID = -3340047457779269809L;

	private String[] str;

	public String[] getStr() {
		return str;
	}
	public void setStr(String[] str) {
		this.str = str;
	}
	public WageInfo(String content) {
		String names[] = {"project", "yingfa", "koushui", "shifa", "card","part","time","remark"};
		str = new String[names.length];
		// The first '#' becomes '-', then the first three fields after splitting are dropped. For
		// example, "a#b#c#d#e" splits to "a-b", "c", "d", "e", and only "e" is kept.
		String[] parts = content.replaceFirst("#", "-").split(Pattern.quote("#"));
		String[] fields = Arrays.copyOfRange(parts, 3, parts.length);
		// At most eight fields may remain, one for each name in names. Each one is padded with two
		// spaces on both sides.
		for(int i = 0;i<fields.length;i++){
			str[i] = "  "+fields[i]+"  ";
		}	
		// 将第五项移到最前面
		String temp = str[4];
		str[4] = str[3];
		str[3] = str[2];
		str[2] = str[1];
		str[1] = str[0];
		str[0] = temp;
	}
	
}
