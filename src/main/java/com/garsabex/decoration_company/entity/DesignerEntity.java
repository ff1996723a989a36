/*
 * Holds one designer or worker profile as plain fields with getters and setters, and is
 * Serializable for Java serialization. Most getters return the stored value. getHourlyWage maps
 * null or empty to "", the two Url getters join stored paths onto ServerUrl.MAIN_URL, and
 * getAwardImagesList turns the loosely typed awardImages into a fresh list of FileEntity. It does
 * this by writing the value out as JSON text with fastjson and parsing that text back. isSelected
 * is a stored flag with no link to the other fields.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DesignerEntity implements Serializable {

    /**
     * workIcon and companyUserImg hold the paths that getWorkIconUrl and getCompanyUserImgUrl
     * append to ServerUrl.MAIN_URL.
     */
    private String concept, introduce, companyName, specialty, companyUserImg, companyUserName, workAge,
            workIcon, workName, companyUserCode, workmanCode, supervisionCode;//concept-工作理念  companyUserName-真实姓名, companyUserCode-用户编码
    /**
     * Typed as Object so it can hold whatever structure was assigned, and getAwardImagesList
     * converts it again on each call instead of caching a typed list.
     */
    private Object awardImages;
    private int workmanId, supervisionId;
    private List<DesignerCaseEntity> caseCompany, caseDesgin;
    private String workTypeT, workTypeS;
    private String workTypeSCode, workTypeTCode, workTypeOCode, workTypeO, companyCode, age;
    private boolean isSelected;
    private String workExperience;//工作经验
    private String hourlyWage;//工资
    /**
     * This is an Integer, so it can be null, and its getter passes null through, unlike
     * getHourlyWage, which maps missing text to "".
     */
    private Integer hourlyWageType;//时薪日薪
    private int targetType;

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public List<DesignerCaseEntity> getCaseDesgin() {
        return caseDesgin;
    }

    public void setCaseDesgin(List<DesignerCaseEntity> caseDesgin) {
        this.caseDesgin = caseDesgin;
    }

    /**
     * Null and empty both become "", so the result can be shown or concatenated without a null
     * check.
     */
    public String getHourlyWage() {
        return StringUtils.isNotEmpty(hourlyWage) ? hourlyWage : "";
    }

    public void setHourlyWage(String hourlyWage) {
        this.hourlyWage = hourlyWage;
    }

    public Integer getHourlyWageType() {
        return hourlyWageType;
    }

    public void setHourlyWageType(Integer hourlyWageType) {
        this.hourlyWageType = hourlyWageType;
    }

    public String getWorkmanCode() {
        return workmanCode;
    }

    public void setWorkmanCode(String workmanCode) {
        this.workmanCode = workmanCode;
    }

    /**
     * The isSelected and setSelected pair makes bean-style mapping see this property as
     * "selected".
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getWorkIcon() {
        return workIcon;
    }

    /**
     * Joins with no separator, and a null workIcon gives MAIN_URL followed by the text "null".
     */
    public String getWorkIconUrl() {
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

    public String getSupervisionCode() {
        return supervisionCode;
    }

    public void setSupervisionCode(String supervisionCode) {
        this.supervisionCode = supervisionCode;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL + companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getSupervisionId() {
        return supervisionId;
    }

    public void setSupervisionId(int supervisionId) {
        this.supervisionId = supervisionId;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public Object getAwardImages() {
        return awardImages;
    }

    public void setAwardImages(Object awardImages) {
        this.awardImages = awardImages;
    }

    /**
     * Builds a new list on every call, so adding to the result never changes awardImages. A null
     * awardImages gives an empty list. Any other value goes through a JSON round trip instead of a
     * cast, because the stored Object need not already be a List of FileEntity.
     */
    public List<FileEntity> getAwardImagesList() {
        List<FileEntity> members = new ArrayList<>();
        if (awardImages != null) {
            try {
                // addAll runs only after parseArray returns, so a failed parse leaves the list
                // empty rather than half filled.
                members.addAll(JSON.parseArray(JSON.toJSONString(awardImages), FileEntity.class));
            } catch (Exception e) {
                // Any exception in the round trip is printed and swallowed, and the caller gets
                // the empty list with no error raised.
                e.printStackTrace();
            }
        }

        return members;
    }


    /**
     * caseCompany and caseDesgin are separate lists of DesignerCaseEntity, and each getter returns
     * its own reference, which may be null.
     */
    public List<DesignerCaseEntity> getCaseCompany() {
        return caseCompany;
    }

    public void setCaseCompany(List<DesignerCaseEntity> caseCompany) {
        this.caseCompany = caseCompany;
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

    public String getWorkTypeOCode() {
        return workTypeOCode;
    }

    public void setWorkTypeOCode(String workTypeOCode) {
        this.workTypeOCode = workTypeOCode;
    }

    public String getWorkTypeO() {
        return workTypeO;
    }

    public void setWorkTypeO(String workTypeO) {
        this.workTypeO = workTypeO;
    }

    public String getWorkTypeSCode() {
        return workTypeSCode;
    }

    public void setWorkTypeSCode(String workTypeSCode) {
        this.workTypeSCode = workTypeSCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWorkTypeTCode() {
        return workTypeTCode;
    }

    public void setWorkTypeTCode(String workTypeTCode) {
        this.workTypeTCode = workTypeTCode;
    }

    /**
     * workmanId and supervisionId are primitive ints and read 0 until they are set.
     */
    public int getWorkmanId() {
        return workmanId;
    }

    public void setWorkmanId(int workmanId) {
        this.workmanId = workmanId;
    }
}
