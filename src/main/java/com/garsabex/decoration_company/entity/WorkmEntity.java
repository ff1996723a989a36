/*
 * Holds one workman or work-type record with company, supervision, wage and profile fields, mostly
 * as plain get/set pairs. A few getters derive a value instead of returning the field. Two of them
 * turn null or empty strings into "", one prefixes the icon path with ServerUrl.MAIN_URL, and one
 * re-parses the loosely typed award image data into FileEntity objects, returning an empty list
 * when there is nothing to read.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serializable, so an instance can be put into an Intent or Bundle as a Serializable extra.
 */
public class WorkmEntity implements Serializable {
    /**
     * 工种标识码
     **/
    private String workmanCode;
    /**
     * 工种名称
     **/
    private String workName;
    /**
     * 拟定工龄
     **/
    private String workAge;
    /**
     * 工种图标
     **/
    private String workIcon;
    /**
     * Read and written as the bean property selected, through isSelected and setSelected, not
     * through a getIsSelected pair.
     */
    private boolean isSelected;
    private String companyUserCode;
    private String supervisionCode;
    private String workTypeS;
    private String workTypeT;
    private String workTypeO;
    private int isUp;
    private int hourlyWageType; //时薪类型
    private String concept;//接单理念
    /**
     * Typed as Object so it holds whatever shape the data arrives in; getAwardImageList gives the
     * typed view of it.
     */
    private Object awardImages;//获奖照片
    private String introduce;
    private int supervisionId;
    private String companyCode;
    private String hourlyWage;
    private String specialty;
    private int targetType;
    private String companyName;
    private String companyUserPhone;
    private String workExperience;

    private String targetTypeStr;

    public String getTargetTypeStr() {
        // Null and empty both come back as "", so callers can display or concatenate the result
        // without a null check.
        return StringUtils.isNotEmpty(targetTypeStr) ? targetTypeStr : "";
    }

    public void setTargetTypeStr(String targetTypeStr) {
        this.targetTypeStr = targetTypeStr;
    }

    public String getWorkIcon() {
        return workIcon;
    }

    public String getWorkIconUrl() {
        // No separator is added, so workIcon must carry whatever path follows MAIN_URL. By Java
        // string concatenation, a null icon yields MAIN_URL followed by the text null.
        return ServerUrl.MAIN_URL + workIcon;
    }

    public void setWorkIcon(String workIcon) {
        this.workIcon = workIcon;
    }

    public String getWorkmanCode() {
        return workmanCode;
    }

    public void setWorkmanCode(String workmanCode) {
        this.workmanCode = workmanCode;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkAge() {
        return workAge;
    }

    public void setWorkAge(String workAge) {
        this.workAge = workAge;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getSupervisionCode() {
        return supervisionCode;
    }

    public void setSupervisionCode(String supervisionCode) {
        this.supervisionCode = supervisionCode;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getWorkTypeS() {
        return workTypeS;
    }

    public void setWorkTypeS(String workTypeS) {
        this.workTypeS = workTypeS;
    }

    public String getWorkTypeT() {
        return workTypeT;
    }

    public void setWorkTypeT(String workTypeT) {
        this.workTypeT = workTypeT;
    }

    public String getWorkTypeO() {
        return workTypeO;
    }

    public void setWorkTypeO(String workTypeO) {
        this.workTypeO = workTypeO;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public int getHourlyWageType() {
        return hourlyWageType;
    }

    public void setHourlyWageType(int hourlyWageType) {
        this.hourlyWageType = hourlyWageType;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    /**
     * Returns the raw value exactly as it was set; use getAwardImageList to get FileEntity items.
     */
    public Object getAwardImages() {
        return awardImages;
    }

    /**
     * Builds a new list on every call, so changes made to the returned list never reach
     * awardImages.
     */
    public List<FileEntity> getAwardImageList() {
        List<FileEntity> listImage = new ArrayList<>();
        // A null awardImages skips parsing and yields an empty list.
        if (awardImages != null) {
            try {
                // Round-trips through fastjson: the object is written out as JSON text and read
                // back as an array of FileEntity. That way a parsed JSON array, a list of maps or
                // a list of FileEntity all come out as FileEntity items.
                listImage.addAll(JSON.parseArray(JSON.toJSONString(awardImages), FileEntity.class));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return listImage;
    }

    public void setAwardImages(Object awardImages) {
        this.awardImages = awardImages;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getSupervisionId() {
        return supervisionId;
    }

    public void setSupervisionId(int supervisionId) {
        this.supervisionId = supervisionId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getHourlyWage() {
        // Same null-to-empty rule as getTargetTypeStr, so a missing wage shows as blank text.
        return StringUtils.isNotEmpty(hourlyWage) ? hourlyWage : "";
    }

    public void setHourlyWage(String hourlyWage) {
        this.hourlyWage = hourlyWage;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyUserPhone() {
        return companyUserPhone;
    }

    public void setCompanyUserPhone(String companyUserPhone) {
        this.companyUserPhone = companyUserPhone;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }
}
