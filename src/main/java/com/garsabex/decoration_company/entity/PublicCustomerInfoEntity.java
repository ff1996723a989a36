/*
 * Holds a customer profile plus two derived values. getCustomerImgUrl joins ServerUrl.MAIN_URL to
 * the stored avatar path. getCustomerNameFirstLetter reduces the name to one uppercase letter A–Z,
 * or "#". Coded fields such as sex and level are ints, and their *Str partners carry text that is
 * set separately. No code here keeps each pair in sync, so both must be filled from the same
 * source.
 */
package com.garsabex.decoration_company.entity;

import com.croshe.android.base.utils.SelfStrUtils;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class PublicCustomerInfoEntity implements Serializable {
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    private int customerState;// 客户状态

    public int getCustomerState() {
        return customerState;
    }

    public void setCustomerState(int customerState) {
        this.customerState = customerState;
    }

    private String customerImg;// 客户头像

    public String getCustomerImg() {
        return customerImg;
    }

    /**
     * No null check: a null customerImg gives MAIN_URL followed by "null". Storing a path that
     * already has the prefix would repeat it.
     */
    public String getCustomerImgUrl(){
        return ServerUrl.MAIN_URL+customerImg;
    }

    public void setCustomerImg(String customerImg) {
        this.customerImg = customerImg;
    }

    private int customerSex;// 客户性别

    public int getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(int customerSex) {
        this.customerSex = customerSex;
    }

    private String customerCode;// 客户编码

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    private String customerName;// 客户姓名

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Passes the name through SelfStrUtils.getFirstLetter, uppercases the result, and keeps it
     * only if it is exactly one letter A–Z. A result of "z" becomes "Z". A result of "1" or "ab"
     * becomes "#", because "AB" is two characters.
     */
    public String getCustomerNameFirstLetter() {
        String str;
        // A null or empty name skips the helper and goes straight to "#".
        if (StringUtils.isEmpty(customerName)) {
            str = "#";
        } else {
            str = SelfStrUtils.getFirstLetter(customerName).toUpperCase();
            // String.matches has to match the whole string, so only a single letter passes.
            // Anything longer or non-Latin falls back to "#".
            if (!str.matches("[A-Z]")) {
                str = "#";
            }
        }
        return str;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    private String workUnits;// 工作单位

    public String getWorkUnits() {
        return workUnits;
    }

    public void setWorkUnits(String workUnits) {
        this.workUnits = workUnits;
    }

    private int customerLevel;// 客户等级

    public int getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(int customerLevel) {
        this.customerLevel = customerLevel;
    }

    private int demandType;// 个人组团

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    /**
     * Kept as an int, not a boolean, so any numeric code the source sends is kept. It defaults to
     * 0 when absent.
     */
    private int isMarried;// 是否结婚

    public int getIsMarried() {
        return isMarried;
    }

    public void setIsMarried(int isMarried) {
        this.isMarried = isMarried;
    }

    /**
     * Kept as text, so any value is stored as received with no numeric parsing.
     */
    private String customerSalary;// 客户工资

    public String getCustomerSalary() {
        return customerSalary;
    }

    public void setCustomerSalary(String customerSalary) {
        this.customerSalary = customerSalary;
    }

    private String customerPhone;// 客户电话

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    private String companyUserCode;// 用户编码

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    /**
     * Kept as a string exactly as received; nothing here parses or checks the format.
     */
    private String createTime;// 创建时间

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private int customerId;// 客户id

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    private String customerLevelStr;// 等级名称

    public String getCustomerLevelStr() {
        return customerLevelStr;
    }

    public void setCustomerLevelStr(String customerLevelStr) {
        this.customerLevelStr = customerLevelStr;
    }

    private String customerJob;// 客户的职业

    public String getCustomerJob() {
        return customerJob;
    }

    public void setCustomerJob(String customerJob) {
        this.customerJob = customerJob;
    }

    /**
     * Display text that pairs with the int customerSex; changing one does not change the other.
     */
    private String customerSexStr;// 客户性别

    public String getCustomerSexStr() {
        return customerSexStr;
    }

    public void setCustomerSexStr(String customerSexStr) {
        this.customerSexStr = customerSexStr;
    }
    // 小区名称
    private String villageName;
    // 几厅几室
    private String houseType;
    // 面积
    private double houseArea;
    // 厅
    private String hall;
    // 室
    private String room;
    // 省市区
    private String area;
    // 公司编号
    private String companyCode;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
