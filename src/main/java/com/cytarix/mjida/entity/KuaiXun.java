/*
 * Parses one list item from a JSON object, requiring title, updateTime and pageLink; each string
 * goes through StringUtils.getFilterData, and the object offers no setters afterwards.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园快讯：标题、更新时间和详情链接（详情同新闻，按链接取）
 */
public class KuaiXun extends JsonBase {
    private String title;
    /**
     * Kept as text exactly as the filter returns it; no date parsing is done.
     */
    private String updateTime;
    private String pageLink;

    public KuaiXun(JSONObject jsondata) throws JSONException {
        this.title = StringUtils.getFilterData(jsondata.getString("title"));
        this.updateTime = StringUtils.getFilterData(jsondata.getString("updateTime"));
        // A missing key throws JSONException, so an incomplete item produces no object at all.
        this.pageLink = StringUtils.getFilterData(jsondata.getString("pageLink"));
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getPageLink() {
        return pageLink;
    }
}
