/*
 * Holds one company activity notice as strings: its code, name, target, reward, start and end time
 * and content, each with a plain getter and setter. The image is stored raw and can be read only
 * as a full address, through getActivityImgUrl. Unlike ActivityEntity, which uses the same
 * image-prefix pattern, this class is not Serializable.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

public class CompanyActivityNoticeEntity {
    private String buildActivityCode;
    private String activityName;
    private String activityImg;
    private String target;
    private String reward;
    private String activityStartTime;
    private String activityEndTime;
    private String activityContent;

    public String getBuildActivityCode() {
        return buildActivityCode;
    }

    public void setBuildActivityCode(String buildActivityCode) {
        this.buildActivityCode = buildActivityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * No separator or null check is added: an image value of "n.png" yields MAIN_URL directly
     * followed by "n.png", and an unset image yields MAIN_URL followed by "null".
     */
    public String getActivityImgUrl() {
        return ServerUrl.MAIN_URL + activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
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

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }
}
