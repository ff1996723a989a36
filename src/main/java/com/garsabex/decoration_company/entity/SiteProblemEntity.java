package com.garsabex.decoration_company.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * Flat record of one inspection problem. Unset int ids read 0 and unset strings read null, except
 * problemName, whose getter supplies a default.
 */
public class SiteProblemEntity implements Serializable{


    private int inspectId;
    /**
     * problemType and problemState are stored beside their label strings. Nothing here keeps a
     * code and its label in step.
     */
    private int problemType;
    private int problemState;
    private int problemId;
    private String problemTypeStr;
    private String problemStateStr;
    private String problemName;//问题名称

    private String inspectTime;
    private String workName;//施工人员
    /**
     * userName and userPhone belong to the owner. companyUserName is a separate field with no link
     * to them in this class.
     */
    private String userName;//业主
    private String userPhone;//业主电话
    private String siteCode;
    private String address;

    private String companyCode;
    private String companyUserName;
    private String community;

    public int getInspectId() {
        return inspectId;
    }

    public void setInspectId(int inspectId) {
        this.inspectId = inspectId;
    }

    public int getProblemType() {
        return problemType;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    public String getProblemTypeStr() {
        return problemTypeStr;
    }

    public void setProblemTypeStr(String problemTypeStr) {
        this.problemTypeStr = problemTypeStr;
    }

    public int getProblemState() {
        return problemState;
    }

    public void setProblemState(int problemState) {
        this.problemState = problemState;
    }

    public int getProblemId() {
        return problemId;
    }

    public void setProblemId(int problemId) {
        this.problemId = problemId;
    }

    public String getProblemStateStr() {
        return problemStateStr;
    }

    public void setProblemStateStr(String problemStateStr) {
        this.problemStateStr = problemStateStr;
    }

    /**
     * The only getter here that never returns null: a null or empty name comes back as "".
     */
    public String getProblemName() {
        return StringUtils.isNotEmpty(problemName) ? problemName : "";
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getInspectTime() {
        return inspectTime;
    }

    public void setInspectTime(String inspectTime) {
        this.inspectTime = inspectTime;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
