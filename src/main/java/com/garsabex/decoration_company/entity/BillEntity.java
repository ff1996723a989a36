/*
 * Holds a single double total and two lists of BillMoneyEntity items, with plain getters and
 * setters. Nothing here sums either list, so the total is never checked against them, and both
 * lists stay null until they are set.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class BillEntity implements Serializable {
    private double monthBillAmount;
    private List<BillMoneyEntity> typeBillAmount;
    private List<BillMoneyEntity> dayBillAmount;

    public double getMonthBillAmount() {
        return monthBillAmount;
    }

    public void setMonthBillAmount(double monthBillAmount) {
        this.monthBillAmount = monthBillAmount;
    }

    public List<BillMoneyEntity> getTypeBillAmount() {
        return typeBillAmount;
    }

    public void setTypeBillAmount(List<BillMoneyEntity> typeBillAmount) {
        this.typeBillAmount = typeBillAmount;
    }

    public List<BillMoneyEntity> getDayBillAmount() {
        return dayBillAmount;
    }

    public void setDayBillAmount(List<BillMoneyEntity> dayBillAmount) {
        this.dayBillAmount = dayBillAmount;
    }
}
