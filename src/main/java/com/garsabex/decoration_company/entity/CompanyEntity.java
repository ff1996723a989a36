/*
 * Holds a company's profile as a mutable serializable bean. It keeps plain fields for identity,
 * location, scores and codes, plus lists of nested records for images, tags, cases, crafts,
 * unfinished sites, activity packages, team members and honors. Nearly every member is a
 * getter/setter pair that stores or returns its field unchanged. A few getters derive a value on
 * read instead: getWebImagesList turns the comma-separated webImages string into display URLs, the
 * logo URL getter prefixes the stored path with ServerUrl.MAIN_URL, and getCompanyPhone turns a
 * null or empty phone into "". Setters keep the caller's objects by reference, so callers share
 * any lists they pass in.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implementing Serializable lets the whole object be written with Java serialization, and that
 * includes its nested lists; serialization only succeeds if every element type reached from here
 * is serializable too.
 */
public class CompanyEntity implements Serializable{

    private String buildActivityCode;//建材活动编码
    private String companyCode;//公司编码
    private String companyName;//公司名称
    private String industryCode;//行业码
    private String industryName;//行业名
    private String businessLicence;//营业执照
    /**
     * Defaults to false until set; two accessor pairs below read and write this same field.
     */
    private boolean isCertification;//是否认证
    private String companyScale;//公司规模
    private String companyProvince;//公司省份
    private String companyCity;//公司城市
    private String companyArea;//公司区域
    private String companyAddress;//公司地址
    private String creditCode;//统一社会信用码
    private String longitude;//经度
    private String latitude;//纬度
    /**
     * Defaults to 0 when never set, so an unset score reads as zero.
     */
    private int companyScore;//公司评分
    private int webId;
    private int isUp;
    private String supervisionCode;
    private int companyId;
    private String welcomeCover;//欢迎封面
    private String companyLogo;//公司Logo
    /**
     * Stored by reference: the setter keeps the caller's list itself, so later changes to that
     * list show through the getter.
     */
    private List<FileEntity> companyImgs;//公司照片
    private int companyState;//状态
    private String telephone;//电话号码
    private List<TagEntity> label;//标签
    private String advertScore;//宣传分数
    private String advertSlogan;//宣传语
    private  String activityCode;
    private String createTime;//创建时间
    private String serviceProvince;//服务省
    private List<CompanyCaseEntity> companyCase;//设计案例
    private List<CraftEntity> companyCraft;//施工工艺
    private List<SiteEntity> caseUnfinished;//案例未完成
    private String caseCode;
    private String siteCode;
    private String workmanCode;
    private List<CompanyActivityPackageEntity> companyActivity;//活动包集合
    private List<WorkmEntity> designTeam;//设计团队
    private List<CompanyHonorEntity> companyHonor;//公司荣誉
    private ConstructionMasterEntity constructionTeam;

    private String webImages;

    public String getWebImages() {
        return webImages;
    }

    // Splits the comma-separated image paths; relative paths get the server URL prefix
    public List<String> getWebImagesList() {
        // A fresh list is built on every call, so callers may change the result without touching
        // webImages, and the result is never null.
        List<String> list = new ArrayList<>();
        try {
            // isNotEmpty is false for both null and "", so either case skips parsing and falls
            // through to return the empty list.
            if (StringUtils.isNotEmpty(webImages)) {
                // String.split drops trailing empty items, so "a.jpg,b.jpg," gives two entries; an
                // empty middle item, as in "a.jpg,,b.jpg", survives and becomes the prefix alone,
                // and surrounding spaces are not trimmed.
                String[] arr = webImages.split(",");
                for (String s : arr) {
                    if(s.startsWith("https://"))
                    {
                        list.add(s);
                    }
                    else {
                        // Example: "img/1.jpg" becomes ServerUrl.MAIN_URL directly followed by
                        // "img/1.jpg"; no separator is inserted, so the prefix or the path must
                        // supply any slash.
                        list.add(ServerUrl.MAIN_URL + s);
                    }
                }
                return list;
            }
        }catch (Exception e)
        {
            // The exception is only printed; whatever was added to the list before it is still
            // returned below instead of being rethrown.
            e.printStackTrace();
        }
        return list;
    }

    public void setWebImages(String webImages) {
        this.webImages = webImages;
    }

    public String getCompanyPhone() {
        // Returns "" for both null and empty, so callers can display or concatenate the phone
        // without a null check; the field itself keeps its null.
        return StringUtils.isNotEmpty(companyPhone)?companyPhone:"";
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    private String companyPhone;

    public List<CompanyHonorEntity> getCompanyHonor() {
        return companyHonor;
    }

    /**
     * Like the other list setters, this keeps the given list by reference and accepts null.
     */
    public void setCompanyHonor(List<CompanyHonorEntity> companyHonor) {
        this.companyHonor = companyHonor;
    }

    public List<FileEntity> getCompanyImgs() {
        return companyImgs;
    }

    public void setCompanyImgs(List<FileEntity> companyImgs) {
        this.companyImgs = companyImgs;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public void setCompanyScale(String companyScale) {
        this.companyScale = companyScale;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * isCertification/setCertification and isIsCertification/setIsCertification all use the same
     * field, so a value written through either pair is seen by both.
     */
    public boolean isCertification() {
        return isCertification;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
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

    public int getDesignCaseCount() {
        return designCaseCount;
    }

    public void setDesignCaseCount(int designCaseCount) {
        this.designCaseCount = designCaseCount;
    }

    public int getCompanyState() {
        return companyState;
    }

    public void setCompanyState(int companyState) {
        this.companyState = companyState;
    }

    public int getDecorationCaseCount() {
        return decorationCaseCount;
    }

    public void setDecorationCaseCount(int decorationCaseCount) {
        this.decorationCaseCount = decorationCaseCount;
    }

    public int getIsFocusOn() {
        return isFocusOn;
    }

    public void setIsFocusOn(int isFocusOn) {
        this.isFocusOn = isFocusOn;
    }

    private String serviceCity;//服务市
    /**
     * Both counts default to 0 until set, so an object that never received them reports zero
     * cases.
     */
    private int designCaseCount;//设计案例数量
    private int decorationCaseCount;//施工案例数量
    /**
     * An int flag that defaults to 0 until set; nothing in this class gives meaning to other
     * values.
     */
    private int isFocusOn;//是否关注了


    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }



    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public int getCompanyScore() {
        return companyScore;
    }

    public void setCompanyScore(int companyScore) {
        this.companyScore = companyScore;
    }

    public String getWelcomeCover() {
        return welcomeCover;
    }

    public void setWelcomeCover(String welcomeCover) {
        this.welcomeCover = welcomeCover;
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

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    /**
     * Second getter for the certification field; it returns exactly what isCertification returns.
     */
    public boolean isIsCertification() {
        return isCertification;
    }

    public void setIsCertification(boolean certification) {
        isCertification = certification;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }
    public String getCompanyLogoUrl() {
        return ServerUrl.MAIN_URL+companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }


    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public List<TagEntity> getLabel() {
        return label;
    }

    public void setLabel(List<TagEntity> label) {
        this.label = label;
    }

    public String getAdvertScore() {
        return advertScore;
    }

    public void setAdvertScore(String advertScore) {
        this.advertScore = advertScore;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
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

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getServiceProvince() {
        return serviceProvince;
    }

    public void setServiceProvince(String serviceProvince) {
        this.serviceProvince = serviceProvince;
    }

    public List<CompanyCaseEntity> getCompanyCase() {
        return companyCase;
    }

    public void setCompanyCase(List<CompanyCaseEntity> companyCase) {
        this.companyCase = companyCase;
    }

    public List<CraftEntity> getCompanyCraft() {
        return companyCraft;
    }

    public void setCompanyCraft(List<CraftEntity> companyCraft) {
        this.companyCraft = companyCraft;
    }

    public List<SiteEntity> getCaseUnfinished() {
        return caseUnfinished;
    }

    public void setCaseUnfinished(List<SiteEntity> caseUnfinished) {
        this.caseUnfinished = caseUnfinished;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getBuildActivityCode() {
        return buildActivityCode;
    }

    public void setBuildActivityCode(String buildActivityCode) {
        this.buildActivityCode = buildActivityCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getWorkmanCode() {
        return workmanCode;
    }

    public void setWorkmanCode(String workmanCode) {
        this.workmanCode = workmanCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public int getWebId() {
        return webId;
    }

    public void setWebId(int webId) {
        this.webId = webId;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public String getSupervisionCode() {
        return supervisionCode;
    }

    public void setSupervisionCode(String supervisionCode) {
        this.supervisionCode = supervisionCode;
    }

    public List<CompanyActivityPackageEntity> getCompanyActivity() {
        return companyActivity;
    }

    public void setCompanyActivity(List<CompanyActivityPackageEntity> companyActivity) {
        this.companyActivity = companyActivity;
    }

    public List<WorkmEntity> getDesignTeam() {
        return designTeam;
    }

    public void setDesignTeam(List<WorkmEntity> designTeam) {
        this.designTeam = designTeam;
    }

    /**
     * A single nested object rather than a list like designTeam; it stays null until set.
     */
    public ConstructionMasterEntity getConstructionTeam() {
        return constructionTeam;
    }

    public void setConstructionTeam(ConstructionMasterEntity constructionTeam) {
        this.constructionTeam = constructionTeam;
    }



}
