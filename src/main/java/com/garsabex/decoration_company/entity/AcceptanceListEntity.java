/*
 * Describes one acceptance entry in a list: its own checkId, a second id in fromCheckId, a type
 * name, a site code, and a state held as raw text and as display text. Accessors pass values
 * through untouched.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class AcceptanceListEntity implements Serializable{

    private int checkId;
    private String typeName;
    private int fromCheckId;
    private String checkStateStr;
    /**
     * checkState is a String here, while AcceptanceDetailEntity holds a field of the same name as
     * an int, so values cannot move between the two without conversion.
     */
    private String checkState;
    private String siteCode;

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getFromCheckId() {
        return fromCheckId;
    }

    public void setFromCheckId(int fromCheckId) {
        this.fromCheckId = fromCheckId;
    }

    public String getCheckStateStr() {
        return checkStateStr;
    }

    public void setCheckStateStr(String checkStateStr) {
        this.checkStateStr = checkStateStr;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

}
