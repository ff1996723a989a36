/*
 * Describes one space design case: a site type as an int and as text, a summary, a case link, and
 * img, which holds several image paths joined by commas. getImgList splits img into a list, and
 * toString renders the object as JSON through fastjson instead of the default class-and-hash form.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpaceDesignEntity implements Serializable {
    private int siteType;
    private String siteTypeStr;
    private String summary;
    private String caseUrl;
    private String img;

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public String getSiteTypeStr() {
        return siteTypeStr;
    }

    public void setSiteTypeStr(String siteTypeStr) {
        this.siteTypeStr = siteTypeStr;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCaseUrl() {
        return caseUrl;
    }

    public void setCaseUrl(String caseUrl) {
        this.caseUrl = caseUrl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    // img as a new list that callers may change and write back with setImg.
    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        // isNotEmpty treats null and the empty string alike, so both give an empty list instead of
        // a list holding one empty entry.
        if (StringUtils.isNotEmpty(img)) {
            // split drops trailing empty pieces but keeps inner ones. a.jpg,b.jpg gives two
            // entries; a.jpg with a trailing comma gives one; a.jpg,,b.jpg gives three, with an
            // empty middle.
            list.addAll(Arrays.asList(img.split(",")));
        }
        return list;
    }

    // DesignerChartActivity posts the list joined with commas, one JSON object per entry.
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
