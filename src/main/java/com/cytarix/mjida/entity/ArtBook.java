/*
 * Holds one book record parsed from a JSON object: title, unit, time and author. Each value is
 * kept as a string after StringUtils.getFilterData.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;

import org.json.JSONObject;

public class ArtBook {
    private String bookTitle;
    private String bookUnit;
    private String bookTime;
    private String bookAuthor;

    /**
     * Requires all four keys bookTitle, bookUnit, bookTime and bookAuthor. getString throws on a
     * missing key, so a partial record fails as a whole.
     */
    public ArtBook(JSONObject resultValue) throws Exception{
        this.bookTitle = StringUtils.getFilterData(resultValue.getString("bookTitle"));
        this.bookUnit = StringUtils.getFilterData(resultValue.getString("bookUnit"));
        this.bookTime = StringUtils.getFilterData(resultValue.getString("bookTime"));
        this.bookAuthor = StringUtils.getFilterData(resultValue.getString("bookAuthor"));
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookUnit() {
        return bookUnit;
    }

    public void setBookUnit(String bookUnit) {
        this.bookUnit = bookUnit;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    @Override
    public String toString() {
        return "Book [bookTitle=" + bookTitle + ", bookUnit=" + bookUnit
                + ", bookTime=" + bookTime + ", bookAuthor=" + bookAuthor + "]";
    }
}
