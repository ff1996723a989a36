/*
 * Serializable record of a planned time span for a site. The getters for the start and finish
 * values cut them to their first ten characters; the other members are plain accessors.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class PlanTimeEntity implements Serializable {
    private  int  recordId;
    private String  siteCode;
          private String   img;
    private  String   createTime;
    private  String   planBegin;
    private  String   planFinished;
    private  String   remarks;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getPlanBegin() {
        // Returns the first ten characters, or "" for null or empty input. A non-empty value
        // shorter than ten characters makes substring throw StringIndexOutOfBoundsException, so a
        // stored value must be at least ten characters long.
        return StringUtils.isNotEmpty(planBegin)?planBegin.substring(0,10):"";
    }

    public void setPlanBegin(String planBegin) {
        this.planBegin = planBegin;
    }




    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getPlanFinished() {
        // Follows the same rule as getPlanBegin: the first ten characters, "" for null or empty
        // input, and an exception for shorter non-empty text.
        return StringUtils.isNotEmpty(planFinished)?planFinished.substring(0,10):"";
    }

    public void setPlanFinished(String planFinished) {
        this.planFinished = planFinished;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
