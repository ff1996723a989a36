/*
 * Holds one feedback entry for an inspection: ids, the company user's code and name, the text, and
 * an image value of any type. getFeedbackImgList turns that image value into a list of full image
 * addresses.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackEntity implements Serializable {
    private int feedbackId;
    private int inspectId;
    /**
     * Kept as Object; getFeedbackImgList reads it either as an array of file records or, if that
     * parse throws, as one path.
     */
    private Object feedbackImg;
    private String companyUserCode;
    private String feedbackContent;
    private String companyUserName;

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public int getInspectId() {
        return inspectId;
    }

    public void setInspectId(int inspectId) {
        this.inspectId = inspectId;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public Object getFeedbackImg() {
        return feedbackImg;
    }

    public List<String> getFeedbackImgList() {
        // A new list is built on each call; it stays empty when feedbackImg is null.
        List<String> strings = new ArrayList<>();
        if (feedbackImg != null) {
            try {
                // Writes the value back to JSON text and reads that text as an array of maps, each
                // expected to hold a filePath key. For example, a record with filePath "a.jpg"
                // gives MAIN_URL + "a.jpg", and a map without that key adds MAIN_URL followed by
                // "null".
                String result = JSON.toJSONString(feedbackImg);
                List<Map> mapList = JSON.parseArray(result, Map.class);
                for (Map map : mapList) {
                    String url = ServerUrl.MAIN_URL + map.get("filePath");
                    strings.add(url);
                }

            } catch (Exception e) {
                // not a JSON array of files: treat the value as a single path
                e.printStackTrace();
                strings.add(ServerUrl.MAIN_URL + feedbackImg.toString());
            }
        }
        return strings;
    }

    public void setFeedbackImg(Object feedbackImg) {
        this.feedbackImg = feedbackImg;
    }
}
