/*
 * Describes one bill entry: a type name, content text, an image path, an amount, and a date-time
 * already formatted as a string, so no date parsing happens here.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

public class UserDayBillBean {
    private String typeCodeName;
    private String billContent;
    private String billImg;
    private double billMoney;
    private String formatBillDateTime;

    public String getTypeCodeName() {
        return typeCodeName;
    }

    public void setTypeCodeName(String typeCodeName) {
        this.typeCodeName = typeCodeName;
    }

    public String getBillContent() {
        return billContent;
    }

    public void setBillContent(String billContent) {
        this.billContent = billContent;
    }

    /**
     * The image is read only in expanded form: the server base with billImg appended unchanged, or
     * followed by null when no image is set.
     */
    public String getBillImgUrl() {
        return ServerUrl.MAIN_URL + billImg;
    }

    public void setBillImg(String billImg) {
        this.billImg = billImg;
    }

    public double getBillMoney() {
        return billMoney;
    }

    public void setBillMoney(double billMoney) {
        this.billMoney = billMoney;
    }

    public String getFormatBillDateTime() {
        return formatBillDateTime;
    }

    public void setFormatBillDateTime(String formatBillDateTime) {
        this.formatBillDateTime = formatBillDateTime;
    }
}
