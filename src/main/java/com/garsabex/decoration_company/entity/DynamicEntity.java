/*
 * Holds one published article as a Serializable bean: title, summary, cover path, contact phone,
 * view count, code, type, publish time and source. getCoverUrl builds a full address from the
 * stored cover path. The publish time and source getters turn missing values into "", and the
 * publish time is cut to its date part.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class DynamicEntity implements Serializable {
    private String summary;//摘要
    private String title;//标题
    private String cover;//封面
    private String contactPhone;//电话
    private int pageView;//浏览量
    private String articleCode;//文章编码
    private int articleType;//文章类型
    private String publishDatetime;//公布日期
    private String source;//来源
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }
    /**
     * Prefixes ServerUrl.MAIN_URL to the stored path. Java string concatenation joins a null cover
     * as the text "null", and the plain getCover still returns the raw path.
     */
    public String getCoverUrl() {
        return ServerUrl.MAIN_URL + cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getArticleCode() {
        return articleCode;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getPublishDatetime() {
        String date = publishDatetime;
        if (StringUtils.isNotEmpty(date)){
            // Keeps the text before the first space, e.g. "yyyy-MM-dd HH:mm:ss" gives
            // "yyyy-MM-dd". A non-empty value with no space is kept whole.
            date = StringUtils.substringBefore(date, " ");
        }
        // Null skips the cut above and lands here as ""; a value that starts with a space cuts to
        // empty and also gives "".
        return StringUtils.isNotEmpty(date) ? date : "";
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public String getSource() {
        return StringUtils.isNotEmpty(source) ? source : "";
    }

    public void setSource(String source) {
        this.source = source;
    }
}
