/*
 * Pairs one page of forum topic entries with the URL of the next page. Callers fill it through the
 * list constructor or the setters.
 */
package com.cytarix.mjida.entity;

import com.wy.bean.json.JsonBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BBSTopic extends JsonBase {
    private static final long serialVersionUID = -8387640624923115286L;
    private List<BBSTopicListDetail> topiclist;
    private String nextpageurl;

    /**
     * Leaves both fields null, so getTopiclist can return null until a list is set.
     */
    public BBSTopic(){};

    /**
     * Keeps the given list itself, not a copy, so later changes to it show through getTopiclist.
     */
    public BBSTopic(List<BBSTopicListDetail> topiclist , String nextpageurl) throws JSONException{
        this.topiclist = topiclist;
        this.nextpageurl = nextpageurl;
    }

    public BBSTopic(JSONArray valJsonArray) throws JSONException {

        this.topiclist = this.topiclist;
        this.nextpageurl = this.nextpageurl;

    }
    public List<BBSTopicListDetail> getTopiclist() {
        return topiclist;
    }

    public void setTopiclist(List<BBSTopicListDetail> topiclist) {
        this.topiclist = topiclist;
    }
    public String getNextpageurl() {
        return nextpageurl;
    }

    public void setNextpageurl(String nextpageurl) {
        this.nextpageurl = nextpageurl;
    }


}
