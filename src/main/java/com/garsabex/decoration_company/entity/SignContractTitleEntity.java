/*
 * Describes one audit entry, together with fields about a company user, as a serializable bean:
 * audit id, type, state and text, plus user code, name, phone, image path and further profile
 * strings and ints. Four fields are typed Object and return whatever was set, with no conversion.
 * Accessors read and write fields directly. getCompanyUserImgUrl derives a full image address by
 * prefixing ServerUrl.MAIN_URL to companyUserImg on each call.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class SignContractTitleEntity implements Serializable {

    private int auditId;
    private String companyCode;
    /**
     * auditContent, auditTime, invitePhone and registerTime are typed Object. Callers must test
     * the runtime type before casting any of them, since the setters accept any object, including
     * null.
     */
    private Object auditContent;
    private String auditStateStr;
    private String code;
    private String companyUserCode;
    private Object auditTime;
    private String companyUserImg;
    private String companyUserName;
    private int auditType;
    /**
     * auditState and auditType are ints that read 0 until set. auditStateStr is stored on its own
     * and is never derived from auditState.
     */
    private int auditState;
    private String birthday;
    private Object invitePhone;
    private String education;
    /**
     * creationTime is a String while auditTime and registerTime are Object, so time values in this
     * class come in two forms that need different handling.
     */
    private String creationTime;
    private Object registerTime;
    private int companyUserId;
    private String emergencyContact;
    private String companyUserPhone;
    private String workExperience;
    private String loginCompanyCode;
    private String companyUserPwd;
    /**
     * companyUserScore and companyUserSex default to 0 when never set, so a 0 read back cannot be
     * told apart from an absent value.
     */
    private int companyUserScore;
    private int companyUserSex;

    public int getAuditId() {
        return auditId;
    }

    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public Object getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(Object auditContent) {
        this.auditContent = auditContent;
    }

    public String getAuditStateStr() {
        return auditStateStr;
    }

    public void setAuditStateStr(String auditStateStr) {
        this.auditStateStr = auditStateStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public Object getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Object auditTime) {
        this.auditTime = auditTime;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    /**
     * Built fresh on every call as MAIN_URL plus companyUserImg, with no separator inserted. A
     * null image path yields a string ending in "null".
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL + companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Object getInvitePhone() {
        return invitePhone;
    }

    public void setInvitePhone(Object invitePhone) {
        this.invitePhone = invitePhone;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public Object getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Object registerTime) {
        this.registerTime = registerTime;
    }

    public int getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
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

    public String getCompanyUserPwd() {
        return companyUserPwd;
    }

    public void setCompanyUserPwd(String companyUserPwd) {
        this.companyUserPwd = companyUserPwd;
    }

    public int getCompanyUserScore() {
        return companyUserScore;
    }

    public void setCompanyUserScore(int companyUserScore) {
        this.companyUserScore = companyUserScore;
    }

    public int getCompanyUserSex() {
        return companyUserSex;
    }

    public void setCompanyUserSex(int companyUserSex) {
        this.companyUserSex = companyUserSex;
    }
}
