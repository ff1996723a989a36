/*
 * Holds one supervisor's profile as a serializable bean with plain getters and setters, plus a few
 * derived reads. getHourlyWage and getTargetTypeStr turn null or empty text into an empty string.
 * getWorkIconUrl puts ServerUrl.MAIN_URL in front of the relative icon path, and getAwardImageList
 * uses fastjson to turn the loosely typed awardImages value into FileEntity objects.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 监工信息
 */
public class SupervisionEntity implements Serializable {
    /**
     * supervisionId : 4
     * supervisionCode : 367245632
     * companyCode : 2019122026998000
     * isUp : 0
     * companyUserCode : 2019122609004000
     * workIcon : /upload/files/2019111/1/1/8763939d7b704a9ab83b1eb0631705d9.jpg
     * hourlyWage : 500.0
     * hourlyWageType : 0
     * workAge : 15
     * awardImages : null
     * fileCode : null
     * siteCode : null
     */

    private int supervisionId;
    private String supervisionCode;
    private String companyCode;
    private int isUp;
    private String companyUserCode;
    private String workIcon;
    private String introduce;
    /**
     * Kept as text even though the sample shows a number, so callers get it back unchanged as a
     * string; hourlyWageType is a separate int beside it.
     */
    private String hourlyWage;
    private int hourlyWageType;
    private String concept;
    private String workName;
    private String workAge;
    private String specialty;
    /**
     * An Object because its shape is only known at read time; getAwardImageList gives the typed
     * view of it.
     */
    private Object awardImages;
    private int targetType;
    private String targetTypeStr;



    /**
     * Not in the sample record and changed only through setSelected. The isSelected()/setSelected
     * pair follows the JavaBeans boolean pattern, so bean-based tools see the property as
     * selected.
     */
    private boolean isSelected;


    public String getTargetTypeStr() {
        // StringUtils.isNotEmpty is false for both null and an empty string, so either case
        // returns an empty string. Any other value, including whitespace, is returned as is.
        return StringUtils.isNotEmpty(targetTypeStr) ? targetTypeStr : "";
    }

    public void setTargetTypeStr(String targetTypeStr) {
        this.targetTypeStr = targetTypeStr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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

    public String getSupervisionCode() {
        return supervisionCode;
    }

    public void setSupervisionCode(String supervisionCode) {
        this.supervisionCode = supervisionCode;
    }

    public Object getAwardImages() {
        return awardImages;
    }

    /**
     * Round-trips through JSON so that any parsed form of awardImages, such as a list of maps, can
     * be rebound to FileEntity. The value is written to a JSON string and then read back as an
     * array.
     */
    public List<FileEntity> getAwardImageList() {
        List<FileEntity> entities = new ArrayList<>();
        // A null field skips parsing, so the result is an empty list and never null.
        if (awardImages != null) {
            try {
                // addAll runs only after parseArray returns, so a parse failure leaves the list
                // empty rather than half filled, and the exception is only printed.
                entities.addAll(JSON.parseArray(JSON.toJSONString(awardImages), FileEntity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new list is built on each call, so adding to it or removing from it does not change
        // awardImages.
        return entities;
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

    public String getWorkIcon() {
        return workIcon;
    }

    public String getWorkIconUrl() {
        // Uses the same prefixing as the case image getters, so a null workIcon yields MAIN_URL
        // followed by the text null.
        return ServerUrl.MAIN_URL + workIcon;
    }

    public void setWorkIcon(String workIcon) {
        this.workIcon = workIcon;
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

    public String getHourlyWage() {
        // Applies the same null-or-empty to empty-string rule as getTargetTypeStr.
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

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
