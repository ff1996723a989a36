/*
 * Holds one evaluation as a Serializable bean of getters and setters: its id, code, time, content,
 * name, target and plan codes, company and company-user codes, and a score with its display text.
 * Only the score getter changes what is stored.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class EvaluateEntity implements Serializable {
    private int evaluationId;
    private String evaluationTime;
    private String companyUserCode;//业务员编码
    private String evaluationContent;
    private String targetCode;
    private String evaluationName;
    /**
     * Stored exactly as set; getEvaluationScore reports it one higher.
     */
    private int evaluationScore;
    private String evaluationScoreStr;
    private String evaluationCode;
    private String planCode;
    private String companyCode;
    public int getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getEvaluationScoreStr() {
        return evaluationScoreStr;
    }

    public void setEvaluationScoreStr(String evaluationScoreStr) {
        this.evaluationScoreStr = evaluationScoreStr;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public int getEvaluationScore() {
        // Adds one to the stored value, e.g. a stored 0 reads as 1 and a stored 4 as 5. Passing
        // this result back to setEvaluationScore raises the stored score by one on each round
        // trip, so copy the field with care. evaluationScoreStr is separate and is not shifted.
        return evaluationScore + 1;
    }

    public void setEvaluationScore(int evaluationScore) {
        this.evaluationScore = evaluationScore;
    }

    public String getEvaluationName() {
        return evaluationName;
    }

    public void setEvaluationName(String evaluationName) {
        this.evaluationName = evaluationName;
    }

    public String getEvaluationCode() {
        return evaluationCode;
    }

    public void setEvaluationCode(String evaluationCode) {
        this.evaluationCode = evaluationCode;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }
}
