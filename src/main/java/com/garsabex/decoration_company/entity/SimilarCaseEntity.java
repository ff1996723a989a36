/*
 * Holds one case record as a serializable bean: location and code strings, int style and type
 * values, room, hall and tailet as ints, houseArea and decorationFee as doubles, and two lists of
 * FileEntity. Accessors pass values through unchanged. Two methods derive values at call time.
 * getCoverImgUrl prefixes ServerUrl.MAIN_URL to coverImg, and getCaseDescribe joins name, area,
 * screenName and room into one tab-separated line.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

public class SimilarCaseEntity implements Serializable {

    private String caseArea;
    private String caseCity;
    private String caseCode;
    private int caseId;
    private String caseProvince;
    private int caseType;
    private String companyCode;
    private String companyUserCode;
    private String coverImg;
    private String createTime;
    private String decorationDistinctive;
    private double decorationFee;
    private int decorationStyle;
    private String decorationSummary;
    private int decorationType;
    private int hall;
    /**
     * houseArea is a double, so it prints with a decimal part: 90 shows as "90.0" wherever it is
     * turned into text, including in getCaseDescribe.
     */
    private double houseArea;
    /**
     * Both image lists are null until set, and their getters return the stored list itself, so
     * edits through a returned list change this entity.
     */
    private List<FileEntity> houseTypeImgs;
    private List<FileEntity> images;
    private String name;
    private int room;
    private String screenName;
    private int tailet;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCaseArea() {
        return caseArea;
    }

    public void setCaseArea(String caseArea) {
        this.caseArea = caseArea;
    }

    public int getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(int decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public int getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(int decorationType) {
        this.decorationType = decorationType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Built on each call as MAIN_URL followed by coverImg, with no separator. A null coverImg
     * yields text ending in "null".
     */
    public String getCoverImgUrl() {
        return ServerUrl.MAIN_URL + coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getTailet() {
        return tailet;
    }

    public void setTailet(int tailet) {
        this.tailet = tailet;
    }

    public String getCaseCity() {
        return caseCity;
    }

    public void setCaseCity(String caseCity) {
        this.caseCity = caseCity;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public String getDecorationDistinctive() {
        return decorationDistinctive;
    }

    public void setDecorationDistinctive(String decorationDistinctive) {
        this.decorationDistinctive = decorationDistinctive;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCaseProvince() {
        return caseProvince;
    }

    public void setCaseProvince(String caseProvince) {
        this.caseProvince = caseProvince;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getDecorationSummary() {
        return decorationSummary;
    }

    public void setDecorationSummary(String decorationSummary) {
        this.decorationSummary = decorationSummary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public double getDecorationFee() {
        return decorationFee;
    }

    public void setDecorationFee(double decorationFee) {
        this.decorationFee = decorationFee;
    }

    public List<FileEntity> getHouseTypeImgs() {
        return houseTypeImgs;
    }

    public void setHouseTypeImgs(List<FileEntity> houseTypeImgs) {
        this.houseTypeImgs = houseTypeImgs;
    }

    public List<FileEntity> getImages() {
        return images;
    }

    public void setImages(List<FileEntity> images) {
        this.images = images;
    }

    /**
     * Joins four fields with two tab characters between each, adding "㎡" after the area and "居"
     * after room. For name "Loft", houseArea 89.5, screenName "Modern" and room 3, it returns
     * "Loft\t\t89.5㎡\t\tModern\t\t3居". A null name or screenName appears as the text "null", and
     * an unset room appears as 0.
     */
    public String getCaseDescribe() {
        return name + "\t\t" + houseArea + "㎡" + "\t\t" + screenName + "\t\t" + room + "居";
    }
}
