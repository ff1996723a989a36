/*
 * Holds one honor entry: an int courseId and type, a title, the issuing unit, content, a
 * happenTime string and separate year and month strings. happenTime, year and month are set
 * independently, so nothing keeps them consistent. The image is stored raw and exposed only
 * through getImgUrl.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class CompanyHonorEntity implements Serializable {
    private int courseId;
    private String title;
    private String img;
    private String issueUnit;
    private String happenTime;
    private String year;
    private String month;
    private String content;
    /**
     * An int, so an unset type reads 0.
     */
    private int type;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Concatenates MAIN_URL and img with no separator: an img of "h.jpg" becomes MAIN_URL then
     * "h.jpg", and an unset img gives MAIN_URL then the text "null".
     */
    public String getImgUrl() {
        return ServerUrl.MAIN_URL + img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIssueUnit() {
        return issueUnit;
    }

    public void setIssueUnit(String issueUnit) {
        this.issueUnit = issueUnit;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
