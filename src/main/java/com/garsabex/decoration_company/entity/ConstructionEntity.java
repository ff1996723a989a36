/*
 * Carries one demand record's house, owner, location, schedule and payment fields, plus a few
 * display helpers. Nearly every member is a field with a direct getter and setter. The exceptions
 * are getPlanConstructDate, which trims the stored value to its part before the first space;
 * getDemandTypeStr, which turns null into ""; and houseDetail, which builds a rooms, halls and
 * area summary with NumberUtils. No state is shared and no call order is required; unset objects
 * read as null and unset numbers as 0.
 */
package com.garsabex.decoration_company.entity;

import com.croshe.android.base.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ConstructionEntity implements Serializable {

    private int demandId; //需求id
    private String demandCode; //需求编号
    private String userCode; //需求用户code
    private String villageName; //小区名称
    private int villageId; //小区/栋ID，小区/栋方式自增
    private String province; //省份
    private String city; //市
    private String area; //区
    /**
     * Held as a String though its values are numeric codes, so compare with string equality such
     * as "1".equals(category), not with an int.
     */
    private String category; //需求分类(1：普通需求，2：套餐需求)
    private String ownerName; //  业主名称
    private String address; //地址
    private String createDateTime; //创建时间
    private String ownerPhone; //业主电话
    /**
     * Feeds houseDetail, which formats it with the "#.##" pattern.
     */
    private double houseArea; //建筑面积
    private int room; //房数
    private int hall; //厅数
    /**
     * Not part of houseDetail, which shows only rooms, halls and area.
     */
    private int tailet; //卫数
    private List<FileEntity> images;

    private String releaseTimne; //发布时间
    private int userSex; //需求方：1：男；2：女
    private String demandSummary;//需求简介
    /**
     * Also a String code; paymentTypeStr is a separate field that nothing here derives from it.
     */
    private String paymentType; //付款方式 1：一次性；2：分期；3：无
    /**
     * Kept as text; nothing in this class parses it or computes distance from it, so distance and
     * distanceStr must be set on their own.
     */
    private String latitude; //纬度
    private String longitude; //经度
    /**
     * Of the three display strings only this one has its getter turn null into "", so
     * getPaymentTypeStr and getWorkfareStr can still return null.
     */
    private String demandTypeStr;
    private String paymentTypeStr;
    private String workfareStr;

    private String workCode; //需求编号(来自tbl_demand，可能出现只有需求Id，没有工长ID的情况)
    /**
     * Stored as a raw int code; no member maps it to text or checks its range.
     */
    private int workBeginLater; //开工时间(1天内可以开工, 2三天内可以开工, 3一周内可以开工, 4半个月内可以开工, 5一个月内可以开工, 6另行商议, 7装修已动工）
    private String workCompleteDate; //竣工时间
    /**
     * String code like category, so compare it as text.
     */
    private String workfare; //工价(1:面议，2：自定义，3：平米）
    private String workName; //工程名称
    /**
     * Int code, while demandTypeStr holds text set separately; neither is derived from the other
     * here.
     */
    private int demandType; //装修类型 (1:空房装修, 2:旧房翻新, 3:局部翻新, 4: 拎包入住)
    private UserEntity user;
    private int decorationStyle;     //装修风格：1：工业；2：北欧；3：地中海；4：田园；5：美式；6：法式；7：中式；8：日式；9：简约；
    private String workTimeSpace;
    /**
     * 0 is both the documented "none" value and the default of an unset int, so the two can't be
     * told apart.
     */
    private int orderStatus;//订单状态：1：指派；2：抢单；0：无
    private String caseCode; // (string, optional): 案例编号 ,
    private String screenName; // (string, optional): 业主昵称/姓名 ,
    /**
     * Held as a String although described as a number, so parse it before any arithmetic.
     */
    private String contactScore; // (number, optional): 我的跟ta的联系总分 ,
    private int score;// (integer, optional): 设计方的评分 ,
    private int isCaseFocusOn; // (integer): 是否已关注：1：已关注，0：未关注 ,
    /**
     * Read back only through getPlanConstructDate, which shortens it; no member returns the stored
     * value whole when it contains a space.
     */
    private String planConstructDate;
    private double distance;
    private String distanceStr;
    private double budgetFee;

    public String getPlanConstructDate() {
        // Null or "" gives "", so callers always get a non-null string.
        if (StringUtils.isEmpty(planConstructDate)) {
            return "";
        }
        // keep only the date part before the time
        int spaceIndex = planConstructDate.indexOf(" ");
        // Cuts at the first space: a value shaped "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". Text
        // without a space comes back whole, and a value starting with a space gives "" since the
        // index is 0.
        return spaceIndex >= 0 ? planConstructDate.substring(0, spaceIndex) : planConstructDate;
    }

    public void setPlanConstructDate(String planConstructDate) {
        this.planConstructDate = planConstructDate;
    }

    public String getContactScore() {
        return contactScore;
    }

    public void setContactScore(String contactScore) {
        this.contactScore = contactScore;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getTailet() {
        return tailet;
    }

    public void setTailet(int tailet) {
        this.tailet = tailet;
    }

    /**
     * Reads workContent, a field declared at the end of the class; Java allows members to refer to
     * fields declared later.
     */
    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getWorkTimeSpace() {
        return workTimeSpace;
    }

    public void setWorkTimeSpace(String workTimeSpace) {
        this.workTimeSpace = workTimeSpace;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getDemandSummary() {
        return demandSummary;
    }

    public void setDemandSummary(String demandSummary) {
        this.demandSummary = demandSummary;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public String getDemandTypeStr() {
        // Null and "" become ""; any other value passes through unchanged.
        return StringUtils.isNotEmpty(demandTypeStr) ? demandTypeStr : "";
    }

    public void setDemandTypeStr(String demandTypeStr) {
        this.demandTypeStr = demandTypeStr;
    }

    public double getBudgetFee() {
        return budgetFee;
    }

    public void setBudgetFee(double budgetFee) {
        this.budgetFee = budgetFee;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getWorkCode() {
        return workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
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

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getWorkfare() {
        return workfare;
    }

    public void setWorkfare(String workfare) {
        this.workfare = workfare;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getReleaseTimne() {
        return releaseTimne;
    }

    public void setReleaseTimne(String releaseTimne) {
        this.releaseTimne = releaseTimne;
    }

    public String getWorkCompleteDate() {
        return workCompleteDate;
    }

    public void setWorkCompleteDate(String workCompleteDate) {
        this.workCompleteDate = workCompleteDate;
    }

    public int getWorkBeginLater() {
        return workBeginLater;
    }

    public void setWorkBeginLater(int workBeginLater) {
        this.workBeginLater = workBeginLater;
    }

    /**
     * workType is also declared at the end of the class and defaults to 0 until set.
     */
    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(String demandCode) {
        this.demandCode = demandCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    /**
     * Returns the stored list itself, so a caller's edits reach this entity; null until setImages
     * runs.
     */
    public List<FileEntity> getImages() {
        return images;
    }

    public void setImages(List<FileEntity> images) {
        this.images = images;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * Builds rooms, halls and area in one string: room 3 and hall 2 give "3室2厅", followed by five
     * tab characters, then houseArea formatted by NumberUtils.numberFormat with "#.##", then "㎡".
     * Lacking a get prefix, it isn't a JavaBeans property, so bean-based tools that list getters
     * skip it.
     */
    public String houseDetail() {
        return room + "室" + hall + "厅\t\t\t\t\t" + NumberUtils.numberFormat(houseArea, "#.##") + "㎡";
    }

    public int getIsCaseFocusOn() {
        return isCaseFocusOn;
    }

    public void setIsCaseFocusOn(int isCaseFocusOn) {
        this.isCaseFocusOn = isCaseFocusOn;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getWorkfareStr() {
        return workfareStr;
    }

    public void setWorkfareStr(String workfareStr) {
        this.workfareStr = workfareStr;
    }

    public String getPaymentTypeStr() {
        return paymentTypeStr;
    }

    public void setPaymentTypeStr(String paymentTypeStr) {
        this.paymentTypeStr = paymentTypeStr;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }


    /**
     * Declared after the methods that use them; declaration order has no effect on the getters and
     * setters above.
     */
    private String workContent; //工作内容
    private int workType; //工种ID

}
