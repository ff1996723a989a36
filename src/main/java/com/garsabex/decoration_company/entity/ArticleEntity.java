/*
 * Holds one article as mostly string fields, along with comment, agree and oppose counts and an
 * attached image list. Two values are turned into full addresses on read: the cover, which has no
 * raw getter, and url, which has both a raw getUrl and a prefixed getUrlPath. The images string
 * and imagesList are kept separately, and nothing here keeps them in step. Serialization covers
 * imagesList only when the list object it holds is itself serializable; the FileEntity items in it
 * are.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

public class ArticleEntity implements Serializable {
    private String id;
    private String articleCode;
    private String title;
    private String name;
    private String summary;
    private String content;
    private String cover;
    /**
     * Raw images value, stored apart from imagesList; setting one leaves the other unchanged.
     */
    private String images;
    private List<FileEntity> imagesList;
    private String url;
    private String source;
    private String publishDatetime;
    /**
     * createTime and create_time are two independent fields with separate accessors, so code
     * reading one sees nothing written to the other.
     */
    private String createTime;
    private String create_time;
    private String companyUserName;
    /**
     * The three counts are ints and read 0 when never set.
     */
    private int commentCount;
    private int agreeNum;
    private int opposeNum;
    /**
     * Kept as a string rather than a boolean, so callers compare its text.
     */
    private String isLike;
    private String stateDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Prepends MAIN_URL with no separator or null check; a cover of "c.jpg" yields MAIN_URL
     * immediately followed by "c.jpg".
     */
    public String getCoverUrl() {
        return ServerUrl.MAIN_URL + cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public List<FileEntity> getImagesList() {
        return imagesList;
    }

    public void setImagesList(List<FileEntity> imagesList) {
        this.imagesList = imagesList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public int getOpposeNum() {
        return opposeNum;
    }

    public void setOpposeNum(int opposeNum) {
        this.opposeNum = opposeNum;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    /**
     * Prefixed form of url, while getUrl returns the value unchanged; an unset url gives MAIN_URL
     * followed by the text "null".
     */
    public String getUrlPath() {
        return ServerUrl.MAIN_URL + url;
    }
}
