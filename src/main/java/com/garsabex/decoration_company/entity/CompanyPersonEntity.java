/*
 * Holds one person's membership in a company as a serializable bean. It carries company, job and
 * user codes, state values, the backManage flag with its role and password strings, and join and
 * quit times kept as strings. Every member is a plain getter, a plain setter or toString, so no
 * value is checked, converted or derived.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class CompanyPersonEntity implements Serializable {

    private String companyName;
    /**
     * Int fields default to 0 until set.
     */
    private int companyUserState;
    private String jobName;
    private String backManagePwd;
    private String backManageRole;
    /**
     * The boolean getter uses the is-prefix form, isBackManage, so the bean property is
     * backManage; it defaults to false until set.
     */
    private boolean backManage;
    private String companyUserCode;
    private String companyUserIntroduce;
    private String companyJobCode;
    private String companyCode;
    private int companyUserRId;
    /**
     * Times are kept as strings in whatever form they were set; nothing here parses or compares
     * them.
     */
    private String intoDateTime;
    private String quitDateTime;
    /**
     * companyState and companyStateStr are set separately; nothing here keeps the text in step
     * with the number.
     */
    private int companyState;
    private String companyStateStr;

    public int getCompanyState() {
        return companyState;
    }

    public void setCompanyState(int companyState) {
        this.companyState = companyState;
    }

    public String getCompanyStateStr() {
        return companyStateStr;
    }

    public void setCompanyStateStr(String companyStateStr) {
        this.companyStateStr = companyStateStr;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isBackManage() {
        return backManage;
    }

    public void setBackManage(boolean backManage) {
        this.backManage = backManage;
    }

    public String getQuitDateTime() {
        return quitDateTime;
    }

    public void setQuitDateTime(String quitDateTime) {
        this.quitDateTime = quitDateTime;
    }

    public String getIntoDateTime() {
        return intoDateTime;
    }

    public void setIntoDateTime(String intoDateTime) {
        this.intoDateTime = intoDateTime;
    }

    public String getCompanyUserIntroduce() {
        return companyUserIntroduce;
    }

    public void setCompanyUserIntroduce(String companyUserIntroduce) {
        this.companyUserIntroduce = companyUserIntroduce;
    }

    public int getCompanyUserState() {
        return companyUserState;
    }

    public void setCompanyUserState(int companyUserState) {
        this.companyUserState = companyUserState;
    }

    public String getBackManagePwd() {
        return backManagePwd;
    }

    public void setBackManagePwd(String backManagePwd) {
        this.backManagePwd = backManagePwd;
    }

    public String getBackManageRole() {
        return backManageRole;
    }

    public void setBackManageRole(String backManageRole) {
        this.backManageRole = backManageRole;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getCompanyUserRId() {
        return companyUserRId;
    }

    public void setCompanyUserRId(int companyUserRId) {
        this.companyUserRId = companyUserRId;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCompanyJobCode() {
        return companyJobCode;
    }

    public void setCompanyJobCode(String companyJobCode) {
        this.companyJobCode = companyJobCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    @Override
    public String toString() {
        // Builds its text from the raw field values; companyState and companyStateStr are not part
        // of it.
        return "CompanyPersonEntity{" +
                "backManage=" + backManage +
                ", quitDateTime='" + quitDateTime + '\'' +
                ", intoDateTime='" + intoDateTime + '\'' +
                ", companyUserIntroduce='" + companyUserIntroduce + '\'' +
                ", companyUserState=" + companyUserState +
                ", backManagePwd='" + backManagePwd + '\'' +
                ", backManageRole='" + backManageRole + '\'' +
                ", jobName='" + jobName + '\'' +
                ", companyUserRId=" + companyUserRId +
                ", companyUserCode='" + companyUserCode + '\'' +
                ", companyJobCode='" + companyJobCode + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", companyName='" + companyName + '\'' +
                '}';
    }
}
