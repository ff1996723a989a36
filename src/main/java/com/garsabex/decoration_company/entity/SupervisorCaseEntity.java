/*
 * Describes one decoration case: house layout counts, style, cost, company branding, images and
 * nested design details such as space and pattern lists. Most members are plain accessors. Two
 * getters build image links by prefixing ServerUrl.MAIN_URL to a stored value, and two getters
 * parse stored JSON text into FileEntity lists with fastjson. Parsed lists are not cached, so each
 * call parses again and returns a new list. The localImagesFiles and localDoorModelImg lists are
 * separate fields, and no code here fills them from the JSON strings.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupervisorCaseEntity implements Serializable {

    private int id;
    private String code;
    private int userCaseType;
    private String decorationStyle;
    /**
     * Text form of decorationStyle. It is set separately and never derived here.
     */
    private String decorationStyleStr;
    private String cityName;
    private String caseName;
    private String projectExplain;
    private String companyCode;
    private int supervisionId;
    /**
     * Cost is kept as text, so no numeric parsing or rounding takes place in this class.
     */
    private String cost;
    private String companyName;
    private String companyLogo;
    /**
     * JSON array text of FileEntity items. getImagesFilesList parses it on demand, and
     * getImagesFiles returns the raw text.
     */
    private String imagesFiles;
    private String decorationDistinctive;
    /**
     * Layout counts, for example room 3, hall 2, toilet 1. Each reads 0 when not supplied.
     */
    private int room;
    private int hall;
    private int toilet;
    /**
     * Area kept as a string, so units or decimals pass through unchanged.
     */
    private String houseArea;
    private String villageName;
    private String companyUserCode;
    private String createTime;
    /**
     * Also JSON array text, parsed by getDoorModelImgList. coverImg, by contrast, is never parsed
     * and is only joined onto a prefix.
     */
    private String doorModelImg;
    private String coverImg;
    private WorkmEntity userInfo;
    private List<HousePatterEntity> decorationimg;
    private List<SpaceDesignEntity> spaceList;

    /**
     * String lists independent of imagesFiles and doorModelImg. Nothing in the class reads or
     * fills them except their own accessors.
     */
    private List<String> localImagesFiles;
    private List<String> localDoorModelImg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(String decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public String getDecorationStyleStr() {
        return decorationStyleStr;
    }

    public void setDecorationStyleStr(String decorationStyleStr) {
        this.decorationStyleStr = decorationStyleStr;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverImgUrl() {
        // Builds the link by plain concatenation with ServerUrl.MAIN_URL and makes no null check.
        // Under Java string concatenation, a null coverImg gives the prefix followed by the text
        // null.
        return ServerUrl.MAIN_URL+coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getUserCaseType() {
        return userCaseType;
    }

    public void setUserCaseType(int userCaseType) {
        this.userCaseType = userCaseType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getProjectExplain() {
        return projectExplain;
    }

    public void setProjectExplain(String projectExplain) {
        this.projectExplain = projectExplain;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getSupervisionId() {
        return supervisionId;
    }

    public void setSupervisionId(int supervisionId) {
        this.supervisionId = supervisionId;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCompanyLogo() {

        return companyLogo;
    }

    public String getCompanyLogoUrl() {

        // Same concatenation as getCoverImgUrl, applied to companyLogo. getCompanyLogo still
        // returns the raw value.
        return ServerUrl.MAIN_URL+companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getImagesFiles() {
        return imagesFiles;
    }

    /**
     * Returns a new ArrayList on every call. The list is empty when imagesFiles is null or "", and
     * otherwise holds the FileEntity items fastjson parses from the JSON array text.
     * Whitespace-only text passes the emptiness check and reaches the parser.
     */
    public List<FileEntity> getImagesFilesList(){
        List<FileEntity> lists = new ArrayList<>();
        if (StringUtils.isNotEmpty(imagesFiles)){
            // addAll copies the parsed items into the new list, so adding or removing entries in
            // the returned list never changes the stored JSON string.
            lists.addAll(JSON.parseArray(imagesFiles,FileEntity.class));
        }
        return lists;
    }

    public void setImagesFiles(String imagesFiles) {
        this.imagesFiles = imagesFiles;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public String getDecorationDistinctive() {
        return decorationDistinctive;
    }

    public void setDecorationDistinctive(String decorationDistinctive) {
        this.decorationDistinctive = decorationDistinctive;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDoorModelImg() {
        return doorModelImg;
    }

    /**
     * Same rule as getImagesFilesList, applied to doorModelImg: empty for null or "", otherwise a
     * freshly parsed list.
     */
    public List<FileEntity> getDoorModelImgList() {
        List<FileEntity> lists = new ArrayList<>();
        if (StringUtils.isNotEmpty(doorModelImg)){
            lists.addAll(JSON.parseArray(doorModelImg,FileEntity.class));
        }
        return lists;
    }

    public void setDoorModelImg(String doorModelImg) {
        this.doorModelImg = doorModelImg;
    }

    /**
     * Returns the nested WorkmEntity as stored, which is null until setUserInfo is called.
     */
    public WorkmEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(WorkmEntity userInfo) {
        this.userInfo = userInfo;
    }

    public List<HousePatterEntity> getDecorationimg() {
        return decorationimg;
    }

    public void setDecorationimg(List<HousePatterEntity> decorationimg) {
        this.decorationimg = decorationimg;
    }

    public List<SpaceDesignEntity> getSpaceList() {
        return spaceList;
    }

    public void setSpaceList(List<SpaceDesignEntity> spaceList) {
        this.spaceList = spaceList;
    }

    public List<String> getLocalImagesFiles() {
        return localImagesFiles;
    }

    public void setLocalImagesFiles(List<String> localImagesFiles) {
        this.localImagesFiles = localImagesFiles;
    }

    public List<String> getLocalDoorModelImg() {
        return localDoorModelImg;
    }

    public void setLocalDoorModelImg(List<String> localDoorModelImg) {
        this.localDoorModelImg = localDoorModelImg;
    }
}
