/*
 * Represents one sign record as a serializable bean: a time, two address strings, signLat and
 * signLng kept as strings, an image path, a remark, and a double signError. It also has three int
 * codes, each paired with its own text field. Accessors store and return values unchanged.
 * getSignImgUrl is the one derived value, prefixing ServerUrl.MAIN_URL to signImg each time it is
 * called.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class SignEntity implements Serializable {

    private String signDetailedAddress;
    private String signAddress;
    private String signTime;
    /**
     * signState, planLabelType and signType are ints whose matching *Str fields are stored
     * separately. No setter converts between them, so both sides of each pair must be set together
     * to stay in step.
     */
    private int signState;
    private int signId;
    /**
     * signLng and signLat are strings, so any numeric use needs parsing by the caller, and a blank
     * or malformed value will fail at that point rather than here.
     */
    private String signLng;
    private String companyUserCode;
    private int planLabelType;
    private String signRemark;
    /**
     * signError is a double that reads 0.0 until set, so an unset value looks the same as a real
     * zero.
     */
    private double signError;
    private int signType;
    private String signLat;
    private String signImg;
    private String signStateStr;
    private String planLabelTypeStr;
    private String signTypeStr;

    public String getSignDetailedAddress() {
        return signDetailedAddress;
    }

    public void setSignDetailedAddress(String signDetailedAddress) {
        this.signDetailedAddress = signDetailedAddress;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public int getSignState() {
        return signState;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public String getSignLng() {
        return signLng;
    }

    public void setSignLng(String signLng) {
        this.signLng = signLng;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public int getPlanLabelType() {
        return planLabelType;
    }

    public void setPlanLabelType(int planLabelType) {
        this.planLabelType = planLabelType;
    }

    public String getSignRemark() {
        return signRemark;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    public double getSignError() {
        return signError;
    }

    public void setSignError(double signError) {
        this.signError = signError;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getSignLat() {
        return signLat;
    }

    public void setSignLat(String signLat) {
        this.signLat = signLat;
    }

    public String getSignImg() {
        return signImg;
    }

    /**
     * Concatenates MAIN_URL and signImg when called, without adding a separator. A null signImg
     * gives a string ending in "null", not null.
     */
    public String getSignImgUrl() {
        return ServerUrl.MAIN_URL + signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getSignStateStr() {
        return signStateStr;
    }

    public void setSignStateStr(String signStateStr) {
        this.signStateStr = signStateStr;
    }

    public String getPlanLabelTypeStr() {
        return planLabelTypeStr;
    }

    public void setPlanLabelTypeStr(String planLabelTypeStr) {
        this.planLabelTypeStr = planLabelTypeStr;
    }

    public String getSignTypeStr() {
        return signTypeStr;
    }

    public void setSignTypeStr(String signTypeStr) {
        this.signTypeStr = signTypeStr;
    }
}
