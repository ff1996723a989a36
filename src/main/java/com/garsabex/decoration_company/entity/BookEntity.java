/*
 * Holds one book record as plain properties with two kinds of derived getter. Three URL getters
 * prefix stored image paths with ServerUrl.MAIN_URL, and two date getters return only the text
 * before the first space. The date getters work on a local copy, unlike the trimming in
 * BillMoneyEntity, so the stored field stays whole and repeated calls give the same result.
 * Numeric flags such as bookFree, isPay and releaseType are raw ints that this class does not
 * interpret.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class BookEntity implements Serializable {
    private String bookFreeStr;
    /**
     * Raw int flag. bookFreeStr holds separate text and is not derived from this value.
     */
    private int bookFree;
    private int bookId;
    private String author;
    private String bookImage;
    private String bookBackImage;
    private int bookScore;
    private String bookDetails;
    private String bookDateTime;
    private String scoreDateTime;
    private int reading;
    private int releaseType;
    private String label;
    private int needScore ;
    private String releasePeopleCode;
    private String bookTitle;

    public int getNeedScore() {
        return needScore;
    }

    public void setNeedScore(int needScore) {
        this.needScore = needScore;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the text before the first space. A value without a space, null or empty is
     * returned as is.
     */
    public String getScoreDateTime() {
        String time = scoreDateTime;
        // StringUtils.contains returns false for null, so a null field skips the substring and
        // null is returned. For 12 34, indexOf gives 2 and the result is 12.
        if(StringUtils.contains(scoreDateTime, " ")){
            time = scoreDateTime.substring(0,scoreDateTime.indexOf(" "));
        }
        return time;
    }

    public void setScoreDateTime(String scoreDateTime) {
        this.scoreDateTime = scoreDateTime;
    }

    public int getReading() {
        return reading;
    }

    public void setReading(int reading) {
        this.reading = reading;
    }

    public int getBookFree() {
        return bookFree;
    }

    public void setBookFree(int bookFree) {
        this.bookFree = bookFree;
    }

    /**
     * Declared among the methods rather than with the other fields, but it is still an ordinary
     * instance field that defaults to 0.
     */
    private int isPay;

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getBookImage() {
        return bookImage;
    }

    /**
     * A null bookImage yields the prefix followed by the text null, because Java string
     * concatenation renders null that way.
     */
    public String getBookImageUrl() {
        return ServerUrl.MAIN_URL+bookImage;
    }

    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookDetails() {
        return bookDetails;
    }

    public void setBookDetails(String bookDetails) {
        this.bookDetails = bookDetails;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookBackImage() {
        return bookBackImage;
    }

    /**
     * Applies the same prefixing as getBookImageUrl to bookBackImage.
     */
    public String getBookBackImageUrl() {
        return ServerUrl.MAIN_URL+bookBackImage;
    }

    public void setBookBackImage(String bookBackImage) {
        this.bookBackImage = bookBackImage;
    }

    public String getBookFreeStr() {
        return bookFreeStr;
    }

    public void setBookFreeStr(String bookFreeStr) {
        this.bookFreeStr = bookFreeStr;
    }

    /**
     * Same trimming as getScoreDateTime, applied to bookDateTime.
     */
    public String getBookDateTime() {
        String time = bookDateTime;
        // Only the local copy is cut, so the value given to setBookDateTime stays whole and a
        // later call returns the same result.
        if(StringUtils.contains(bookDateTime, " ")){
            time = bookDateTime.substring(0,bookDateTime.indexOf(" "));
        }
        return time;
    }

    public void setBookDateTime(String bookDateTime) {
        this.bookDateTime = bookDateTime;
    }

    public int getBookScore() {
        return bookScore;
    }

    public void setBookScore(int bookScore) {
        this.bookScore = bookScore;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public String getReleasePeopleCode() {
        return releasePeopleCode;
    }

    public void setReleasePeopleCode(String releasePeopleCode) {
        this.releasePeopleCode = releasePeopleCode;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }
}
