/*
 * Holds a company user's profile: code, name, avatar path, score, sex, id, phone, work experience,
 * password and login company code. The avatar has two getters: getCompanyUserImg returns the
 * stored path, and getCompanyUserImgUrl puts ServerUrl.MAIN_URL in front of it. The other
 * accessors pass values through unchanged, with no checks.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class ScapplyUserInfoEntity implements Serializable {
    private String creationTime;
    private String companyUserCode;
    /**
     * Stored as a relative path; choose getCompanyUserImgUrl for a full address and
     * getCompanyUserImg for the path itself.
     */
    private String companyUserImg;

    /**
     * No null check: a null path gives MAIN_URL followed by "null". A path that already has the
     * prefix would get it twice.
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL+companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    private String companyUserName;
    /**
     * A long rather than an int, so very large scores fit. It defaults to 0 when absent.
     */
    private long companyUserScore;
    private int companyUserSex;
    private int companyUserId;
    private String companyUserPhone;
    private String workExperience;
    private String companyUserPwd;
    /**
     * Kept separate from companyUserCode; the two values are not linked here.
     */
    private String loginCompanyCode;

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public int getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getCompanyUserPhone() {
        return companyUserPhone;
    }

    public void setCompanyUserPhone(String companyUserPhone) {
        this.companyUserPhone = companyUserPhone;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getLoginCompanyCode() {
        return loginCompanyCode;
    }

    public void setLoginCompanyCode(String loginCompanyCode) {
        this.loginCompanyCode = loginCompanyCode;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCompanyUserPwd() {
        return companyUserPwd;
    }

    public void setCompanyUserPwd(String companyUserPwd) {
        this.companyUserPwd = companyUserPwd;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public long getCompanyUserScore() {
        return companyUserScore;
    }

    public void setCompanyUserScore(long companyUserScore) {
        this.companyUserScore = companyUserScore;
    }

    public int getCompanyUserSex() {
        return companyUserSex;
    }

    public void setCompanyUserSex(int companyUserSex) {
        this.companyUserSex = companyUserSex;
    }
}
