/*
 * Holds one design sketch record: its ids, times, designer and scheme text, a DispatchEntity in
 * sendInfo and a list of FileEntity in planPicture. Getters and setters store and return values
 * exactly as given, with no defaults or checks, and the class is Serializable for Java
 * serialization.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class DesignSketchEntity implements Serializable {

    /**
     * sketchId and singleId are primitive ints and read 0 until they are set.
     */
    private int sketchId;
    private String createTime;
    private String designTime;
    /**
     * Returned exactly as stored, and unlike the Url getters in the other entities, nothing is
     * prefixed to this value.
     */
    private String panoramicAddress;
    private int singleId;
    private String customerPhone;
    private String designer;
    private String schemeDescribed;
    private String packageName;
    /**
     * Accessed through isIsComplete and setIsComplete, so bean-style mapping sees the property as
     * "isComplete" rather than "complete".
     */
    private boolean isComplete;
    /**
     * sendInfo and planPicture are held by reference, and their getters return the same objects,
     * so edits made through them change this record.
     */
    private DispatchEntity sendInfo;
    private List<FileEntity> planPicture;
    private String spaceContent, style;

    public String getSpaceContent() {
        return spaceContent;
    }

    public void setSpaceContent(String spaceContent) {
        this.spaceContent = spaceContent;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPanoramicAddress() {
        return panoramicAddress;
    }

    public void setPanoramicAddress(String panoramicAddress) {
        this.panoramicAddress = panoramicAddress;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getDesignTime() {
        return designTime;
    }

    public void setDesignTime(String designTime) {
        this.designTime = designTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getSketchId() {
        return sketchId;
    }

    public void setSketchId(int sketchId) {
        this.sketchId = sketchId;
    }

    public int getSingleId() {
        return singleId;
    }

    public void setSingleId(int singleId) {
        this.singleId = singleId;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getSchemeDescribed() {
        return schemeDescribed;
    }

    public void setSchemeDescribed(String schemeDescribed) {
        this.schemeDescribed = schemeDescribed;
    }

    public boolean isIsComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean complete) {
        isComplete = complete;
    }

    public DispatchEntity getSendInfo() {
        return sendInfo;
    }

    public void setSendInfo(DispatchEntity sendInfo) {
        this.sendInfo = sendInfo;
    }

    public List<FileEntity> getPlanPicture() {
        return planPicture;
    }

    public void setPlanPicture(List<FileEntity> planPicture) {
        this.planPicture = planPicture;
    }
}
