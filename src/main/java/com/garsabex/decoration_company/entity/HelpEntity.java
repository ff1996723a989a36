/*
 * Carries a company user's profile: phone, avatar, code, name, emergency contact, introduction,
 * sex code, departments and job name. Two getters normalize missing values: the sex code becomes 0
 * and the job name becomes an empty string. One getter builds an absolute avatar URL from the
 * stored path, and the rest store and return fields as given.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HelpEntity implements Serializable {

    private String companyUserPhone;
    private String companyUserImg;
    private String companyUserCode;
    private String companyUserName;
    private String emergencyUser;
    private String emergencyContact;
    private String companyUserIntroduce;
    /**
     * Boxed so that an absent value can be held as null; getCompanyUserSex maps that null to 0.
     */
    private Integer companyUserSex;
    private List<CompanyDepartmentEntity> dept;

    private String jobName;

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

    public Integer getCompanyUserSex() {
        // Returns 0 when no sex code was set, so callers can unbox without a null check. A stored
        // 0 and a missing value therefore look the same from outside.
        return companyUserSex != null?companyUserSex:0;
    }

    public void setCompanyUserSex(Integer companyUserSex) {
        this.companyUserSex = companyUserSex;
    }

    public List<CompanyDepartmentEntity> getDept() {
        return dept;
    }

    public void setDept(List<CompanyDepartmentEntity> dept) {
        this.dept = dept;
    }

    public String getJobName() {
        // Null and empty job names both come back as "", never as null.
        return StringUtils.isNotEmpty(jobName) ?jobName:"";
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCompanyUserPhone() {
        return companyUserPhone;
    }

    public void setCompanyUserPhone(String companyUserPhone) {
        this.companyUserPhone = companyUserPhone;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    public String getCompanyUserImgUrl() {
        // Prefixes ServerUrl.MAIN_URL directly to the stored avatar path with no separator. A null
        // path becomes the text "null" after the prefix.
        return ServerUrl.MAIN_URL+companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getEmergencyUser() {
        return emergencyUser;
    }

    public void setEmergencyUser(String emergencyUser) {
        this.emergencyUser = emergencyUser;
    }
}
