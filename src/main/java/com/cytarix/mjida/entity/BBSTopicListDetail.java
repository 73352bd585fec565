/*
 * Holds one forum topic entry built from JSON in one of two layouts, selected by isHomeTopic. The
 * home layout fills only title, author (from the board key) and link, and fixes linktype to "1".
 * The other layout reads all six fields from their own keys.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class BBSTopicListDetail extends JsonBase {
    private static final long serialVersionUID = -8387640624923115286L;
    private String title;
    private String author;
    private String link;
    private String linktype;
    private String publishdate;
    private Boolean flagtop;

    public BBSTopicListDetail(){};

    /**
     * isHomeTopic is unboxed, so passing null throws NullPointerException. In the home branch,
     * publishdate and flagtop stay null.
     */
    public BBSTopicListDetail(JSONObject jsondata,Boolean isHomeTopic) throws JSONException{
        if(isHomeTopic){
            this.title = StringUtils.getFilterData(jsondata.getString("title"));
            this.title = this.title.replace("\u3000","");
            this.title = this.title.replace("\u25ce","");

            this.author = StringUtils.getFilterData(jsondata.getString("board"));
            // In the home layout the board name is stored as author, with all ASCII spaces
            // removed.
            this.author = this.author.replace(" ","");

            this.link = StringUtils.getFilterData(jsondata.getString("link"));
            // Home entries have no linktype key, so the value is fixed here instead.
            this.linktype = "1";
        }
        else{
            this.title = StringUtils.getFilterData(jsondata.getString("title"));
            this.author = StringUtils.getFilterData(jsondata.getString("author"));
            this.publishdate = StringUtils.getFilterData(jsondata.getString("updatetime"));
            this.link = StringUtils.getFilterData(jsondata.getString("link"));
            // Throws JSONException if flagtop is missing or is neither a boolean nor the string
            // "true" or "false".
            this.flagtop = jsondata.getBoolean("flagtop");
            this.linktype = StringUtils.getFilterData(jsondata.getString("linktype"));
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Boolean getFlagtop() {
        return flagtop;
    }

    public void setFlagtop(Boolean flagtop) {
        this.flagtop = flagtop;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

}
