/*
 * Plain mutable bean for a lecture list row, filled field by field through setters rather than by
 * a JSON constructor.
 */
package com.cytarix.mjida.entity;

/**
 * 讲座列表项
 */
public class Lecture {
    private int id;
    private String title;
    /**
     * Kept as text; the class applies no format or parsing.
     */
    private String time;
    /**
     * Every field starts null and stays null until its setter is called, so each getter may return
     * null.
     */
    private String type;
    private String place;
    private String speaker;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
