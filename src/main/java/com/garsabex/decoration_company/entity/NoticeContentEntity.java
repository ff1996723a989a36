/*
 * Serializable holder for one notice or article record, made of plain getters and setters over
 * string, int and boxed fields, with no checks and no shared state. The one derived value is
 * getCoverUrl, which joins ServerUrl.MAIN_URL with the stored cover path. Every other accessor
 * returns or stores its field unchanged, so callers see exactly what the populating code put in.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class NoticeContentEntity implements Serializable{
    private String bindTargetCode;//关联工地
    private String  clientCode;//客户
    private String    noticeDateTime;//创建时间
    private String cover; //封面
    /**
     * A primitive int, so an article type that was never set reads as 0 rather than null, and a
     * caller cannot tell it from a real 0.
     */
    private int  articleType; //文章类型
    private String title;
    private String contactPhone;//全局的
    private String articleCode;//全局的
    /**
     * Also a primitive, so it reads 0 when never set.
     */
    private int  pageView; //阅读量
    private String    publishUserName;//用户的
    private int  publishUserId;//用户的
    private String     noticeTitle;//公告的标题


    private String    noticeUrl; //公告链接

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    private String summary; //全局的
    /**
     * A boxed Integer, unlike articleType, so it stays null when no value was set. Unboxing it
     * into an int while null throws NullPointerException.
     */
    private Integer  bindTargetType; //关联工地类型

    public Integer getBindTargetType() {
        return bindTargetType;
    }

    public void setBindTargetType(Integer bindTargetType) {
        this.bindTargetType = bindTargetType;
    }

    private String    noticeContent;//系统通知的内容

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getBindTargetCode() {
        return bindTargetCode;
    }

    public void setBindTargetCode(String bindTargetCode) {
        this.bindTargetCode = bindTargetCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getNoticeDateTime() {
        return noticeDateTime;
    }

    public void setNoticeDateTime(String noticeDateTime) {
        this.noticeDateTime = noticeDateTime;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Builds the full cover address by plain concatenation: MAIN_URL directly followed by cover,
     * with no separator added. Cover must therefore already be in the path form MAIN_URL expects.
     * Under Java string concatenation a null cover becomes the text "null".
     */
    public String getCoverUrl() {
         return ServerUrl.MAIN_URL+cover;
    }

    /**
     * Stores only the relative path. getCoverUrl reads it again on every call, so a new value
     * changes the next URL built.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    public int getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(int publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }
}
