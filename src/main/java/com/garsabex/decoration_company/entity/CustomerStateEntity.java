/*
 * Records one step of a customer's progress: a state code with its text label, whether that step
 * is complete, when the state changed, and the customerId and singleId it belongs to. Each field
 * is a plain value with a direct getter and setter, and no method checks or derives anything.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

/**
 * 客户进度.
 */

public class CustomerStateEntity implements Serializable {

    /**
     * The completion flag uses 1 and 2 rather than 1 and 0, so the default 0 matches neither
     * value.
     */
    private int isComplete;//1:完成，2：未完成

    private  int customerId;

    private String completeTime;//状态改变时间

    private String customerStateStr;

    private int customerState;

    private int singleId;

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCustomerStateStr() {
        return customerStateStr;
    }

    public void setCustomerStateStr(String customerStateStr) {
        this.customerStateStr = customerStateStr;
    }

    public int getCustomerState() {
        return customerState;
    }

    public void setCustomerState(int customerState) {
        this.customerState = customerState;
    }

    public int getSingleId() {
        return singleId;
    }

    public void setSingleId(int singleId) {
        this.singleId = singleId;
    }
}
