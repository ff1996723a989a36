/*
 * Describes one file entry: id and code, title, content, creation time, a path, fileTV and
 * fileTVImg, a url, a label, free-status text, an int isPay, a needed score, page views and a
 * score time. Three values are turned into full addresses by prefixing ServerUrl.MAIN_URL:
 * filePath, which also has a raw getter, and fileTV and fileTVImg, which can be read only in
 * prefixed form. url is returned unchanged. The class is Serializable, and every field is a
 * primitive or a String.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class FileEntity implements Serializable {
    private int fileId;
    private String fileCode;
    private String fileTitle;
    private String fileContent;
    private String fileCreateTime;
    private String filePath;
    private String fileTV;
    private String fileTVImg;
    private String url;
    private String label;
    private String isFreeStr;
    /**
     * isPay, needScore and pageView are ints and read 0 when never set, so a 0 cannot be told
     * apart from a missing value.
     */
    private int isPay;
    private int needScore;
    private int pageView;
    private String scoreDateTime;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getFileCreateTime() {
        return fileCreateTime;
    }

    public void setFileCreateTime(String fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * No null check is made, so an unset fileTV gives MAIN_URL followed by the text "null" and
     * this getter never returns null.
     */
    public String getFileTVUrl() {
        return ServerUrl.MAIN_URL + fileTV;
    }

    public void setFileTV(String fileTV) {
        this.fileTV = fileTV;
    }

    /**
     * Applies the same prefixing as getFileTVUrl, here to fileTVImg.
     */
    public String getFileTVImgUrl() {
        return ServerUrl.MAIN_URL + fileTVImg;
    }

    public void setFileTVImg(String fileTVImg) {
        this.fileTVImg = fileTVImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIsFreeStr() {
        return isFreeStr;
    }

    public void setIsFreeStr(String isFreeStr) {
        this.isFreeStr = isFreeStr;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getNeedScore() {
        return needScore;
    }

    public void setNeedScore(int needScore) {
        this.needScore = needScore;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getScoreDateTime() {
        return scoreDateTime;
    }

    public void setScoreDateTime(String scoreDateTime) {
        this.scoreDateTime = scoreDateTime;
    }

    /**
     * A filePath of "f.pdf" yields MAIN_URL immediately followed by "f.pdf"; getFilePath returns
     * the value without the prefix.
     */
    public String getFilePathUrl() {
        return ServerUrl.MAIN_URL + filePath;
    }
}
