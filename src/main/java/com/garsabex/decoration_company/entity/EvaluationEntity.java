/*
 * Holds one comment as a Serializable bean: its id, text, time, customer code, the company user's
 * code, name and image path, and a list of attached FileEntity images. getCompanyUserImgUrl builds
 * a full address from the stored path. getCommentTime returns only the part of the stored time
 * before the first space.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EvaluationEntity implements Serializable {
    private int commentId;
    private String content;
    private String companyUserCode;
    private String companyUserName;
    private String commentTime;
    private String customerCode;
    private String companyUserImg;
    /**
     * Attached images; the getter returns the stored list itself, or null when none was set.
     */
    private List<FileEntity>contentImgs;

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }
    /**
     * Prefixes ServerUrl.MAIN_URL to the stored path; a null path is joined as the text "null",
     * while getCompanyUserImg still gives the raw value.
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL + companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCommentTime() {
        // Starts as "" so that a null or empty time returns "" rather than null.
        String date = "";
        if (StringUtils.isNotEmpty(commentTime)){
            // Keeps only the part before the first space. A non-empty value without a space is
            // kept whole.
            date = StringUtils.substringBefore(commentTime, " ");
        }
        return date;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FileEntity> getContentImgs() {
        return contentImgs;
    }

    public void setContentImgs(List<FileEntity> contentImgs) {
        this.contentImgs = contentImgs;
    }
}
