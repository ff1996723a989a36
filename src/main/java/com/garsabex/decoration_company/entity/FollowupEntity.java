/*
 * Holds one follow-up record for a customer as a Serializable bean: id, customer code, job, name,
 * phone, note, creation time, a type code with its display text, and a list of FileEntity images.
 * Every getter returns the stored value unchanged. So createTime keeps its full text here, unlike
 * the date-only getter in FollowupUserRecordsEntity.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class FollowupEntity implements Serializable {
    private int followUpId;
    private String customerCode;
    private String followUpJob;
    private String followUpName;
    private String note;
    private String followUpPhone;
    private List<FileEntity>followUpImgs;
    private String createTime;
    /**
     * Type code; followUpTypeStr holds its display text and is set separately, and nothing here
     * keeps the two in step.
     */
    private int followUpType;
    private String followUpTypeStr;

    public String getFollowUpPhone() {
        return followUpPhone;
    }

    public void setFollowUpPhone(String followUpPhone) {
        this.followUpPhone = followUpPhone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFollowUpTypeStr() {
        return followUpTypeStr;
    }

    public void setFollowUpTypeStr(String followUpTypeStr) {
        this.followUpTypeStr = followUpTypeStr;
    }

    public int getFollowUpType() {
        return followUpType;
    }

    public void setFollowUpType(int followUpType) {
        this.followUpType = followUpType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFollowUpName() {
        return followUpName;
    }

    public void setFollowUpName(String followUpName) {
        this.followUpName = followUpName;
    }

    public int getFollowUpId() {
        return followUpId;
    }

    public void setFollowUpId(int followUpId) {
        this.followUpId = followUpId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getFollowUpJob() {
        return followUpJob;
    }

    public void setFollowUpJob(String followUpJob) {
        this.followUpJob = followUpJob;
    }

    /**
     * Returns the stored list itself, or null when none was set; changes made through it change
     * this record.
     */
    public List<FileEntity> getFollowUpImgs() {
        return followUpImgs;
    }

    public void setFollowUpImgs(List<FileEntity> followUpImgs) {
        this.followUpImgs = followUpImgs;
    }
}
