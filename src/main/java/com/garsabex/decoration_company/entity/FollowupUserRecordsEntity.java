/*
 * Holds one follow-up user record as a Serializable bean: a customer user id, customer code,
 * company code, the company user's code and name, and a creation time. Only getCreateTime reshapes
 * its value, returning the date part.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class FollowupUserRecordsEntity implements Serializable {
    /**
     * Id as an int, reading 0 until it is set.
     */
    private int customerUserId;
    private String companyCode;
    private String companyUserName;
    private String customerCode;
    private String companyUserCode;
    private String createTime;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCreateTime() {
        // Keeps the text before the first space, e.g. "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd".
        // Null or empty gives "", and a non-empty value without a space is returned as is.
        String date = createTime;
        // StringUtils.contains returns false for null, so null skips the cut and reaches the ""
        // fallback below.
        if (StringUtils.contains(date, " ")){
            // indexOf finds the first space, so a value that starts with a space cuts to empty and
            // also returns "".
            date = date.substring(0,date.indexOf(" "));
        }
        return StringUtils.isNotEmpty(date) ? date : "";
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }
}
