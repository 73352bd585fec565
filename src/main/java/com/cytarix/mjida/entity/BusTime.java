/*
 * Holds one bus schedule entry parsed from JSON: an id, an address and a time list. All three are
 * kept as filtered strings, so the time list is not split here.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class BusTime extends JsonBase {
    private static final long serialVersionUID = -983455400861518890L;
    private String id;
    private String address;
    private String timeList;

    public BusTime(){};

    /**
     * Needs the keys id, address and timeList. A missing key throws JSONException to the caller.
     */
    public BusTime(JSONObject jsondata) throws JSONException{
        this.id = StringUtils.getFilterData(jsondata.getString("id"));
        this.address = StringUtils.getFilterData(jsondata.getString("address"));
        this.timeList = StringUtils.getFilterData(jsondata.getString("timeList"));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTimeList() {
        return timeList;
    }

    public void setTimeList(String timeList) {
        this.timeList = timeList;
    }
}
