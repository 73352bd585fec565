/*
 * Holds a news item's HTML body; the JSON constructor stores "content" verbatim without
 * getFilterData, and the setter fills an instance made with the no-argument constructor.
 */
package com.cytarix.mjida.entity;

import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情：HTML 正文
 */
public class NewsDetail extends JsonBase {
    private String content;

    public NewsDetail() {
    }

    public NewsDetail(JSONObject jsondata) throws JSONException {
        this.content = jsondata.getString("content");
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
