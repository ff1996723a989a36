/*
 * Holds one company staff member's profile as plain fields with getters and setters, and is
 * Serializable for Java serialization. Values are stored as given, and only two getters do more:
 * getCompanyUserImgUrl joins the stored image path onto ServerUrl.MAIN_URL, and getCompanyUserSex
 * turns a missing value into 0. The dept field carries a list of CompanyDepartmentEntity, and
 * isSelect is a boolean flag that has no tie to the other fields.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

public class DepartmentUserEntity implements Serializable {

    /**
     * The user id is a String here while departmentRId and role are ints, and the setters do no
     * conversion between forms.
     */
    private String companyUserId;
    private String companyUserCode;
    private String companyUserName;
    private String companyUserPhone;
    private String workExperience;//工作经验
    private String companyUserScore;
    private String companyUserImg;
    private Integer companyUserSex;
    private String hourlyWage;//小时工资
    private String invitePhone;
    private String loginCompanyCode;
    private String departmentCode;
    private int departmentRId;
    /**
     * role is a primitive int, so it reads 0 until it is set.
     */
    private int role;
    private String jobName;
    /**
     * Exposed through isSelect and setSelect, so bean-style mapping sees the property as "select"
     * rather than "isSelect".
     */
    private boolean isSelect;
    private String companyUserPwd;
    private String companyUserIntroduce, emergencyContact, emergencyUser, workType;
    /**
     * The getter and setter pass the list reference through unchanged, so edits made to the
     * returned list are seen by this object.
     */
    private List<CompanyDepartmentEntity> dept;

    public String getEmergencyUser() {
        return emergencyUser;
    }

    public void setEmergencyUser(String emergencyUser) {
        this.emergencyUser = emergencyUser;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getCompanyUserIntroduce() {
        return companyUserIntroduce;
    }

    public void setCompanyUserIntroduce(String companyUserIntroduce) {
        this.companyUserIntroduce = companyUserIntroduce;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public List<CompanyDepartmentEntity> getDept() {
        return dept;
    }

    public void setDept(List<CompanyDepartmentEntity> dept) {
        this.dept = dept;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getInvitePhone() {
        return invitePhone;
    }

    public void setInvitePhone(String invitePhone) {
        this.invitePhone = invitePhone;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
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

    public int getDepartmentRId() {
        return departmentRId;
    }

    public void setDepartmentRId(int departmentRId) {
        this.departmentRId = departmentRId;
    }

    public String getCompanyUserPwd() {
        return companyUserPwd;
    }

    public void setCompanyUserPwd(String companyUserPwd) {
        this.companyUserPwd = companyUserPwd;
    }

    public String getHourlyWage() {
        return hourlyWage;
    }

    public void setHourlyWage(String hourlyWage) {
        this.hourlyWage = hourlyWage;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCompanyUserScore() {
        return companyUserScore;
    }

    public void setCompanyUserScore(String companyUserScore) {
        this.companyUserScore = companyUserScore;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    /**
     * Uses plain string concatenation, so no separator is added between MAIN_URL and the stored
     * path. A null companyUserImg makes the result end in the text "null".
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL + companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    /**
     * Returns 0 when the field is null, so this getter never yields null even though both the
     * field and the return type are Integer.
     */
    public Integer getCompanyUserSex() {
        return companyUserSex != null ? companyUserSex : 0;
    }

    /**
     * Null is still accepted and stored here, and only the getter maps it to 0.
     */
    public void setCompanyUserSex(Integer companyUserSex) {
        this.companyUserSex = companyUserSex;
    }
}
