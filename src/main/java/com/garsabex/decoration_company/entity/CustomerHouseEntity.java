/*
 * Holds one house belonging to a customer, keyed by houseId and linked back by customerCode, with
 * location, floor, layout, budget and floor-plan fields. Plain getters and setters carry most
 * values. A few getters supply defaults for null or empty input: "" for building and unit, "-1"
 * for houseType, and 0 for budget and style. Floor plans are stored in houseImgs as an untyped
 * value, and getHouseImgs parses it on each call into a fresh list of FileEntity, so the raw form
 * is kept and the typed form is rebuilt whenever it is read.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 业主房子.
 */
public class CustomerHouseEntity implements Serializable {


    private int houseId;

    private String customerCode;

    //城市
    private String city;

    //省份
    private String province;

    private String villageName;

    private int bookRoom;

    private  String building;

    //户型；"houseType": 699
    private String houseType;

    private String houseTypeStr;

    //单元
    private String unit;

    //栋门
    private  String doorModel;

    //当前楼层
    private int currentFloor;

    //总楼层
    private int totalFloor;

    //创建时间
    private String createTime;

    private Integer decorationStyle;

    private String decorationStyleStr;

    //户型 房间数
    private String room;

    private String hall;

    private String toilet;

    private String kitchen;

    private String basement;

    private String storageRoom;

    private  String area;

    //预算
    private Double budgetFee;

    private  String address;

    private double houseArea;

    private String roomNumber;

    //户型图
    private Object houseImgs;

    /**
     * FileJson starts with an uppercase letter, so setFileJson assigns it without this; the
     * parameter name differs in case, so there is no shadowing.
     */
    private String FileJson;

    public String getFileJson() {
        return FileJson;
    }

    public void setFileJson(String fileJson) {
        FileJson = fileJson;
    }

    public File[] getFiles() {
        return files;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    /**
     * files holds File objects alongside FileJson, and nothing in this class fills one from the
     * other.
     */
    private File[] files;

    public String getBasement() {
        return basement;
    }

    public void setBasement(String basement) {
        this.basement = basement;
    }

    public String getStorageRoom() {
        return storageRoom;
    }

    public void setStorageRoom(String storageRoom) {
        this.storageRoom = storageRoom;
    }

    public String getKitchen() {
        return kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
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

    /**
     * Rebuilds the list on every call from houseImgs.toString(), which fastjson parses as a JSON
     * array of FileEntity; text holding two array elements gives a list of two entries. A null
     * field, or text that fails to parse, leaves the list empty, with the exception printed and
     * not rethrown. Callers therefore always get a non-null list, and changing it does not affect
     * the stored value.
     */
    public List<FileEntity> getHouseImgs() {
        List<FileEntity> fileEntityList = new ArrayList<>();

        if (houseImgs != null){
            try {
                // Because the field goes through toString(), it can hold a String of JSON or any
                // object whose toString() yields JSON array text.
                fileEntityList.addAll(JSON.parseArray(houseImgs.toString(), FileEntity.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return fileEntityList;
    }

    public void setHouseImgs(Object houseImgs) {
        this.houseImgs = houseImgs;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    /**
     * A null or empty building becomes "".
     */
    public String getBuilding() { return StringUtils.isNotEmpty(building)?building:""; }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    /**
     * The Double-and-int conditional turns a null budget into 0.0, so the boxed return is never
     * null.
     */
    public Double getBudgetFee() {
        return budgetFee != null ? budgetFee : 0;
    }

    public void setBudgetFee(Double budgetFee) {
        this.budgetFee = budgetFee;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * houseArea is primitive here, so it cannot be null and defaults to 0.0, unlike the Double in
     * CustomerEntity.
     */
    public double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public int getBookRoom() {
        return bookRoom;
    }

    public void setBookRoom(int bookRoom) {
        this.bookRoom = bookRoom;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    /**
     * A null style returns 0, whereas CustomerEntity keeps its style as a String with "0" as the
     * fallback.
     */
    public Integer getDecorationStyle() {
        return decorationStyle != null ? decorationStyle : 0;
    }

    public void setDecorationStyle(Integer decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    /**
     * With one argument, StringUtils.isNoneEmpty acts like isNotEmpty: "699" is returned as is,
     * and null or "" becomes "-1".
     */
    public String getHouseType() {
        return StringUtils.isNoneEmpty(houseType) ? houseType : "-1";
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getDoorModel() {
        return doorModel;
    }

    public void setDoorModel(String doorModel) {
        this.doorModel = doorModel;
    }

    /**
     * A null or empty unit becomes "".
     */
    public String getUnit() {

        return StringUtils.isNotEmpty(unit)?unit:"";
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * totalFloor and currentFloor are separate ints, and no setter relates one to the other.
     */
    public int getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public int getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(int currentFloor) {
        this.currentFloor = currentFloor;
    }
}
