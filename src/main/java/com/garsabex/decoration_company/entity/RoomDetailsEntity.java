/*
 * Records one room check: a record id, a screen name, a normal type, defect and advice text, and a
 * list of FileEntity measurement images.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class RoomDetailsEntity {
    private int recordId;
    private String screenName;
    /**
     * This is a boxed Integer, unlike the int fields, so it can be null, which an int cannot. Code
     * that unboxes it to int throws NullPointerException when it is null.
     */
    private Integer normalType;
    private String defects;
    private String advice;
    private List<FileEntity> measureImg;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public Integer getNormalType() {
        return normalType;
    }

    public void setNormalType(Integer normalType) {
        this.normalType = normalType;
    }

    public String getDefects() {
        return defects;
    }

    public void setDefects(String defects) {
        this.defects = defects;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public List<FileEntity> getMeasureImg() {
        return measureImg;
    }

    public void setMeasureImg(List<FileEntity> measureImg) {
        this.measureImg = measureImg;
    }
}
