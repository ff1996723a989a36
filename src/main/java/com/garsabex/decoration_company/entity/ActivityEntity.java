/*
 * Holds one activity record as strings: code, title, content, image, start and end time and
 * maximum number, each with a matching getter and setter. The image is the one exception: it is
 * stored as given but read back only with ServerUrl.MAIN_URL in front, through getActivityImgUrl.
 * Every field is a String, so the whole instance goes through Java serialization.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class ActivityEntity implements Serializable {
    private String activityCode;
    private String activityTitle;
    private String activityContent;
    private String activityImg;
    private String activityStartTime;
    private String activityEndTime;
    private String activityMaxNum;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    /**
     * No separator or null check is added. An image value of "a.png" comes back as MAIN_URL
     * followed directly by "a.png", and an unset image gives MAIN_URL followed by the text "null".
     */
    public String getActivityImgUrl() {
        return ServerUrl.MAIN_URL + activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityMaxNum() {
        return activityMaxNum;
    }

    public void setActivityMaxNum(String activityMaxNum) {
        this.activityMaxNum = activityMaxNum;
    }
}
