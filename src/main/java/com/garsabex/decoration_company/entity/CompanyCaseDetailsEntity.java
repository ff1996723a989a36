/*
 * Carries the full detail of one decoration case as a serializable value object. It holds
 * identifiers, the company and creator, the teams involved, images and attachments, layout counts,
 * and like, comment and focus figures. Most boxed fields are read through getters that put 0,
 * false or "" in place of null. Several getters build display text on read: getCoverTypeStr names
 * the cover kind, getDecorationFees formats the fee with a 万 suffix, and getRoomHallToilet joins
 * the room, hall and toilet counts. getCoverImgUrl, getWorkIconUrl and getLinkUrlPath prefix a
 * stored relative path with ServerUrl.MAIN_URL. Nothing derived is stored, so every result follows
 * the current field values.
 */
package com.garsabex.decoration_company.entity;

import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompanyCaseDetailsEntity implements Serializable {

    /**
     * Primitive int fields such as workAge, caseId and the click, comment and focus totals start
     * at 0 when never set, so their getters need no null handling.
     */
    private int workAge;//项目经理工龄
    private String designCode;//设计师编号
    private String workName;//项目经理名称
    private int caseId;
    private String caseCode;//案例编号
    private String name;//案例名称
    private int decorationStyle;//案例风格
    private int decorationType;//案例装修类型
    private String decorationSummary;//案例简介
    /**
     * The four team lists are stored by reference. Their getters return that same list, so a
     * caller that modifies it changes this entity.
     */
    private List<WorkmEntity> decorationTeam;// 	object装修信息
    private List<WorkmEntity> supervisorTeam;// 	object监理信息
    private List<WorkmEntity> workerTeam;//object工人信息
    private List<WorkmEntity> designTeam;//	object设计师信息
    private String beginTime;//开工时间
    private String complateTime;//完工时间
    private String createTime;//案例创建时间
    private String screenId;// 小区ID
    private String screenName;//小区名称
    private String caseType;//案例类型
    private String caseArea;//面积
    private int isCaseClick;//案例是否点赞
    private int totalCaseClick;//案例点赞数量
    private String demandCode;//需求编号
    private int totalCaseComment;//累计评论数量
    private String decorationDistinctive;//装修特色
    private int isCaseFocusOn;// 是否关注案例
    private int totalFocusOn;// 		案例关注量
    private String villageName;// 小区名称
    /**
     * Boxed so an absent id can stay null; getVillageId reports 0 instead.
     */
    private Integer villageId;//小区id
    private String companyCode;//	公司code
    private String responsibleCode;//	项目经理code
    private String companyUserId;
    private String companyUserCode;
    private int caseState;//案例状态
    /**
     * specList, the path lists and the file lists have no defaults. Unlike the boxed numbers,
     * their getters return null when never set, so callers must check before iterating.
     */
    private List<SpaceDesignEntity> specList;// 案例空间详情
    private List<String> homePathList;// 户型图
    private List<String> housePathList;// 效果图
    private String houseType;// 户型
    private CaseCompanyEntity company;// 公司信息
    /**
     * Area appears twice: caseArea as text and houseArea as a number. Only houseArea gets a
     * default, in getHouseArea.
     */
    private Double houseArea;//面积
    private List<SimilarCaseEntity> similarCase;//Object 相似案例
    private CompanyUserEntity companyUserModel;//Object 创建人信息
    private String coverImg;//封面图片地址
    private String coverImgPath;
    private List<FileEntity> images;//附件集合
    private List<FileEntity> houseTypeImgs;//户型图集合
    private List<HousePatterEntity> decorationimg;// 装修结构

    /**
     * isUp, showDetail, videoType and coverType are boxed and read through getters that substitute
     * 0 or false. A missing value and an explicit 0 therefore look the same to callers.
     */
    private Integer isUp;
    private String videoTypeStr;

    private Boolean showDetail;
    private Integer videoType;//视频类型
    private String linkUrl;//视频链接
    private Integer coverType;//封面类型  0 图片  1 视频  2 VR

    /**
     * room, hall and tailet are boxed for the same reason. getRoomHallToilet relies on their
     * getters turning null into 0 so that it can skip absent parts.
     */
    private Integer room;//室
    private Integer hall;//厅
    private Integer tailet;//卫
    private Double decorationFee;
    private String decorationTypeStr;
    private String workIcon;// 工人头像

    public Integer getVillageId() {
        return villageId == null ? 0 : villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public String getVideoTypeStr() {
        return videoTypeStr;
    }

    public void setVideoTypeStr(String videoTypeStr) {
        this.videoTypeStr = videoTypeStr;
    }

    public Integer getIsUp() {
        return isUp == null ? 0 : isUp;
    }

    public void setIsUp(Integer isUp) {
        this.isUp = isUp;
    }

    public Boolean getShowDetail() {
        // Unboxing happens only after the null check, so a missing flag reads as false instead of
        // throwing.
        return showDetail == null ? false : showDetail;
    }

    public void setShowDetail(Boolean showDetail) {
        this.showDetail = showDetail;
    }

    public Integer getVideoType() {
        return videoType == null ? 0 : videoType;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }

    public String getLinkUrl() {
        return StringUtils.isNotEmpty(linkUrl) ? linkUrl : "";
    }

    /**
     * Reads the raw field rather than getLinkUrl, so the "" default does not apply here. A null
     * linkUrl yields MAIN_URL followed by "null".
     */
    public String getLinkUrlPath() {
        return ServerUrl.MAIN_URL + linkUrl;
    }

    public void setLinkUrl(String videoPath) {
        this.linkUrl = videoPath;
    }

    public Integer getCoverType() {
        return coverType == null ? 0 : coverType;
    }

    /**
     * Goes through getCoverType, so a null cover type counts as 0 and gives "图片". 1 gives "视频", 2
     * gives "VR", and any other code, such as 3, gives "".
     */
    public String getCoverTypeStr() {
        return getCoverType() == 0 ? "图片" : getCoverType() == 1 ? "视频" : getCoverType() == 2 ? "VR" : "";
    }

    public void setCoverType(Integer coverType) {
        this.coverType = coverType;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getDesignCode() {
        return designCode;
    }

    public void setDesignCode(String designCode) {
        this.designCode = designCode;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getWorkAge() {
        return workAge;
    }

    public void setWorkAge(int workAge) {
        this.workAge = workAge;
    }

    public List<SpaceDesignEntity> getSpecList() {
        return specList;
    }

    public void setSpecList(List<SpaceDesignEntity> specList) {
        this.specList = specList;
    }

    public List<String> getHomePathList() {
        return homePathList;
    }

    public void setHomePathList(List<String> homePathList) {
        this.homePathList = homePathList;
    }

    public List<String> getHousePathList() {
        return housePathList;
    }

    public void setHousePathList(List<String> housePathList) {
        this.housePathList = housePathList;
    }

    public CaseCompanyEntity getCompany() {
        return company;
    }

    public void setCompany(CaseCompanyEntity company) {
        this.company = company;
    }

    public List<WorkmEntity> getDecorationTeam() {
        return decorationTeam;
    }

    public void setDecorationTeam(List<WorkmEntity> decorationTeam) {
        this.decorationTeam = decorationTeam;
    }

    public List<WorkmEntity> getDesignTeam() {
        return designTeam;
    }

    public void setDesignTeam(List<WorkmEntity> designTeam) {
        this.designTeam = designTeam;
    }

    public List<WorkmEntity> getSupervisorTeam() {
        return supervisorTeam;
    }

    public void setSupervisorTeam(List<WorkmEntity> supervisorTeam) {
        this.supervisorTeam = supervisorTeam;
    }

    public List<WorkmEntity> getWorkerTeam() {
        return workerTeam;
    }

    public void setWorkerTeam(List<WorkmEntity> workerTeam) {
        this.workerTeam = workerTeam;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    /**
     * Java allows fields anywhere in the class body, so these, caseCity and caseProvince behave
     * exactly like the fields declared at the top.
     */
    private String companyUserName;
    private String companyUserImg;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public Integer getHall() {
        return hall == null ? 0 : hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public int getIsCaseFocusOn() {
        return isCaseFocusOn;
    }

    public void setIsCaseFocusOn(int isCaseFocusOn) {
        this.isCaseFocusOn = isCaseFocusOn;
    }

    public Double getHouseArea() {
        // The conditional mixes int 0 with Double, so its type is double and the result is
        // reboxed. A null field reads as 0.0, and unboxing happens only on the non-null branch.
        return houseArea == null ? 0 : houseArea;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    private String caseCity;

    public String getCaseCity() {
        return caseCity;
    }

    public void setCaseCity(String caseCity) {
        this.caseCity = caseCity;
    }

    public Double getDecorationFee() {
        // Same promotion as getHouseArea: a missing fee reads as 0.0, which getDecorationFees then
        // formats.
        return decorationFee == null ? 0 : decorationFee;
    }

    public String getDecorationFees() {
        // Formats through getDecorationFee, so a null fee is formatted as 0 rather than failing.
        // The "#.##" pattern goes to NumberUtils, which produces the number text, and 万 is
        // appended after it.
        return NumberUtils.numberFormat(getDecorationFee(), "#.##") + "万";
    }

    public void setDecorationFee(Double decorationFee) {
        this.decorationFee = decorationFee;
    }

    public CompanyUserEntity getCompanyUserModel() {
        return companyUserModel;
    }

    public void setCompanyUserModel(CompanyUserEntity companyUserModel) {
        this.companyUserModel = companyUserModel;
    }

    public String getComplateTime() {
        return complateTime;
    }

    public void setComplateTime(String complateTime) {
        this.complateTime = complateTime;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getDecorationSummary() {
        return decorationSummary;
    }

    public void setDecorationSummary(String decorationSummary) {
        this.decorationSummary = decorationSummary;
    }

    public String getResponsibleCode() {
        return responsibleCode;
    }

    public void setResponsibleCode(String responsibleCode) {
        this.responsibleCode = responsibleCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsCaseClick() {
        return isCaseClick;
    }

    public void setIsCaseClick(int isCaseClick) {
        this.isCaseClick = isCaseClick;
    }

    public int getTotalCaseClick() {
        return totalCaseClick;
    }

    public void setTotalCaseClick(int totalCaseClick) {
        this.totalCaseClick = totalCaseClick;
    }

    public int getCaseState() {
        return caseState;
    }

    public void setCaseState(int caseState) {
        this.caseState = caseState;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public int getTotalFocusOn() {
        return totalFocusOn;
    }

    public void setTotalFocusOn(int totalFocusOn) {
        this.totalFocusOn = totalFocusOn;
    }

    public String getDemandCode() {
        return demandCode;
    }

    public void setDemandCode(String demandCode) {
        this.demandCode = demandCode;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
    }

    public int getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(int decorationType) {
        this.decorationType = decorationType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCaseArea() {
        return caseArea;
    }

    public void setCaseArea(String caseArea) {
        this.caseArea = caseArea;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDecorationDistinctive() {
        return decorationDistinctive;
    }

    public void setDecorationDistinctive(String decorationDistinctive) {
        this.decorationDistinctive = decorationDistinctive;
    }

    public String getDecorationTypeStr() {
        return decorationTypeStr;
    }

    public void setDecorationTypeStr(String decorationTypeStr) {
        this.decorationTypeStr = decorationTypeStr;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public int getTotalCaseComment() {
        return totalCaseComment;
    }

    public void setTotalCaseComment(int totalCaseComment) {
        this.totalCaseComment = totalCaseComment;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public int getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(int decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getCaseProvince() {
        return caseProvince;
    }

    public void setCaseProvince(String caseProvince) {
        this.caseProvince = caseProvince;
    }

    private String caseProvince;

    public Integer getTailet() {
        return tailet == null ? 0 : tailet;
    }

    public void setTailet(Integer tailet) {
        this.tailet = tailet;
    }

    public Integer getRoom() {
        return room == null ? 0 : room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    public List<SimilarCaseEntity> getSimilarCase() {
        return similarCase;
    }

    public void setSimilarCase(List<SimilarCaseEntity> similarCase) {
        this.similarCase = similarCase;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverImgUrl() {
        // Concatenates MAIN_URL with coverImg. The separate coverImgPath field is not used here.
        return ServerUrl.MAIN_URL + coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImgPath() {
        return coverImgPath;
    }

    public void setCoverImgPath(String coverImgPath) {
        this.coverImgPath = coverImgPath;
    }

    public String getWorkIcon() {
        return workIcon;
    }

    public String getWorkIconUrl() {
        // Same prefixing for workIcon: no separator is added and no null check is made.
        return ServerUrl.MAIN_URL + workIcon;
    }

    public void setWorkIcon(String workIcon) {
        this.workIcon = workIcon;
    }

    public List<FileEntity> getImages() {
        return images;
    }

    public void setImages(List<FileEntity> images) {
        this.images = images;
    }

    public List<FileEntity> getHouseTypeImgs() {
        return houseTypeImgs;
    }

    public void setHouseTypeImgs(List<FileEntity> houseTypeImgs) {
        this.houseTypeImgs = houseTypeImgs;
    }

    public List<HousePatterEntity> getDecorationimg() {
        return decorationimg;
    }

    public void setDecorationimg(List<HousePatterEntity> decorationimg) {
        this.decorationimg = decorationimg;
    }

    /**
     * Builds a layout label such as "3室2厅1卫" from the count getters, so null counts act as 0. A
     * part appears only when its count is above 0. For example, room 2, hall 0 and tailet 1 give
     * "2室1卫", and all three at 0 or null give "".
     */
    public String getRoomHallToilet() {
        String room_val = getRoom() + "室";
        String hall_val = getHall() + "厅";
        String tailet_val = getTailet() + "卫";
        String room_hall_tailet = (getRoom() <= 0 ? "" : room_val) + (getHall() <= 0 ? "" : hall_val) + (getTailet() <= 0 ? "" : tailet_val);
        return room_hall_tailet;
    }
}
