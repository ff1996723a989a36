/*
 * Holds one decoration demand record as plain fields with getters and setters, and is Serializable
 * so instances can go through Java serialization. Most getters return the stored value unchanged,
 * so unset String fields come back null and unset int or double fields come back 0. Three getters
 * change what they return: the planned construction date is cut at its first space, the decoration
 * style text falls back to an empty string, and getHouseDetail builds a display line from room,
 * hall and houseArea. Setters store values as given, with no checks or conversion.
 */
package com.garsabex.decoration_company.entity;

import com.croshe.android.base.utils.NumberUtils;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class DecoraRequEntity implements Serializable {

    private String address;
    private String area;
    /**
     * The budget is a raw double, and neither the setter nor the getter rounds it or checks its
     * range.
     */
    private double budgetFee;
    private String category;
    private String city;
    private String createDateTime;
    /**
     * decorationStyle and decorationStyleStr are set separately and neither setter updates the
     * other, so they agree only if the caller sets both.
     */
    private int decorationStyle;
    private String decorationStyleStr;
    private String demandCode;
    private int demandId;
    private String demandSummary;
    /**
     * demandType and demandTypeStr follow the same pattern: two independent fields that nothing
     * here keeps in step.
     */
    private int demandType;
    private String demandTypeStr;
    /**
     * Kept as an unformatted double, and getHouseDetail formats it only for display.
     */
    private double houseArea;
    private String latitude;
    private String longitude;
    private int orderStatus;
    private String ownerName;
    private String ownerPhone;
    /**
     * paymentType is a String, unlike the int type fields, and paymentTypeStr is stored beside it
     * with no link between the two.
     */
    private String paymentType;
    private String paymentTypeStr;
    private String planConstructDate;
    private String province;
    /**
     * Read and written through getReleaseTimne and setReleaseTimne, so bean-style mapping sees the
     * property under this exact spelling.
     */
    private String releaseTimne;
    private String userCode;
    private int userSex;
    private int villageId;
    private String villageName;
    private int workBeginLater;
    private String workCode;
    private String workCompleteDate;
    private String workContent;
    private int workType;
    /**
     * room and hall feed getHouseDetail, while tailet is reachable only through its own getter and
     * setter and does not appear in that text.
     */
    private int room, hall, tailet;
    /**
     * workfare and workfareStr are independent Strings, and setting one leaves the other
     * unchanged.
     */
    private String workName, workTimeSpace, workfare, workfareStr;

    /**
     * Returns "" for null or empty input instead of null. Otherwise it cuts at the first space: a
     * stored "A B" returns "A", a value with no space comes back whole, and a value that starts
     * with a space returns "". Only the returned text is shortened, and the field keeps the full
     * string.
     */
    public String getPlanConstructDate() {
        if (StringUtils.isEmpty(planConstructDate)) {
            return "";
        }
        // keep only the date part when a time part follows
        int spaceIndex = planConstructDate.indexOf(" ");
        return spaceIndex >= 0 ? planConstructDate.substring(0, spaceIndex) : planConstructDate;
    }

    public void setPlanConstructDate(String planConstructDate) {
        this.planConstructDate = planConstructDate;
    }

    /**
     * Null and empty both become "", so callers can show the result without a null check, unlike
     * most other String getters here, which may return null.
     */
    public String getDecorationStyleStr() {
        return StringUtils.isNotEmpty(decorationStyleStr) ? decorationStyleStr : "";
    }

    public void setDecorationStyleStr(String decorationStyleStr) {
        this.decorationStyleStr = decorationStyleStr;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public double getBudgetFee() {
        return budgetFee;
    }

    public void setBudgetFee(double budgetFee) {
        this.budgetFee = budgetFee;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public String getWorkfare() {
        return workfare;
    }

    public void setWorkfare(String workfare) {
        this.workfare = workfare;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getReleaseTimne() {
        return releaseTimne;
    }

    public void setReleaseTimne(String releaseTimne) {
        this.releaseTimne = releaseTimne;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getWorkBeginLater() {
        return workBeginLater;
    }

    public void setWorkBeginLater(int workBeginLater) {
        this.workBeginLater = workBeginLater;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(String demandCode) {
        this.demandCode = demandCode;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getWorkCompleteDate() {
        return workCompleteDate;
    }

    public void setWorkCompleteDate(String workCompleteDate) {
        this.workCompleteDate = workCompleteDate;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getWorkfareStr() {
        return workfareStr;
    }

    public void setWorkfareStr(String workfareStr) {
        this.workfareStr = workfareStr;
    }

    public String getWorkTimeSpace() {
        return workTimeSpace;
    }

    public void setWorkTimeSpace(String workTimeSpace) {
        this.workTimeSpace = workTimeSpace;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaymentTypeStr() {
        return paymentTypeStr;
    }

    public void setPaymentTypeStr(String paymentTypeStr) {
        this.paymentTypeStr = paymentTypeStr;
    }

    public String getDemandSummary() {
        return demandSummary;
    }

    public void setDemandSummary(String demandSummary) {
        this.demandSummary = demandSummary;
    }

    public String getWorkCode() {
        return workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(int decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public String getDemandTypeStr() {
        return demandTypeStr;
    }

    public void setDemandTypeStr(String demandTypeStr) {
        this.demandTypeStr = demandTypeStr;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    /**
     * Joins room, then 室, then hall, then 厅 and two spaces, then houseArea passed to
     * NumberUtils.numberFormat with the pattern "#.##", then ㎡. With room 3 and hall 2 the text
     * begins "3室2厅  ". Unset counts show as 0 because they are primitive ints.
     */
    public String getHouseDetail() {
        return room + "室" + hall + "厅  " + NumberUtils.numberFormat(houseArea, "#.##") + "㎡";
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getTailet() {
        return tailet;
    }

    public void setTailet(int tailet) {
        this.tailet = tailet;
    }
}
