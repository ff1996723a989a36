package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Plain data holder shared by case and site records. Fields the server omits keep Java defaults,
 * so ints read 0 and strings read null. Being Serializable, the whole object only serializes if
 * the list held in info and its elements do too.
 */
public class SiteEntity implements Serializable{

    private int caseId;
    /**
     * demandType and demandTypeStr are set separately, and nothing here derives the label from the
     * code, so the two can disagree. The same holds for isAdopt/isAdoptStr and
     * siteState/siteStateStr.
     */
    private int demandType;
    private String demandTypeStr;
    private String coverImg;

    private String decorationSummary;
    private String screenName;
    private String houseArea; //面积
    private String budgetFee; //预算费用
    private String community;//小区名称
    private String times;

    private int isAdopt;
    private String isAdoptStr;

    private String caseCode;//编号
    private String siteCode;//工地编号
    private String supervisionCode;
    private String companyCode;
    private int siteId;
    private String address;
    private int siteState;//开工状态
    private String userName;//业主名称
    private String userPhone;//业主手机号
    private String workTypeStr;//工种名字
    private int planDays;//计划完成天数
    private String planFinished;//计划完成日期
    private String planBegin;//计划开工日期
    /**
     * All dates here are kept as the strings received; this class parses or compares none of them.
     */
    private String createTime;//创建时间
    private String actualFinished;//实际完工日期
    private String actualBegin;//实际开工日期
    /**
     * The day counters are stored as received. No relation such as stopDays + startDays =
     * totalDays is computed or checked here.
     */
    private int stopDays;//停工天数
    private int startDays;//正常施工天数
    private int nowDays;//现在是第多少天
    private int totalDays;//已经开工多少天
    private int planTotalDays;//计划总天数

    private String siteStateStr;

    private int caseType;//案例类型
    private List<WorkuserEntity> info;//工人信息
    private String responsibleCode;

    private String siteImg;

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * ServerUrl.MAIN_URL is prefixed with no separator inserted, so the stored path is appended
     * exactly as given.
     */
    public String getCoverImgUrl() {
        return ServerUrl.MAIN_URL + coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getDecorationSummary() {
        return decorationSummary;
    }

    public void setDecorationSummary(String decorationSummary) {
        this.decorationSummary = decorationSummary;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    /**
     * Never returns null: a null or empty area comes back as "", so callers can concatenate or
     * display it directly.
     */
    public String getHouseArea() {
        return StringUtils.isNotEmpty(houseArea) ? houseArea : "";
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    /**
     * Same null-to-"" rule as getHouseArea, applied to the budget.
     */
    public String getBudgetFee() {
        return StringUtils.isNotEmpty(budgetFee) ? budgetFee : "";
    }

    public void setBudgetFee(String budgetFee) {
        this.budgetFee = budgetFee;
    }

    public String getDemandTypeStr() {
        return demandTypeStr;
    }

    public void setDemandTypeStr(String demandTypeStr) {
        this.demandTypeStr = demandTypeStr;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public int getIsAdopt() {
        return isAdopt;
    }

    public void setIsAdopt(int isAdopt) {
        this.isAdopt = isAdopt;
    }

    public String getIsAdoptStr() {
        return isAdoptStr;
    }

    public void setIsAdoptStr(String isAdoptStr) {
        this.isAdoptStr = isAdoptStr;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getPlanTotalDays() {
        return planTotalDays;
    }

    public void setPlanTotalDays(int planTotalDays) {
        this.planTotalDays = planTotalDays;
    }

    public int getNowDays() {
        return nowDays;
    }

    public void setNowDays(int nowDays) {
        this.nowDays = nowDays;
    }

    public int getStartDays() {
        return startDays;
    }

    public void setStartDays(int startDays) {
        this.startDays = startDays;
    }

    public String getActualFinished() {
        return actualFinished;
    }

    public void setActualFinished(String actualFinished) {
        this.actualFinished = actualFinished;
    }

    public String getActualBegin() {
        return actualBegin;
    }

    public void setActualBegin(String actualBegin) {
        this.actualBegin = actualBegin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSiteImg() {
        return siteImg;
    }

    /**
     * Same joining rule as getCoverImgUrl, applied to siteImg.
     */
    public String getSiteImgUrl() {
        return ServerUrl.MAIN_URL + siteImg;
    }

    public void setSiteImg(String siteImg) {
        this.siteImg = siteImg;
    }

    public String getSupervisionCode() {
        return supervisionCode;
    }

    public void setSupervisionCode(String supervisionCode) {
        this.supervisionCode = supervisionCode;
    }

    public int getPlanDays() {
        return planDays;
    }

    public void setPlanDays(int planDays) {
        this.planDays = planDays;
    }

    public String getPlanFinished() {
        return planFinished;
    }

    public void setPlanFinished(String planFinished) {
        this.planFinished = planFinished;
    }

    public String getPlanBegin() {
        return planBegin;
    }

    public void setPlanBegin(String planBegin) {
        this.planBegin = planBegin;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getStopDays() {
        return stopDays;
    }

    public void setStopDays(int stopDays) {
        this.stopDays = stopDays;
    }

    public String getResponsibleCode() {
        return responsibleCode;
    }

    public void setResponsibleCode(String responsibleCode) {
        this.responsibleCode = responsibleCode;
    }

    public String getSiteStateStr() {
        return siteStateStr;
    }

    public void setSiteStateStr(String siteStateStr) {
        this.siteStateStr = siteStateStr;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSiteState() {
        return siteState;
    }

    public void setSiteState(int siteState) {
        this.siteState = siteState;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getWorkTypeStr() {
        return workTypeStr;
    }

    public void setWorkTypeStr(String workTypeStr) {
        this.workTypeStr = workTypeStr;
    }

    public List<WorkuserEntity> getInfo() {
        return info;
    }

    public void setInfo(List<WorkuserEntity> info) {
        this.info = info;
    }

    /**
     * Builds the summary line from area, budget and demand type, in that fixed order. Any part
     * that is null or empty is skipped, and the rest are joined with "  |  ". Area gets the "㎡"
     * suffix and budget gets "万". The seven branches plus the final "" cover all eight
     * empty/non-empty combinations. Example: area "120", budget empty and type "X" give "120㎡  |
     * X", while all three empty give "". It reads the fields directly, not through the getters.
     */
    public String getHouseParams(){
        return StringUtils.isNotEmpty(houseArea) && StringUtils.isNotEmpty(budgetFee) && StringUtils.isNotEmpty(demandTypeStr) ? houseArea + "㎡  |  " + budgetFee + "万  |  " + demandTypeStr
                : StringUtils.isEmpty(houseArea) && StringUtils.isNotEmpty(budgetFee) && StringUtils.isNotEmpty(demandTypeStr) ? budgetFee + "万  |  " + demandTypeStr
                : StringUtils.isNotEmpty(houseArea) && StringUtils.isEmpty(budgetFee) && StringUtils.isNotEmpty(demandTypeStr) ? houseArea + "㎡  |  " + demandTypeStr
                : StringUtils.isNotEmpty(houseArea) && StringUtils.isNotEmpty(budgetFee) && StringUtils.isEmpty(demandTypeStr) ? houseArea + "㎡  |  " + budgetFee + "万"
                : StringUtils.isEmpty(houseArea) && StringUtils.isEmpty(budgetFee) && StringUtils.isNotEmpty(demandTypeStr) ? demandTypeStr
                : StringUtils.isEmpty(houseArea) && StringUtils.isNotEmpty(budgetFee) && StringUtils.isEmpty(demandTypeStr) ? budgetFee + "万"
                : StringUtils.isNotEmpty(houseArea) && StringUtils.isEmpty(budgetFee) && StringUtils.isEmpty(demandTypeStr) ? houseArea + "㎡" : "";
    }

}
