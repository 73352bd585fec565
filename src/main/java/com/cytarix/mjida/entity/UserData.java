/*
 * Wraps the session id taken from the JSON reply to a successful login.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后的用户会话
 */
public class UserData {
    private String sessionid;

    /**
     * getString throws JSONException when the reply has no sessionid key, so no UserData exists
     * without one; the value goes through StringUtils.getFilterData before it is kept.
     */
    public UserData(JSONObject jsondata) throws JSONException {
        this.sessionid = StringUtils.getFilterData(jsondata.getString("sessionid"));
    }

    public String getSessionid() {
        return sessionid;
    }
}
