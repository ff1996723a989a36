/*
 * Holds the detailed view of one house-measuring job as a serializable bean: contact and area
 * text, timing, a dispatch record, a completion flag, and lists of file, staff and room detail
 * entities. Its accessors store and return values as given, with no derived reads, and every list
 * and object field stays null until its setter runs. The completion flag has two setters that
 * write the same field.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class MeasureHouseDetailsEntity implements Serializable{

    private String customerPhone;                       // 客户联系方式
    private String practicalArea;                       // 实际面积
    private String roomTime;                            // 量房时间
    private int singleId;                               // 量房id
    /**
     * roomId is kept apart from singleId; the two ids are set and read independently and nothing
     * here ties one to the other.
     */
    private int roomId;
    private String createTime;                          // 创建时间
    private String doorModel;
    private DispatchEntity sendInfo;                    // 派单详情
    /**
     * Written by both setComplete and setIsComplete and read by isIsComplete, so whichever setter
     * runs last decides the value; it defaults to false.
     */
    private boolean isComplete;
    private String announcements;                       // 注意事项（常见问题）
    private String note;                                // 备注
    private List<FileEntity> effectImg;               // 效果图
    /**
     * doorModelImg sits beside the plain String doorModel and, like effectImg and planeImg, is a
     * list of FileEntity held by reference.
     */
    private List<FileEntity> doorModelImg;
    private List<FileEntity> planeImg;               // 平面图
    private List<DepartmentUserEntity> nameList;                      // 量房人员集合
    private List<RoomDetailsEntity> roomDetails;        // 房间详情

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The getter name isIsComplete pairs with setIsComplete to form the bean property isComplete,
     * while setComplete adds a second write path under the property name complete.
     */
    public boolean isIsComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    /**
     * Identical in effect to setComplete above; either call sets the same flag.
     */
    public void setIsComplete(boolean complete) {
        isComplete = complete;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getPracticalArea() {
        return practicalArea;
    }

    public void setPracticalArea(String practicalArea) {
        this.practicalArea = practicalArea;
    }

    public String getRoomTime() {
        return roomTime;
    }

    public void setRoomTime(String roomTime) {
        this.roomTime = roomTime;
    }

    public int getSingleId() {
        return singleId;
    }

    public void setSingleId(int singleId) {
        this.singleId = singleId;
    }

    public String getDoorModel() {
        return doorModel;
    }

    public void setDoorModel(String doorModel) {
        this.doorModel = doorModel;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public DispatchEntity getSendInfo() {
        return sendInfo;
    }

    public void setSendInfo(DispatchEntity sendInfo) {
        this.sendInfo = sendInfo;
    }

    /**
     * List getters return the stored reference, not a copy, so adding to or clearing the returned
     * list changes this object.
     */
    public List<RoomDetailsEntity> getRoomDetails() {
        return roomDetails;
    }

    public void setRoomDetails(List<RoomDetailsEntity> roomDetails) {
        this.roomDetails = roomDetails;
    }

    public List<DepartmentUserEntity> getNameList() {
        return nameList;
    }

    public void setNameList(List<DepartmentUserEntity> nameList) {
        this.nameList = nameList;
    }

    public List<FileEntity> getEffectImg() {
        return effectImg;
    }

    public void setEffectImg(List<FileEntity> effectImg) {
        this.effectImg = effectImg;
    }

    public List<FileEntity> getDoorModelImg() {
        return doorModelImg;
    }

    public void setDoorModelImg(List<FileEntity> doorModelImg) {
        this.doorModelImg = doorModelImg;
    }

    public List<FileEntity> getPlaneImg() {
        return planeImg;
    }

    public void setPlaneImg(List<FileEntity> planeImg) {
        this.planeImg = planeImg;
    }
}
