/*
 * Carries a version record parsed from a server JSON object: an integer code plus name and content
 * text, each run through StringUtils.getFilterData.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器上的应用版本
 */
public class AppVersion {
    private int versionCode;
    /**
     * Defaults to empty text, so an instance made with the no-argument constructor returns ""
     * rather than null.
     */
    private String versionName = "";
    private String content = "";

    public AppVersion() {
    }

    public AppVersion(JSONObject jsondata) throws JSONException {
        // getInt throws JSONException when versionCode is absent or not numeric.
        this.versionCode = jsondata.getInt("versionCode");
        this.versionName = StringUtils.getFilterData(jsondata.getString("versionName"));
        this.content = StringUtils.getFilterData(jsondata.getString("content"));
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }
}
