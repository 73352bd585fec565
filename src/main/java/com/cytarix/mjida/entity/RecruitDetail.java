/*
 * Read-only holder for an HTML body; the JSON constructor requires "content" and stores it
 * unfiltered, while the empty constructor leaves it null.
 */
package com.cytarix.mjida.entity;

import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘详情：HTML 正文
 */
public class RecruitDetail extends JsonBase {
    private String content;

    public RecruitDetail() {
    }

    public RecruitDetail(JSONObject jsondata) throws JSONException {
        this.content = jsondata.getString("content");
    }

    public String getContent() {
        return content;
    }
}
