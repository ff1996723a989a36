/*
 * Holds one library file record as a serializable bean whose fields are filled through setters and
 * read back through getters, with two getters that reshape their data instead of returning it as
 * stored. getFileTVUrl puts the shared ServerUrl.MAIN_URL base in front of the stored video path,
 * and getFileCreateTime cuts the stored timestamp at its first space. The video field holds a list
 * of this same type, so one instance can act as a parent that carries the cumulative and yesterday
 * counts alongside its child records.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized before the change will no longer load.
 */
public class LibraryVideoParentEntity implements Serializable {

    private int fileId;
    private String fileCode;
    private String fileTitle;
    private int needScore;
    private String fileCreateTime;
    private String releasePeopleCode;
    /**
     * Several fields, this one included, are typed Object rather than String or int, so they keep
     * whatever value the setter receives and callers must check or cast it before using it as text
     * or a number.
     */
    private Object releasePeopleName;
    private int fileType;
    private int releaseType;
    private Object validityDate;
    private int openScope;
    private int state;
    private Object remarks;
    private Object label;
    private Object classifyId;
    private String companyCode;
    private int freeModel;
    /**
     * openScopeStr, freeModelStr and stateStr are stored apart from openScope, freeModel and
     * state; nothing in this class derives the text from the int, so both must be set for them to
     * agree.
     */
    private String openScopeStr;
    private String freeModelStr;
    private String stateStr;
    private int pageView;
    private int videoCumulative;
    private int cumulative;
    private Object fileIntroduce;
    /**
     * releasePeoeleCode is a separate Object field from the String releasePeopleCode above, and
     * setting one leaves the other untouched.
     */
    private Object releasePeoeleCode;
    private String fileContent;
    private String fileTV;// 视频地址
    private String fileTVImg;
    private int yesterday;
    /**
     * Child records of this same type; the list is stored and returned by reference and stays null
     * until setVideo is called, so mutating the returned list changes this object's contents.
     */
    private List<LibraryVideoParentEntity> video;

    public int getCumulative() {
        return cumulative;
    }

    public void setCumulative(int cumulative) {
        this.cumulative = cumulative;
    }

    public int getYesterday() {
        return yesterday;
    }

    public void setYesterday(int yesterday) {
        this.yesterday = yesterday;
    }

    public List<LibraryVideoParentEntity> getVideo() {
        return video;
    }

    public void setVideo(List<LibraryVideoParentEntity> video) {
        this.video = video;
    }

    public Object getFileIntroduce() {
        return fileIntroduce;
    }

    public void setFileIntroduce(Object fileIntroduce) {
        this.fileIntroduce = fileIntroduce;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getFileTVImg() {
        return fileTVImg;
    }

    public void setFileTVImg(String fileTVImg) {
        this.fileTVImg = fileTVImg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getFreeModelStr() {
        return freeModelStr;
    }

    public void setFreeModelStr(String freeModelStr) {
        this.freeModelStr = freeModelStr;
    }

    public int getVideoCumulative() {
        return videoCumulative;
    }

    public void setVideoCumulative(int videoCumulative) {
        this.videoCumulative = videoCumulative;
    }

    public int getNeedScore() {
        return needScore;
    }

    public void setNeedScore(int needScore) {
        this.needScore = needScore;
    }

    public String getOpenScopeStr() {
        return openScopeStr;
    }

    public void setOpenScopeStr(String openScopeStr) {
        this.openScopeStr = openScopeStr;
    }

    public String getReleasePeopleCode() {
        return releasePeopleCode;
    }

    public void setReleasePeopleCode(String releasePeopleCode) {
        this.releasePeopleCode = releasePeopleCode;
    }

    public Object getReleasePeopleName() {
        return releasePeopleName;
    }

    public void setReleasePeopleName(Object releasePeopleName) {
        this.releasePeopleName = releasePeopleName;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public int getOpenScope() {
        return openScope;
    }

    public void setOpenScope(int openScope) {
        this.openScope = openScope;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public Object getReleasePeoeleCode() {
        return releasePeoeleCode;
    }

    public void setReleasePeoeleCode(Object releasePeoeleCode) {
        this.releasePeoeleCode = releasePeoeleCode;
    }

    public int getFreeModel() {
        return freeModel;
    }

    public void setFreeModel(int freeModel) {
        this.freeModel = freeModel;
    }

    public Object getLabel() {
        return label;
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public Object getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(Object validityDate) {
        this.validityDate = validityDate;
    }

    public String getFileTV() {
        return fileTV;
    }

    /**
     * Builds the address by plain concatenation with no separator added, so any slash between the
     * two parts has to come from MAIN_URL or from fileTV itself; a null fileTV gives the base
     * followed by the text null, as Java string concatenation does.
     */
    public String getFileTVUrl(){
        return ServerUrl.MAIN_URL + fileTV;
    }

    public void setFileTV(String fileTV) {
        this.fileTV = fileTV;
    }

    /**
     * Returns everything before the first space, so a stored value "A B C" comes back as "A"; a
     * null, empty or space-free value is returned unchanged, and the field itself is never
     * modified.
     */
    public String getFileCreateTime() {
        // 只取日期部分
        if (StringUtils.isNotEmpty(fileCreateTime) && fileCreateTime.contains(" ")) {
            return fileCreateTime.substring(0, fileCreateTime.indexOf(" "));
        }
        return fileCreateTime;
    }

    public void setFileCreateTime(String fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public Object getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Object classifyId) {
        this.classifyId = classifyId;
    }
}
