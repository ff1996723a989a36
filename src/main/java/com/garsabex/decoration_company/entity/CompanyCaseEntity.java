/*
 * Holds the summary of one decoration case as a serializable value object whose getters shape
 * values for display on read. Boxed counts come back as 0 instead of null, and decorationStyle
 * comes back as "" instead of null. createTime is cut to its date part, and coverImg can be turned
 * into a full address by prefixing ServerUrl.MAIN_URL. No derived value is stored, so only the
 * setters change what the getters return.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class CompanyCaseEntity implements Serializable {
    /**
     * room, hall and totalCaseClick are boxed so they can be left null, and their getters report 0
     * in that case. Primitive fields such as isUp, screenId and houseArea already start at 0.
     */
    private Integer room;//室
    private Integer hall;//厅
    private String caseCode;
    private String coverImg;//封面图
    private Integer totalCaseClick;//点赞数
    private String decorationStyle;//装修风格
    private String screenName;//小区名字
    private int caseId;//案例id
    private String companyCode;//公司code
    private String companyName;//公司名称
    private String decorationSummary;//案例描述
    private String name;//案例名字
    private int isUp;//是否点赞
    private double houseArea;//面积
    private String createTime;//创建时间
    private int coverType;//封面类型
    private int screenId;//小区id

    /**
     * coverType is a primitive int here, so it defaults to 0 with no getter check. This differs
     * from the Integer coverType in CompanyCaseDetailsEntity.
     */
    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public Integer getTotalCaseClick() {
        return totalCaseClick == null ? 0 : totalCaseClick;
    }

    public void setTotalCaseClick(Integer totalCaseClick) {
        this.totalCaseClick = totalCaseClick;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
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

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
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

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Prefixes the stored relative path with MAIN_URL with no null check, so a missing coverImg
     * yields the base followed by "null".
     */
    public String getCoverImgUrl() {
        return ServerUrl.MAIN_URL + coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Keeps only the text before the first space, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd".
     * Null or empty gives "". A non-empty value without a space is returned whole.
     */
    public String getCreateTime() {
        // The stored createTime is never changed. The date part is re-derived on every call, while
        // setCreateTime keeps the full value.
        String time = "";
        if (StringUtils.isNotEmpty(createTime)) {
            time = StringUtils.substringBefore(createTime, " ");
        }
        return time;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getHall() {
        return hall == null ? 0 : hall;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDecorationStyle() {
        // "" replaces null and empty values, so callers can show or concatenate the style without
        // a null check.
        return StringUtils.isNotEmpty(decorationStyle) ? decorationStyle : "";
    }

    public void setDecorationStyle(String decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public Integer getRoom() {
        return room == null ? 0 : room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

}
