/*
 * Carries an audit type, as an int plus a separate text form, and a company user's code, name and
 * image value, and builds a full image address on demand.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class CopyEntity implements Serializable {

    /**
     * Set independently of auditTypeStr; nothing here keeps the number and its text in step.
     */
    private int auditType;

    private String auditTypeStr;

    private String companyUserCode;

    private String companyUserName;

    private String companyUserImg;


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

    public String getAuditTypeStr() {
        return auditTypeStr;
    }

    public void setAuditTypeStr(String auditTypeStr) {
        this.auditTypeStr = auditTypeStr;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    /**
     * Joins ServerUrl.MAIN_URL and companyUserImg with no separator or check. A stored img/a.png
     * gives MAIN_URL directly followed by img/a.png, and a null field gives MAIN_URL followed by
     * the text null.
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL + companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }
}
