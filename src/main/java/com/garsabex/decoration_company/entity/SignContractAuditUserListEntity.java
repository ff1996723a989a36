/*
 * Holds one approval entry: ids, company and user codes, content, state, type, time, and the
 * user's name and image. auditState has a display partner, auditStateStr, and the two are set
 * independently. companyUserImg is returned as stored, without the ServerUrl.MAIN_URL prefix that
 * some other entities add, so callers must build the URL themselves.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class SignContractAuditUserListEntity implements Serializable {
   /**
    * A primitive id that reads 0 when not supplied.
    */
   private int auditId;

    public int getAuditId() {
        return auditId;
    }

    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }

    private String companyCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    private String auditContent;

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    /**
     * Text set separately from auditState; changing one does not update the other.
     */
    private String auditStateStr;

    public String getAuditStateStr() {
        return auditStateStr;
    }

    public void setAuditStateStr(String auditStateStr) {
        this.auditStateStr = auditStateStr;
    }

    /**
     * A separate string held apart from companyCode and companyUserCode.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String companyUserCode;

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    /**
     * Kept as a string exactly as received, with no parsing.
     */
    private String auditTime;

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    private String companyUserImg;

    /**
     * Returns the raw stored value; no server prefix is added here.
     */
    public String getCompanyUserImg() {
        return companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    private String companyUserName;

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    // 是否审批通过
    private int auditState;
    // 审批类型
    private int auditType;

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
}
