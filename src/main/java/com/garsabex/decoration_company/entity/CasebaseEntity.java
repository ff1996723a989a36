/*
 * Carries one case record as a serializable bean in which each field has a plain getter and setter
 * that store or return the value unchanged. Two extra getters, getCoverImgUrl and getSiteImgUrl,
 * turn the stored relative image paths into full addresses by putting ServerUrl.MAIN_URL in front
 * of them. No field is validated or given a default, so unset strings and Object fields stay null
 * and unset numbers stay 0.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

/**
 * 案例管理
 */
public class CasebaseEntity implements Serializable {

    /**
     * caseId : 1
     * caseCode : 337877744
     * siteCode : 333172630222446593
     * caseType : 1
     * decorationSummary :
     * companyCode : 00000000
     * coverImg : /upload/files/2019111/1/1/43719ee9f9844b71bdc64019728465b9.jpg
     * isDelete : 0
     * siteImg : /upload/files/2019111/1/1/8485fa1af60c4df29216d86254308876.png
     * companyType : 0
     * isAdopt : null
     * community : 13
     * address : 测试  13栋
     * createTime : 2019-12-04 10:29:23
     * siteState : 0.0
     * planBegin : 2019-12-04
     * planFinished : 2019-12-10
     * actualBegin : null
     * actualFinished : null
     */

    private int caseId;
    private String caseCode;
    private String siteCode;
    /**
     * screenName, userName and userPhone are not in the sample record above, so they stay null
     * unless their setters are called.
     */
    private String screenName;
    private int caseType;
    private String decorationSummary;
    private String companyCode;
    private String coverImg;
    private String siteImg;
    private String userName;
    private String userPhone;
    /**
     * Typed as Object because the sample shows null for it, and any value set is returned as is.
     * For Java serialization of this bean to succeed, whatever is stored here must itself be
     * Serializable.
     */
    private Object isAdopt;
    private String community;
    private String address;
    /**
     * Dates and times are kept as the text received, with no parsing, so any comparison or
     * reformatting has to happen in the caller.
     */
    private String createTime;
    /**
     * A double, so a value such as 0.0 is stored without conversion; 0 is also what it holds when
     * never set.
     */
    private double siteState;
    private String planBegin;
    private String planFinished;
    /**
     * Same Object typing as isAdopt; the sample shows null here and in actualFinished as a normal
     * state.
     */
    private Object actualBegin;
    private Object actualFinished;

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

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Built on every call by string concatenation, with no caching. A coverImg of /upload/a.jpg
     * yields MAIN_URL followed by /upload/a.jpg, and a null coverImg yields MAIN_URL followed by
     * the text null.
     */
    public String getCoverImgUrl() {
        return ServerUrl.MAIN_URL + coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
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

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public double getSiteState() {
        return siteState;
    }

    public void setSiteState(double siteState) {
        this.siteState = siteState;
    }

    public Object getIsAdopt() {
        return isAdopt;
    }

    public void setIsAdopt(Object isAdopt) {
        this.isAdopt = isAdopt;
    }

    public Object getActualBegin() {
        return actualBegin;
    }

    public void setActualBegin(Object actualBegin) {
        this.actualBegin = actualBegin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getPlanBegin() {
        return planBegin;
    }

    public void setPlanBegin(String planBegin) {
        this.planBegin = planBegin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSiteImg() {
        return siteImg;
    }

    /**
     * Same scheme as getCoverImgUrl, applied to siteImg; the raw relative path stays available
     * through getSiteImg.
     */
    public String getSiteImgUrl() {
        return ServerUrl.MAIN_URL + siteImg;
    }

    public void setSiteImg(String siteImg) {
        this.siteImg = siteImg;
    }

    public String getPlanFinished() {
        return planFinished;
    }

    public void setPlanFinished(String planFinished) {
        this.planFinished = planFinished;
    }

    public Object getActualFinished() {
        return actualFinished;
    }

    public void setActualFinished(Object actualFinished) {
        this.actualFinished = actualFinished;
    }
}
