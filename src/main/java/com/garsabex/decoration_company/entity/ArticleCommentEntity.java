/*
 * Holds one comment record as plain properties with getters and setters, including a list of
 * comments of the same type, so entries can nest to any depth. No accessor validates or converts
 * data. The one derived value is the icon address built in getMemberIconUrl. Instances are
 * Serializable, but the nested list serializes only when the list implementation and all its
 * elements can be serialized.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

public class ArticleCommentEntity implements Serializable {
    private String articleCommCode;
    private String articleCode;
    private int commId;
    private int articleCommId;
    private String commentContent;
    private int memberId;
    /**
     * Kept as a String rather than a boolean, and no accessor interprets its content.
     */
    private String isLike;
    private String memberName;
    private String replyName;
    private int agreeNum;
    /**
     * Nested entries of the same type. The field stays null until setComments is called, and the
     * getter returns the same list reference, so changes made through it show up in this entity.
     */
    private List<ArticleCommentEntity> comments;
    private String memberIcon;
    private String publishDatetime;

    public String getArticleCommCode() {
        return articleCommCode;
    }

    public void setArticleCommCode(String articleCommCode) {
        this.articleCommCode = articleCommCode;
    }

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    /**
     * Builds the address by joining ServerUrl.MAIN_URL and the stored icon path with plain string
     * concatenation. If memberIcon is null, the result is the prefix followed by the text null
     * rather than null itself.
     */
    public String getMemberIconUrl() {
        return ServerUrl.MAIN_URL+memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getArticleCommId() {
        return articleCommId;
    }

    public void setArticleCommId(int articleCommId) {
        this.articleCommId = articleCommId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommId() {
        return commId;
    }

    public void setCommId(int commId) {
        this.commId = commId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public List<ArticleCommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<ArticleCommentEntity> comments) {
        this.comments = comments;
    }
}
