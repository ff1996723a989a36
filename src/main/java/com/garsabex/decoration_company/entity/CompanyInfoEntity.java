/*
 * Holds a company's profile as a serializable bean whose getters mostly return their fields
 * unchanged. Some getters soften missing data on read: city, area and province come back as ""
 * when null or empty, and a null score comes back as 0.0, while the stored fields keep their null.
 * companyImgs is kept as an untyped value and is parsed into FileEntity objects with fastjson only
 * when getCompanyImgList is called. The URL getters prefix stored paths with ServerUrl.MAIN_URL,
 * and toString prints the raw field values.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompanyInfoEntity implements Serializable{

    private String companyCode;//公司码
    private String industryName;//行业名称
    private String companyScale;//公司规模
    private String companyCity;//公司城市
    private String companyArea;//公司区域
    private boolean isCertification;//是否认证
    private String companyShortName;//公司简称
    private String companyName;//公司名称
    private String latitude;//纬度
    private String serviceCity;//服务城市
    /**
     * Counts and the id are doubles, so a stored 12 reads back as 12.0 and prints that way in
     * toString.
     */
    private double designCaseCount;//设计案例
    private double decorationCaseCount;//施工案例
    private String industryCode;//行业码
    private double companyId;//公司ID
    private String creditCode;//统一社会信用代码
    private String companyAddress;//公司地址
    /**
     * Boxed so it can be null when no score was set; getCompanyScore substitutes 0.0 for that
     * case.
     */
    private Double companyScore;//公司评分
    private String companyProvince;//公司省份
    private String longitude;//经度
    private String companyLogo;//公司logo
    /**
     * Whatever value is set is kept as is; only its toString text is used, when getCompanyImgList
     * parses it.
     */
    private Object companyImgs;//公司照片，JSON数组
    private int companyState;//公司状态
    /**
     * Set independently of companyState; nothing here keeps the text in step with the number.
     */
    private String companyStateStr;//公司状态
    private String businessLicence;//营业执照
    private String welcomeCover;//欢迎封面
    private String telephone;//电话号码
    private String label;
    private int advertScore;//广告评分
    private String advertSlogan;//广告标语
    private String createTime;//创建时间
    private String serviceProvince;//服务省份

    public String getCompanyLogo() {
        return companyLogo;
    }
    public String getCompanyLogoUrl() {
        // Plain concatenation: a null companyLogo yields the prefix followed by the text "null",
        // and a path that is already a full URL is prefixed as well.
        return ServerUrl.MAIN_URL+companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public void setCompanyScale(String companyScale) {
        this.companyScale = companyScale;
    }

    public String getCompanyCity() {
        // Returns "" for null or empty so the city can be joined into display text without null
        // checks; the field keeps its null.
        return StringUtils.isNotEmpty(companyCity)?companyCity:"";
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }



    public String getCompanyArea() {
        // Same rule as the city: null or empty becomes "".
        return StringUtils.isNotEmpty(companyArea)?companyArea:"";
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    /**
     * Under JavaBean naming, isIsCertification and setIsCertification form a property called
     * isCertification.
     */
    public boolean isIsCertification() {
        return isCertification;
    }

    public void setIsCertification(boolean certification) {
        isCertification = certification;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public double getDesignCaseCount() {
        return designCaseCount;
    }

    public void setDesignCaseCount(double designCaseCount) {
        this.designCaseCount = designCaseCount;
    }

    public double getDecorationCaseCount() {
        return decorationCaseCount;
    }

    public void setDecorationCaseCount(double decorationCaseCount) {
        this.decorationCaseCount = decorationCaseCount;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public double getCompanyId() {
        return companyId;
    }

    public void setCompanyId(double companyId) {
        this.companyId = companyId;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public Double getCompanyScore() {
        // A null score becomes 0.0, so callers always get a non-null Double, e.g. an unset score
        // reads back as 0.0.
        return companyScore!=null?companyScore:0.0;
    }

    public void setCompanyScore(Double companyScore) {
        this.companyScore = companyScore;
    }

    public String getCompanyProvince() {
        // Same rule as city and area: null or empty becomes "".
        return StringUtils.isNotEmpty(companyProvince)?companyProvince:"";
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

    public Object getCompanyImgs() {
        return companyImgs;
    }

    // Parses the raw image JSON into file entities; returns an empty list on failure
    public List<FileEntity> getCompanyImgList() {
        // A new list on each call; it stays empty when companyImgs is null or parsing fails, and
        // it is never null.
        List<FileEntity> list = new ArrayList<>();
        if (companyImgs != null) {
            try {
                // toString supplies the JSON text, e.g. the string "[]" parses to no entries;
                // addAll runs only after parsing finishes, so a parse failure leaves the list
                // empty rather than partly filled.
                list.addAll(JSON.parseArray(companyImgs.toString(), FileEntity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    public void setCompanyImgs(Object companyImgs) {
        this.companyImgs = companyImgs;
    }

    public int getCompanyState() {
        return companyState;
    }

    public void setCompanyState(int companyState) {
        this.companyState = companyState;
    }

    public String getCompanyStateStr() {
        return companyStateStr;
    }

    public void setCompanyStateStr(String companyStateStr) {
        this.companyStateStr = companyStateStr;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getWelcomeCover() {
        return welcomeCover;
    }

    public String getWelcomeCoverUrl() {
        // Same concatenation as the logo URL: a null cover gives the prefix followed by "null",
        // and the prefix is added even to a full URL.
        return ServerUrl.MAIN_URL+welcomeCover;
    }

    public void setWelcomeCover(String welcomeCover) {
        this.welcomeCover = welcomeCover;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAdvertScore() {
        return advertScore;
    }

    public void setAdvertScore(int advertScore) {
        this.advertScore = advertScore;
    }

    public String getAdvertSlogan() {
        return advertSlogan;
    }

    public void setAdvertSlogan(String advertSlogan) {
        this.advertSlogan = advertSlogan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getServiceProvince() {
        return serviceProvince;
    }

    public void setServiceProvince(String serviceProvince) {
        this.serviceProvince = serviceProvince;
    }

    @Override
    public String toString() {
        // Reads the raw fields rather than the defaulting getters, so a null city or score prints
        // as null, not as "" or 0.0.
        return "CompanyInfoEntity{" +
                "companyCode='" + companyCode + '\'' +
                ", industryName='" + industryName + '\'' +
                ", companyScale='" + companyScale + '\'' +
                ", companyCity='" + companyCity + '\'' +
                ", companyArea='" + companyArea + '\'' +
                ", isCertification=" + isCertification +
                ", companyName='" + companyName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", serviceCity='" + serviceCity + '\'' +
                ", designCaseCount=" + designCaseCount +
                ", decorationCaseCount=" + decorationCaseCount +
                ", industryCode='" + industryCode + '\'' +
                ", companyId=" + companyId +
                ", creditCode='" + creditCode + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", companyScore=" + companyScore +
                ", companyProvince='" + companyProvince + '\'' +
                ", longitude='" + longitude + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", companyImgs='" + companyImgs + '\'' +
                ", companyState=" + companyState +
                ", businessLicence='" + businessLicence + '\'' +
                ", welcomeCover='" + welcomeCover + '\'' +
                ", telephone='" + telephone + '\'' +
                ", label='" + label + '\'' +
                ", advertScore=" + advertScore +
                ", advertSlogan='" + advertSlogan + '\'' +
                ", createTime='" + createTime + '\'' +
                ", serviceProvince='" + serviceProvince + '\'' +
                '}';
    }
}
