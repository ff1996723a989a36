/*
 * Holds one customer record as a serializable bean of private fields with matching getters and
 * setters, covering contact details, address, house layout, budget, job, and nested lists of
 * family members, houses, follow-ups and user records. Most getters return the field as stored.
 * Several replace null or empty values with a fixed default ("", "0" or 0), so display code can
 * use the result without null checks. A few getters derive text instead: level labels gain a "级"
 * suffix, the name yields an index letter, and the image path is joined to ServerUrl.MAIN_URL.
 * Numeric codes and their text labels sit side by side in separate fields, and nothing here keeps
 * them consistent.
 */
package com.garsabex.decoration_company.entity;

import com.croshe.android.base.utils.SelfStrUtils;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 业主.
 */
public class CustomerEntity implements Serializable {

    /**
     * The user-prefixed fields (userCode, userPhone, userName, sex, userLevel) are stored
     * separately from the customer-prefixed ones (customerCode, customerPhone, customerName,
     * customerSex, customerLevel), and no accessor copies or falls back from one set to the other.
     */
    private String userCode;//userCode
    private String salesmanName;//销售员
    private int pool;//是否存入公海池 1:是 0:否
    private int isClick;//是否点击业主 1:有人点击 0:无
    private String userPhone;//userPhone
    private String unit;//unit 单元
    private String area;//area
    private String customerName;//customerName
    /**
     * This is a nullable Double that getBudgetFee returns unchanged, so callers can receive null,
     * whereas CustomerHouseEntity.getBudgetFee substitutes 0.
     */
    private Double budgetFee;//预算
    private int sex;//sex

    private int customerId;

    //省市区
    private String province;

    private String city;

    /**
     * The field is boxed, so a stored null differs from a stored 0, but getCustomerLevel hides
     * that difference by returning 0 for null.
     */
    private Integer customerLevel;

    //手机
    private String customerPhone;

    private String customerCode;
    // 1:男 2：女
    private int customerSex;

    //业主创建时间
    private String createTime;

    //风格
    private String decorationStyle;

    /**
     * decorationStyleStr, customerLevelStr, customerSexStr, demandTypeStr, customerStateStr,
     * isMarriedStr and isMarryStr each hold a text label beside a code field. Setting one never
     * updates its partner, so a caller changing a code has to set the label as well to keep the
     * two matching.
     */
    private String decorationStyleStr;

    //装修地址

    private String address;

    //头像
    private String customerImg;

    private String customerLevelStr;

    private String customerSexStr;

    //需求类型:1:新房2:旧房3:设计

    private int demandType;

    private String demandTypeStr;

    private String  companyCode;

    //职业
    private String  customerJob;

    //单位
    private String workUnits;

    //薪资
    private String customerSalary;

    //客户状态
    private int  customerState;

    private String customerStateStr;

    //是否结婚.

    private int  isMarried;

    private String isMarriedStr;

    //1:未存入，2:已存入'
    private int  isMarry;

    private String isMarryStr;

    private String companyUserCode;

    //房子 属性
    private String building;//"building": "",栋楼
    private String houseType;//"houseType": "",户型
    private String room;//"room": "",室
    private String hall;//: "hall", 客厅
    private String toilet;//: "toilet" ,卫生间
    private String kitchen;//: "kitchen",厨房
    private String basement;//: "basement",地下室
    private String storageRoom;//storageRoom,储藏室
    private Double houseArea;//"houseArea": 0,//房屋面积
    /**
     * houseImgs is typed Object and getHouseImgs returns it raw, unlike CustomerHouseEntity, which
     * parses its field of the same name as a JSON array of FileEntity.
     */
    private Object houseImgs;//"houseImgs": "",//图纸
    private String roomNumber;// "roomNumber": "",//房间号

    private String designCode;//designCode

    private String userJob;//工作

    private String userJobAddress;//地址
    /**
     * houseTypeStr and houseTypeStrs, declared further down, are separate fields, and only
     * getHouseTypeStrs swaps null or empty for "".
     */
    private String houseTypeStr;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public int getPool() {
        return pool;
    }

    public void setPool(int pool) {
        this.pool = pool;
    }

    public int getIsMarry() {
        return isMarry;
    }

    public void setIsMarry(int isMarry) {
        this.isMarry = isMarry;
    }

    /**
     * Returns "" for both null and empty, so the result is never null; for example a null field
     * gives "".
     */
    public String getHouseTypeStrs() {
        return StringUtils.isNotEmpty(houseTypeStrs) ? houseTypeStrs : "";
    }

    public void setHouseTypeStrs(String houseTypeStrs) {
        this.houseTypeStrs = houseTypeStrs;
    }

    /**
     * This field, like sexStr, userLevel, userLevelStr and userName, is declared after its
     * accessors, which has no effect because none of these fields has an initializer.
     */
    private String houseTypeStrs;

    public String getUserJobAddress() {
        return userJobAddress;
    }

    public void setUserJobAddress(String userJobAddress) {
        this.userJobAddress = userJobAddress;
    }

    public String getUserJob() {
        return userJob;
    }

    public void setUserJob(String userJob) {
        this.userJob = userJob;
    }

    public Object getHouseImgs() {
        return houseImgs;
    }

    public void setHouseImgs(Object houseImgs) {
        this.houseImgs = houseImgs;
    }

    public Double getBudgetFee() {
        return budgetFee;
    }

    public void setBudgetFee(Double budgetFee) {
        this.budgetFee = budgetFee;
    }

    public String getKitchen() {
        return kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    public String getStorageRoom() {
        return storageRoom;
    }

    public void setStorageRoom(String storageRoom) {
        this.storageRoom = storageRoom;
    }

    public String getBasement() {
        return basement;
    }

    public void setBasement(String basement) {
        this.basement = basement;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }



    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }


    /**
     * Falls back to the string "0" rather than "" when the style is null or empty, so
     * Integer.parseInt on the result yields 0 instead of throwing.
     */
    public String getDecorationStyle() {


        return StringUtils.isNotEmpty(decorationStyle) ? decorationStyle : "0";
    }

    public void setDecorationStyle(String decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public String getDecorationStyleStr() {
        return decorationStyleStr;
    }

    public void setDecorationStyleStr(String decorationStyleStr) {
        this.decorationStyleStr = decorationStyleStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }




    public String getIsMarryStr() {
        return isMarryStr;
    }

    public void setIsMarryStr(String isMarryStr) {
        this.isMarryStr = isMarryStr;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    private String sexStr;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getDesignCode() {
        return designCode;
    }

    public void setDesignCode(String designCode) {
        this.designCode = designCode;
        }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Appends "级" only when a label is present: a userLevelStr of "3" gives "3级", while null or ""
     * gives "" with no suffix.
     */
    public String getUserLevelStr() {
        return StringUtils.isNotEmpty(userLevelStr) ? userLevelStr + "级" : "";
    }

    public void setUserLevelStr(String userLevelStr) {
        this.userLevelStr = userLevelStr;
    }

    private int userLevel;
    private String userLevelStr;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userName;

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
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

    /**
     * Null becomes 0.0, so the boxed return is never null; a stored 120.5 is returned as is.
     */
    public Double getHouseArea() {
        return houseArea != null ? houseArea : 0;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    /**
     * Returns the stored list reference itself, or null if it was never set.
     */
    public List<FollowupUserRecordsEntity> getUserRecords() {
        return userRecords;
    }

    public void setUserRecords(List<FollowupUserRecordsEntity> userRecords) {
        this.userRecords = userRecords;
    }

    private List<FollowupUserRecordsEntity> userRecords;

    public CustomerTypeEntity getCustomerType() {
        return customerType;
    }

    public void setCustomerType(CustomerTypeEntity customerType) {
        this.customerType = customerType;
    }

    private CustomerTypeEntity customerType;

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    private UserEntity userInfo;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    private String note;

    /**
     * Returns "" in place of null or empty, so the result can be shown or compared directly.
     */
    public String getCustomerImg() {

        return StringUtils.isNotEmpty(customerImg) ? customerImg : "";
    }

    /**
     * Concatenates ServerUrl.MAIN_URL directly with the stored field, not with the "" fallback of
     * getCustomerImg, and adds no separator; a path "a.jpg" gives MAIN_URL immediately followed by
     * "a.jpg".
     */
    public String getCustomerImgUrl() {
        return ServerUrl.MAIN_URL + customerImg;
    }

    public void setCustomerImg(String customerImg) {
        this.customerImg = customerImg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(int customerSex) {
        this.customerSex = customerSex;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    private String villageName;

    /**
     * A null or empty name becomes "", matching the other text getters that have fallbacks.
     */
    public String getCustomerName() {

        return StringUtils.isNotEmpty(customerName) ? customerName : "";
    }

    /**
     * Produces a single index character for the customer name, taken from the text that
     * SelfStrUtils.convertToFirstPinyin returns.
     */
    public String getCustomerNameFirstLetter() {

        // A null or empty name short-circuits to "#" before any conversion runs.
        if (StringUtils.isEmpty(customerName))
            return "#";

        // Keeps only the first character of the converted text and uppercases it, so converted
        // text beginning with "z" gives "Z".
        String first = SelfStrUtils.convertToFirstPinyin(customerName).substring(0, 1).toUpperCase();
        // matches tests the whole one-character string against an ASCII letter A–Z, so anything
        // else, such as a digit or punctuation, yields "#".
        if (first.matches("[A-Z]"))
            return first;
        else
            return "#";
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * The conditional unboxes to int, so a null level is returned as 0 and a stored 2 as 2.
     */
    public Integer getCustomerLevel() {
        return customerLevel != null ? customerLevel : 0;
    }

    public void setCustomerLevel(Integer customerLevel) {
        this.customerLevel = customerLevel;
    }

    /**
     * A null or empty phone becomes "".
     */
    public String getCustomerPhone() {
        return StringUtils.isNotEmpty(customerPhone) ? customerPhone : "";
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * Follows the same suffix rule as getUserLevelStr: "A" becomes "A级", and null or "" stays ""
     * with no suffix.
     */
    public String getCustomerLevelStr() {
        return StringUtils.isNotEmpty(customerLevelStr) ? customerLevelStr + "级" : "";
    }

    public void setCustomerLevelStr(String customerLevelStr) {
        this.customerLevelStr = customerLevelStr;
    }

    public String getCustomerSexStr() {
        return customerSexStr;
    }

    public void setCustomerSexStr(String customerSexStr) {
        this.customerSexStr = customerSexStr;
    }

    public int getCustomerState() {
        return customerState;
    }

    public void setCustomerState(int customerState) {
        this.customerState = customerState;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public int getIsMarried() {
        return isMarried;
    }

    public void setIsMarried(int isMarried) {
        this.isMarried = isMarried;
    }



    public String getCustomerSalary() {
        return customerSalary;
    }

    public void setCustomerSalary(String customerSalary) {
        this.customerSalary = customerSalary;
    }

    public String getCustomerJob() {
        return customerJob;
    }

    public void setCustomerJob(String customerJob) {
        this.customerJob = customerJob;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCustomerStateStr() {
        return customerStateStr;
    }

    public void setCustomerStateStr(String customerStateStr) {
        this.customerStateStr = customerStateStr;
    }

    public String getWorkUnits() {
        return workUnits;
    }

    public void setWorkUnits(String workUnits) {
        this.workUnits = workUnits;
    }

    public String getIsMarriedStr() {
        return isMarriedStr;
    }

    public void setIsMarriedStr(String isMarriedStr) {
        this.isMarriedStr = isMarriedStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDemandTypeStr() {
        return demandTypeStr;
    }

    public void setDemandTypeStr(String demandTypeStr) {
        this.demandTypeStr = demandTypeStr;
    }

    /**
     * Like the other list getters, this returns the stored list itself rather than a copy, so
     * changes made through the returned list show up in this object, and it returns null when
     * nothing was set.
     */
    public List<CustomerFamilyEntity> getCustomerFamily() {
        return customerFamily;
    }

    public void setCustomerFamily(List<CustomerFamilyEntity> customerFamily) {
        this.customerFamily = customerFamily;
    }

    public List<CustomerHouseEntity> getCustomerHouse() {
        return customerHouse;
    }

    public void setCustomerHouse(List<CustomerHouseEntity> customerHouse) {
        this.customerHouse = customerHouse;
    }

    public List<FollowupEntity> getFollowUp() {
        return followUp;
    }

    public void setFollowUp(List<FollowupEntity> followUp) {
        this.followUp = followUp;
    }

    /**
     * customerFamily, customerHouse and followUp are filled only through their setters; nothing in
     * this class creates or sizes them.
     */
    private List<CustomerFamilyEntity> customerFamily;

    private List<CustomerHouseEntity>  customerHouse;

    private List<FollowupEntity>  followUp;


}
