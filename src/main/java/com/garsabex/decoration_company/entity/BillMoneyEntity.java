/*
 * Holds one amount with its date text, week, type code and name, plus a list of UserDayBillBean
 * entries. Every accessor is plain except getFormatDateTime, which trims the stored date text.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BillMoneyEntity implements Serializable {
    private String week;
    private double money;
    private String dateTime;
    private String typeCode;
    private String typeCodeName;
    private List<UserDayBillBean> userDayBill;

    public String getTypeCodeName() {
        return typeCodeName;
    }

    public void setTypeCodeName(String typeCodeName) {
        this.typeCodeName = typeCodeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Keeps only the text after the last hyphen and writes it back into dateTime, so later
     * getDateTime calls see the trimmed value. For x-y-15 it returns 15. A second call returns the
     * same text, because lastIndexOf gives -1 and the substring then starts at 0. Null or empty
     * values are returned unchanged.
     */
    public String getFormatDateTime() {
        if(StringUtils.isNotEmpty(dateTime)){
            dateTime = dateTime.substring(dateTime.lastIndexOf("-")+1,dateTime.length());
        }
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public List<UserDayBillBean> getUserDayBill() {
        return userDayBill;
    }

    public void setUserDayBill(List<UserDayBillBean> userDayBill) {
        this.userDayBill = userDayBill;
    }
}
