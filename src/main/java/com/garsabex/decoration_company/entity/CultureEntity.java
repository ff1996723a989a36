/*
 * Collects fields for several views in one type, grouped by its own comments into a culture wall,
 * a staff wall, video items and company information, plus culture entries with systems, reading
 * counts and comment counts. Every member is a plain field accessor except six Url getters, each
 * of which puts ServerUrl.MAIN_URL in front of one stored image or cover value. Fields that are
 * never set keep the Java defaults of null or 0.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class CultureEntity implements Serializable {
    /**
     * 企业文化墙
     */
    private int cultureWallId;
    private String cultureWallImg;
    private String companyCode;
    /**
     * cultureType is an int while learningType is a String. cultureTypeStr is a separate text
     * field that nothing here derives from cultureType.
     */
    private int cultureType;
    /**
     * Kept as text; no date parsing or formatting happens in this type.
     */
    private String createTime;
    private int number;

    private int companyCultureId;
    private String cultureTitle;
    private String cultureCover;
    private String systemImg;
    private String systemName;
    /**
     * A plain counter with no increment logic here; it changes only through setReading.
     */
    private int reading;
    private int systemId;

    private int staffId;
    /**
     * 优秀员工墙
     */
    private String goodStaffImg;
    /**
     * Reads commentsNumber, which is a different field from commentNumber further down. The names
     * differ by one letter, so each caller must use the accessor for the field the data was put
     * into.
     */
    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }
    public String getCultureImg() {
        return cultureImg;
    }

    /**
     * Joins MAIN_URL and cultureImg; if cultureImg is unset, the result ends in the text null. The
     * other five Url getters in this type work the same way.
     */
    public String getCultureImgUrl() {
        return ServerUrl.MAIN_URL + cultureImg;
    }

    public void setCultureImg(String cultureImg) {
        this.cultureImg = cultureImg;
    }

    /**
     * Declared after the methods that use it; Java lets methods reference fields regardless of
     * declaration order.
     */
    private  int commentsNumber;
    private String cultureImg;

    /**
     * 促进视频
     */
    private int commentNumber;
    /**
     * Read raw through getCover or with MAIN_URL in front through getCoverUrl, so a stored v/1.jpg
     * comes back as MAIN_URL followed by v/1.jpg.
     */
    private String cover;
    private String learningStr;
    private String learningType;
    private String title;
    /**
     * learningId, staffId, systemId, cultureWallId and companyCultureId are separate int ids that
     * default to 0 when never set.
     */
    private int learningId;
    /**
     * 企业信息
     */
    private String content;
    private String cultureTypeStr;

    public String getGoodStaffImg() {
        return goodStaffImg;
    }

    public String getGoodStaffImgUrl() {
        return ServerUrl.MAIN_URL + goodStaffImg;
    }

    public void setGoodStaffImg(String goodStaffImg) {
        this.goodStaffImg = goodStaffImg;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }





    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return ServerUrl.MAIN_URL + cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLearningStr() {
        return learningStr;
    }

    public void setLearningStr(String learningStr) {
        this.learningStr = learningStr;
    }

    public String getLearningType() {
        return learningType;
    }

    public void setLearningType(String learningType) {
        this.learningType = learningType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLearningId() {
        return learningId;
    }

    public void setLearningId(int learningId) {
        this.learningId = learningId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCultureTypeStr() {
        return cultureTypeStr;
    }

    public void setCultureTypeStr(String cultureTypeStr) {
        this.cultureTypeStr = cultureTypeStr;
    }

    public int getCultureType() {
        return cultureType;
    }

    public void setCultureType(int cultureType) {
        this.cultureType = cultureType;
    }


    public String getCultureWallImg() {
        return cultureWallImg;
    }

    public String getCultureWallImgUrl() {
        return ServerUrl.MAIN_URL + cultureWallImg;
    }

    public void setCultureWallImg(String cultureWallImg) {
        this.cultureWallImg = cultureWallImg;
    }

    public int getCultureWallId() {
        return cultureWallId;
    }

    public void setCultureWallId(int cultureWallId) {
        this.cultureWallId = cultureWallId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCompanyCultureId() {
        return companyCultureId;
    }

    public void setCompanyCultureId(int companyCultureId) {
        this.companyCultureId = companyCultureId;
    }

    public int getReading() {
        return reading;
    }

    public void setReading(int reading) {
        this.reading = reading;
    }

    public String getCultureTitle() {
        return cultureTitle;
    }

    public void setCultureTitle(String cultureTitle) {
        this.cultureTitle = cultureTitle;
    }

    public String getCultureCover() {
        return cultureCover;
    }

    /**
     * Puts MAIN_URL in front of cultureCover. That value is independent of cultureImg and
     * cultureWallImg, which have their own Url getters.
     */
    public String getCultureCoverUrl() {
        return ServerUrl.MAIN_URL + cultureCover;
    }

    public void setCultureCover(String cultureCover) {
        this.cultureCover = cultureCover;
    }

    public String getSystemImg() {
        return systemImg;
    }

    public String getSystemImgUrl() {
        return ServerUrl.MAIN_URL + systemImg;
    }

    public void setSystemImg(String systemImg) {
        this.systemImg = systemImg;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public int getSystemId() {
        return systemId;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    /**
     * An int that defaults to 0; nothing here ties it to commentNumber, reading or any other
     * count.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
