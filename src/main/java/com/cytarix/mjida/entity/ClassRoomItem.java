/*
 * Holds one classroom building entry parsed from JSON: campus number, building number, building
 * name and a total. All four are kept as filtered strings.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomItem extends JsonBase {
    private static final long serialVersionUID = -8387640624923115286L;
    private String campusNo;
    private String buildNo;
    private String buildName;
    /**
     * Kept as a string, as received, so callers must parse it before doing arithmetic.
     */
    private String totalNumber;

    public ClassRoomItem(){};

    /**
     * Reads campusNo, buildNo, buildName and totalNumber. Any missing key throws JSONException.
     */
    public ClassRoomItem(JSONObject jsondata) throws JSONException{
            this.campusNo = StringUtils.getFilterData(jsondata.getString("campusNo"));
            this.buildNo = StringUtils.getFilterData(jsondata.getString("buildNo"));
            this.buildName = StringUtils.getFilterData(jsondata.getString("buildName"));
            this.totalNumber = StringUtils.getFilterData(jsondata.getString("totalNumber"));
    }

    public String getCampusNo() {
        return campusNo;
    }

    public void setCampusNo(String campusNo) {
        this.campusNo = campusNo;
    }

    public String getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

}
