/*
 * Holds one comment record as a serializable bean, with a comments list of further CommentEntity
 * objects, so records can nest to any depth. Most getters return their field as stored.
 * getComentTime trims the stored time text and returns an empty string when none is set, and
 * getCompanyUserImgUrl and getUserIconUrl join a stored path onto ServerUrl.MAIN_URL. Fields are
 * declared between methods, which does not change how the class behaves.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serializing a record also serializes every nested CommentEntity in comments, recursively, so the
 * list passed to setComments must itself be serializable.
 */
public class CommentEntity implements Serializable {

    private String caseCode;
    /**
     * Four separate int ids are kept (caseCommentId, commodityCommentId, commentsId and
     * commentId), each with its own getter and setter; none is worked out from another, and each
     * reads 0 when unset.
     */
    private int caseCommentId;
    /**
     * The score is kept as text, not a number, so it must be parsed before any comparison or
     * arithmetic.
     */
    private String caseScore;
    private int caseType;

    /**
     * Reads commentId, which is declared further down; Java fields are visible across the whole
     * class whatever their order.
     */
    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    private int clickNumber;
    private String comment;
    /**
     * The setter stores this raw text, and getComentTime returns a trimmed copy, so the stored
     * value and the value read back can differ.
     */
    private String comentTime;
    private int commodityCommentId;
    private String companyUserCode;
    private String companyUserImg;
    private String companyUserName;
    private String contentTime;
    private int isClick;
    private String jobName;
    private int learningId;
    private int praise;
    private int praiseNumber;
    private int commentsId;


    private String userIcon;
    private String userName;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    private String userCode;
    private String replayName;
    private int commentId;
    private String companyCode;
    /**
     * Null until set; nested entries are full CommentEntity objects carrying all the same fields,
     * including their own comments list.
     */
    private List<CommentEntity> comments;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }



    public int getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(int commentsId) {
        this.commentsId = commentsId;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }
    /**
     * Puts ServerUrl.MAIN_URL directly before the stored image path; a null path gives the base
     * followed by the text null.
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL+companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getContentTime() {
        return contentTime;
    }

    public void setContentTime(String contentTime) {
        this.contentTime = contentTime;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(int praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public int getLearningId() {
        return learningId;
    }

    public void setLearningId(int learningId) {
        this.learningId = learningId;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getCommodityCommentId() {
        return commodityCommentId;
    }

    public void setCommodityCommentId(int commodityCommentId) {
        this.commodityCommentId = commodityCommentId;
    }

    public String getCaseScore() {
        return caseScore;
    }

    public void setCaseScore(String caseScore) {
        this.caseScore = caseScore;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public int getClickNumber() {
        return clickNumber;
    }

    public void setClickNumber(int clickNumber) {
        this.clickNumber = clickNumber;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    // cuts the time off at its last ':' (drops the seconds)
    public String getComentTime() {
        // Starting from an empty string means null or empty input returns "" rather than null; for
        // example, "12:30:45" becomes "12:30", and null becomes "".
        String date="";
        if(StringUtils.isNotEmpty(comentTime)){
            // A value without ':' is returned whole.
            date=StringUtils.substringBeforeLast(comentTime,":");
        }
        return date;
    }

    public void setComentTime(String comentTime) {
        this.comentTime = comentTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
    /**
     * Built the same way as getCompanyUserImgUrl, with ServerUrl.MAIN_URL in front of the stored
     * icon path and no separator added.
     */
    public String getUserIconUrl() {
        return ServerUrl.MAIN_URL+userIcon;
    }
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getCaseCommentId() {
        return caseCommentId;
    }

    public void setCaseCommentId(int caseCommentId) {
        this.caseCommentId = caseCommentId;
    }

    public String getReplayName() {
        return replayName;
    }

    public void setReplayName(String replayName) {
        this.replayName = replayName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }



    public List<CommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }

}
