/*
 * Mutable bean for a lecture's full record, filled through setters; unlike Lecture, it keeps
 * separate start and finish times and adds a detail body.
 */
package com.cytarix.mjida.entity;

/**
 * 讲座详情
 */
public class LectureDetail {
    private int id;
    private String title;
    /**
     * startTime and finishTime are independent strings; nothing enforces that start comes before
     * finish or that either is set.
     */
    private String startTime;
    private String finishTime;
    private String place;
    private String speaker;
    /**
     * Every field defaults to null until its setter runs, so any getter may return null for a
     * value never filled in.
     */
    private String detail;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
