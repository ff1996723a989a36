/*
 * Carries one audit record as plain properties with getters and setters and no logic of its own,
 * apart from three getters that turn stored image paths into addresses. Several properties come in
 * numeric and text pairs, such as auditState with auditStateStr and planRType with planRTypeStr.
 * The class stores each half of a pair separately and never derives one from the other, so whoever
 * fills the object must set both.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class AuditEntity implements Serializable {
    private int auditId;
    /**
     * Distinct from auditTime further down, with its own getter and setter. Writing one leaves the
     * other unchanged, so readers must use the same spelling as the writer.
     */
    private String auditTIme;
    private String companyUserName;
    /**
     * Distinct from companyUserImg, and each has its own URL getter. Neither field falls back to
     * the other when it is empty.
     */
    private String companyUseImg;
    private String auditContent;
    /**
     * Stored as a raw int. The readable form lives in auditStateStr and is not computed from this
     * value.
     */
    private int auditState;
    private String auditStateStr;
    private String auditTypeStr;//审核信息type描述
    private String companyUserCode;
    private String companyCode;
    private String auditTime;
    private String companyUserImg;
    private int workAuditId;
    /**
     * Text form of planRType, set on its own; nothing in this class keeps the two in step.
     */
    private String planRTypeStr;
    private String registerTime;//审核时间
    private int singleId;//设计单id
    private int signAuditId;//签到审核id
    private String auditUserCode;//审核人code
    private String jobPlanCode;//工作计划code
    private int planRType;//工作计划type

    public int getSingleId() {
        return singleId;
    }

    public void setSingleId(int singleId) {
        this.singleId = singleId;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getAuditUserCode() {
        return auditUserCode;
    }

    public void setAuditUserCode(String auditUserCode) {
        this.auditUserCode = auditUserCode;
    }

    public int getSignAuditId() {
        return signAuditId;
    }

    public void setSignAuditId(int signAuditId) {
        this.signAuditId = signAuditId;
    }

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

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    public String getAuditStateStr() {
        return auditStateStr;
    }

    public void setAuditStateStr(String auditStateStr) {
        this.auditStateStr = auditStateStr;
    }

    public String getAuditTypeStr() {
        return auditTypeStr;
    }

    public void setAuditTypeStr(String auditTypeStr) {
        this.auditTypeStr = auditTypeStr;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getAuditTIme() {
        return auditTIme;
    }

    public void setAuditTIme(String auditTIme) {
        this.auditTIme = auditTIme;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCompanyUseImg() {
        return companyUseImg;
    }

    /**
     * Concatenates ServerUrl.MAIN_URL with companyUseImg. A null path yields the prefix followed
     * by the text null, not a null result.
     */
    public String getCompanyUseImgUrl() {
        return ServerUrl.MAIN_URL+companyUseImg;
    }

    public void setCompanyUseImg(String companyUseImg) {
        this.companyUseImg = companyUseImg;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getPlanRTypeStr() {
        return planRTypeStr;
    }

    public void setPlanRTypeStr(String planRTypeStr) {
        this.planRTypeStr = planRTypeStr;
    }

    public int getWorkAuditId() {
        return workAuditId;
    }

    public void setWorkAuditId(int workAuditId) {
        this.workAuditId = workAuditId;
    }

    public int getPlanRType() {
        return planRType;
    }

    public void setPlanRType(int planRType) {
        this.planRType = planRType;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    /**
     * Uses the same concatenation as getCompanyUseImgUrl but reads companyUserImg, so it returns a
     * different address whenever only one of the two fields was set.
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL+companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getJobPlanCode() {
        return jobPlanCode;
    }

    public void setJobPlanCode(String jobPlanCode) {
        this.jobPlanCode = jobPlanCode;
    }
}
