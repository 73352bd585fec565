/*
 * Gson wrapper for a response whose "resultValue" array holds the top-level YellowPageCategory
 * nodes, each carrying its own subtree.
 */
package com.cytarix.mjida.entity;

import com.google.gson.annotations.SerializedName;
import com.cytarix.mjida.common.JsonTest;

import java.util.Arrays;

public class YellowPageCategoryMain extends JsonTest<YellowPageCategoryMain>{

	@SerializedName("resultValue")
	private YellowPageCategory[] resultValue;
	public YellowPageCategory[] getResultValue() {
		return resultValue;
	}

	public void setResultValue(YellowPageCategory[] resultValue) {
		this.resultValue = resultValue;
	}

	@Override
	public String toString() {
		// Arrays.toString recurses into each category, so the output covers the whole tree.
		return "JsonTemp [resultValue=" + Arrays.toString(resultValue) + "]";
	}
	
	
	
	
}
