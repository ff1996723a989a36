/*
 * Holds one designer case: an int id, case code, names, screen name, cover image, room and hall
 * counts and house area. The cover can be read both raw, through getCoverImg, and as a full
 * address, through getCoverImgUrl. The class is Serializable.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class DesignerCaseEntity implements Serializable {
    private int id;
    private String caseCode;
    private String name;
    private String caseName;
    private String coverImg;
    private String screenName;
    /**
     * room and hall are Integer, so they can be null when absent, and unboxing either into an int
     * without a check throws NullPointerException. houseArea, by contrast, is a primitive double
     * that reads 0.0 when unset.
     */
    private Integer room;
    private Integer hall;
    private double houseArea;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public Integer getRoom() {
        return room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    /**
     * Prefixes MAIN_URL with no separator or null check; a coverImg of "d.jpg" gives MAIN_URL then
     * "d.jpg".
     */
    public String getCoverImgUrl() {
        return ServerUrl.MAIN_URL + coverImg;
    }
}
