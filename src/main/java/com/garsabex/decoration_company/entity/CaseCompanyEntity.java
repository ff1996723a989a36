/*
 * Holds one decoration company's profile as a serializable bean with a getter and setter per
 * field, plus two derived getters. getLabel turns the stored label text into TagEntity objects
 * with fastjson and gives back an empty list when the text is empty or does not parse.
 * getCompanyLogoUrl joins the stored logo path onto ServerUrl.MAIN_URL. Every other member reads
 * or writes its field as stored, and no setter checks or converts its input.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serializable lets a whole instance go through Java serialization, since every field is a String
 * or a primitive.
 */
public class CaseCompanyEntity implements Serializable {

    /**
     * The two scores are plain ints, so a score that was never set reads as 0 and looks the same
     * as a real score of 0.
     */
    private int advertScore;
    private String advertSlogan;
    private String businessLicence;
    private String companyAddress;
    private String companyArea;
    private String companyCity;
    private String companyCode;
    /**
     * An unset companyId also reads as 0, so 0 cannot be told apart from a missing id.
     */
    private int companyId;
    private String companyImgs;
    private String companyLogo;
    private String companyName;
    private String companyProvince;
    private String companyScale;
    private int companyState;

    private int companyScore;
    private String createTime;
    private String creditCode;
    /**
     * The case counts are kept as text, not numbers, so callers get them exactly as set and must
     * parse them before doing any arithmetic.
     */
    private String decorationCaseCount;
    private String designCaseCount;
    private String industryCode;
    private String industryName;

    /**
     * Coordinates are stored as strings; turning them into numbers is left to whoever reads them.
     */
    private String latitude;
    private String longitude;
    private String serviceCity;
    private String serviceProvince;
    private String telephone;
    private String welcomeCover;
    /**
     * Raw JSON text that only getLabel reads; no getter hands this string back as it is.
     */
    private String label;
    /**
     * Because of the is prefix the getter is isIsCertification, and under JavaBeans naming the
     * pair forms the property isCertification, which is false until set.
     */
    private boolean isCertification;

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getServiceProvince() {
        return serviceProvince;
    }

    public void setServiceProvince(String serviceProvince) {
        this.serviceProvince = serviceProvince;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getWelcomeCover() {
        return welcomeCover;
    }

    public void setWelcomeCover(String welcomeCover) {
        this.welcomeCover = welcomeCover;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getCompanyProvince() {
        return companyProvince;
    }

    public void setCompanyProvince(String companyProvince) {
        this.companyProvince = companyProvince;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAdvertSlogan() {
        return advertSlogan;
    }

    public void setAdvertSlogan(String advertSlogan) {
        this.advertSlogan = advertSlogan;
    }

    public int getCompanyState() {
        return companyState;
    }

    public void setCompanyState(int companyState) {
        this.companyState = companyState;
    }

    public int getAdvertScore() {
        return advertScore;
    }

    public void setAdvertScore(int advertScore) {
        this.advertScore = advertScore;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public boolean isIsCertification() {
        return isCertification;
    }

    public void setIsCertification(boolean certification) {
        isCertification = certification;
    }

    public int getCompanyScore() {
        return companyScore;
    }

    public void setCompanyScore(int companyScore) {
        this.companyScore = companyScore;
    }

    // label holds a JSON array of tags
    public List<TagEntity> getLabel() {
        // A fresh list is built on every call, so each call parses the text again, and changes a
        // caller makes to the list are not written back to label.
        List<TagEntity> list=new ArrayList<>();
        // Null and empty text skip parsing and leave the list empty, but whitespace-only text
        // still reaches the parser.
        if(StringUtils.isNotEmpty(label)){
            try {
                // parseArray maps each element of the JSON array to a TagEntity, and addAll copies
                // them into the ArrayList created above.
                list.addAll(JSON.parseArray(label.toString(),TagEntity.class));
            }catch (Exception e){
                // A parse failure is printed and swallowed, so malformed text gives the caller an
                // empty list instead of an exception.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Takes the raw JSON string, while getLabel returns parsed tags, so the getter and setter for
     * label differ in type.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public void setCompanyScale(String companyScale) {
        this.companyScale = companyScale;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getCompanyImgs() {
        return companyImgs;
    }

    public void setCompanyImgs(String companyImgs) {
        this.companyImgs = companyImgs;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDecorationCaseCount() {
        return decorationCaseCount;
    }

    public void setDecorationCaseCount(String decorationCaseCount) {
        this.decorationCaseCount = decorationCaseCount;
    }

    public String getDesignCaseCount() {
        return designCaseCount;
    }

    public void setDesignCaseCount(String designCaseCount) {
        this.designCaseCount = designCaseCount;
    }

    /**
     * Returns the logo path as stored; getCompanyLogoUrl below gives the joined form.
     */
    public String getCompanyLogo() {
        return companyLogo;


    }
    /**
     * Puts ServerUrl.MAIN_URL directly in front of the stored path with no separator; for example,
     * a base of B and a logo of x.png give Bx.png, and a null logo appears as the text null.
     */
    public String getCompanyLogoUrl() {
        return ServerUrl.MAIN_URL+companyLogo;


    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }


    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

}
