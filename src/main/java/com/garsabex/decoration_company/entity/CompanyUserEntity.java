/*
 * Holds one construction-side user record as private fields with getter and setter pairs, and
 * implements Serializable so whole instances can go through Java serialization. Most accessors
 * pass values straight through, but three do more: two URL getters prepend ServerUrl.MAIN_URL to a
 * stored image path, and getWorkExperience turns null or empty text into an empty string. No state
 * is shared apart from that constant and no call order is needed, so any setter may run at any
 * time. Unset object fields stay null and unset int fields stay 0.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompanyUserEntity implements Serializable {

    /**
     * Like the other int fields it defaults to 0 until set, so 0 can't be told apart from an id
     * that was never assigned.
     */
    private int companyUserId; // (integer, optional): 施工方用户ID，用户方式自增,
    private String companyCode; // (string, optional): 公司编号,
    private String companyName; // (string, optional, 公司名称): 公司名称 ,
    private String companyUserPhone; // (string, optional): 电话号码 ,
    private String workExperience; // (string, optional): 工作经历 ,
    /**
     * Stored as a raw int; nothing here checks it against 1 or 2, so callers compare the codes
     * themselves and any other value passes through unchanged.
     */
    private int companyUserType; // (integer, optional): 施工方用户类型，1：管理员（公司），2：普通用户 ,
    private String companyUserCode; // (string, optional): 施工方用户编号 ,
    private String companyUserPwd; // (string, optional): 施工方用户密码 ,
    private int companyUserState; // (integer, optional): 施工方用户状态 ,
    private String companyUserName; // (string, optional): 施工方用户姓名 ,
    private String jobName; // (string, optional): 工种名称 ,
    private int companyUserSex; // (integer, optional): 施工方用户性别, 1：男；2：女 ,
    /**
     * Separate from companyUserImg below: each has its own getter, setter and URL getter, and
     * setting one leaves the other untouched.
     */
    private String companyUseImg; // (string, optional): 施工方用户头像 ,
    private String companyUserField; // (string, optional): 设计领域 ,
    private String companyUserConcept; // (string, optional): 设计理念 ,
    private String companyUserIntroduce; // (string, optional): 个人介绍 ,
    /**
     * Java serialization of an instance also writes this list, so a non-null list and its
     * FileEntity elements must be serializable for writeObject to succeed.
     */
    private List<FileEntity> userAwardImgs;
    private String companyJobCode;
    private String companyUserImg;

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    /**
     * Joins by plain string concatenation with no separator added, so MAIN_URL or the stored path
     * must supply the slash. A null path yields MAIN_URL followed by the text "null", so check
     * getCompanyUserImg first when the image may be absent.
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL + companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyUserPhone() {
        return companyUserPhone;
    }

    public void setCompanyUserPhone(String companyUserPhone) {
        this.companyUserPhone = companyUserPhone;
    }

    public String getWorkExperience() {
        // Null and "" both come back as "", so views can show it without a null check; other text,
        // including whitespace only, is returned as is.
        return StringUtils.isNotEmpty(workExperience) ? workExperience : "";
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public int getCompanyUserType() {
        return companyUserType;
    }

    public void setCompanyUserType(int companyUserType) {
        this.companyUserType = companyUserType;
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

    public int getCompanyUserState() {
        return companyUserState;
    }

    public void setCompanyUserState(int companyUserState) {
        this.companyUserState = companyUserState;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getCompanyUserSex() {
        return companyUserSex;
    }

    public void setCompanyUserSex(int companyUserSex) {
        this.companyUserSex = companyUserSex;
    }

    public String getCompanyUseImg() {
        return companyUseImg;
    }
    /**
     * Same concatenation as getCompanyUserImgUrl but on companyUseImg, with the same "null" suffix
     * when that path is unset.
     */
    public String getCompanyUseImgUrl() {
        return ServerUrl.MAIN_URL + companyUseImg;
    }

    public void setCompanyUseImg(String companyUseImg) {
        this.companyUseImg = companyUseImg;
    }

    public String getCompanyUserField() {
        return companyUserField;
    }

    public void setCompanyUserField(String companyUserField) {
        this.companyUserField = companyUserField;
    }

    public String getCompanyUserConcept() {
        return companyUserConcept;
    }

    public void setCompanyUserConcept(String companyUserConcept) {
        this.companyUserConcept = companyUserConcept;
    }

    public String getCompanyUserIntroduce() {
        return companyUserIntroduce;
    }

    public void setCompanyUserIntroduce(String companyUserIntroduce) {
        this.companyUserIntroduce = companyUserIntroduce;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this entity too; null
     * until setUserAwardImgs runs.
     */
    public List<FileEntity> getUserAwardImgs() {
        return userAwardImgs;
    }

    public void setUserAwardImgs(List<FileEntity> userAwardImgs) {
        this.userAwardImgs = userAwardImgs;
    }

    public String getCompanyJobCode() {
        return companyJobCode;
    }

    public void setCompanyJobCode(String companyJobCode) {
        this.companyJobCode = companyJobCode;
    }
}
