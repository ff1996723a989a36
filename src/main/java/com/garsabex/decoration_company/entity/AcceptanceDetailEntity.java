/*
 * Holds one acceptance check record as plain mutable state: identifying numbers, the user's name
 * and code, time and address strings, pass and fail counts, a numeric state with its display text,
 * and a list of per-option results. Each getter returns its field and each setter overwrites it,
 * with no validation, defaults or copying. setOptionResult keeps the caller's List by reference,
 * so later changes to that list show through this object. When an instance is serialized, every
 * AcceptanceResultEntity in optionResult is written with it.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class AcceptanceDetailEntity implements Serializable{

    private int checkId;
    private String checkName;
    private int checkNum;
    private String companyUserName;
    private String checkTime;
    private int checkInfoId;
    /**
     * unQualifiedNum and qualifiedNum are independent ints; nothing here ties their sum to
     * checkNum or to the size of optionResult.
     */
    private int unQualifiedNum;
    private int qualifiedNum;
    private String address;
    /**
     * checkStateStr is a separate display string; changing checkState does not update it, so the
     * two setters must both be called to keep them in agreement.
     */
    private String checkStateStr;
    private int checkState;
    private String companyUserCode;
    /**
     * optionResult is null, not an empty list, until setOptionResult is called, so code iterating
     * it has to check for null first.
     */
    private List<AcceptanceResultEntity> optionResult;

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public int getCheckInfoId() {
        return checkInfoId;
    }

    public void setCheckInfoId(int checkInfoId) {
        this.checkInfoId = checkInfoId;
    }

    public int getUnQualifiedNum() {
        return unQualifiedNum;
    }

    public void setUnQualifiedNum(int unQualifiedNum) {
        this.unQualifiedNum = unQualifiedNum;
    }

    public int getQualifiedNum() {
        return qualifiedNum;
    }

    public void setQualifiedNum(int qualifiedNum) {
        this.qualifiedNum = qualifiedNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheckStateStr() {
        return checkStateStr;
    }

    public void setCheckStateStr(String checkStateStr) {
        this.checkStateStr = checkStateStr;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public List<AcceptanceResultEntity> getOptionResult() {
        return optionResult;
    }

    public void setOptionResult(List<AcceptanceResultEntity> optionResult) {
        this.optionResult = optionResult;
    }


}
