/*
 * Wraps one suggested address read from key "A" of a JSON object and filtered through
 * StringUtils.getFilterData.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**在APP中描述建议地址信息的类
 * 
 *
 */
public class SuggestInfo extends JsonBase{
	
	private static final long serialVersionUID = -2719827938588289272L;
	
	private String Address;

	public SuggestInfo () {
		
	}
	
	/**用JSONObject对象来创建一个SuggestInfo对象
	 * 
	 * @param jsondata
	 * @throws JSONException
	 */
	public SuggestInfo(JSONObject jsondata) throws JSONException {
		this.Address = StringUtils.getFilterData(jsondata.getString("A"));
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		// The capitalised field name differs from the parameter, so the assignment needs no this.
		// prefix.
		Address = address;
	}	
}
