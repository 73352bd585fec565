/*
 * Reads the nested resultStatus object of a server answer into code and msg; the constructor never
 * fills user or contentUser, which callers attach afterwards through the setters.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器应答的状态：code 为 "1" 表示成功，msg 为提示信息；登录时带用户会话，代理查询时带个人资料
 */
public class ResultStatus {
    private String code;
    private String msg;
    private UserData user;
    private ContentUser contentUser;

    /** Reads resultStatus of a whole answer. */
    public ResultStatus(JSONObject result) throws JSONException {
        // Throws JSONException when the answer has no resultStatus object, or when that object
        // lacks code.
        JSONObject status = result.getJSONObject("resultStatus");
        this.code = StringUtils.getFilterData(status.getString("code"));
        // msg is optional: optString gives "" when it is absent, so a status holding only code
        // still parses.
        this.msg = StringUtils.getFilterData(status.optString("msg"));
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserData getUser() {
        return user;
    }

    public void setUser(UserData user) {
        this.user = user;
    }

    public ContentUser getContentUser() {
        return contentUser;
    }

    public void setContentUser(ContentUser contentUser) {
        this.contentUser = contentUser;
    }
}
