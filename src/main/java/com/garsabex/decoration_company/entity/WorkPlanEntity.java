/*
 * Carries one work-plan record together with its approval, assignment, copy and collaboration
 * details, as plain serializable state with a getter and setter for each field. Most accessors
 * return exactly what was stored, so unset strings, lists and nested AuditEntity values read as
 * null and unset numbers read as 0. A subset of string getters instead turn null or empty into "":
 * createTypeStr, jobAddress, planTime, jobPlanStartTime, jobPlanEndTime, departmentName and
 * planExplain. Callers can use those seven without a null check. Fields are declared at several
 * points through the class, beside their accessors, rather than in a single block.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/*
 * 功能：  工作计划列表
 */
public class WorkPlanEntity implements Serializable {

    /**
     * The initializer only applies to objects made with new. It matches the default a boolean
     * field gets anyway, so selection starts cleared.
     */
    private boolean isSelected = false;//分配选中
    /**
     * Starts false. Because its accessors are isRead()/setRead, bean-style tools that go through
     * accessors see a property named read, while tools that read fields directly see isRead.
     */
    private boolean isRead;//是否已读（应用接收人）
    /**
     * The list fields from here down are stored and returned as the same references the setters
     * received. Changing a list obtained from a getter therefore changes this object, and any of
     * these lists is null until set.
     */
    private List<AuditEntity> agreed;//同意
    private List<AuditEntity> noAgreed;//不同意
    private List<EvaluateEntity> review;//评论列表
    private String helpList;//请求协助人名称
    private List<HelpEntity> help;//请求协助人列表
    private List<FileEntity> jobThatPhoto;//获取图片
    private List<AuditEntity> collaborationUsers;//申请协助人集合
    private List<DepartmentUserEntity> planVisiblePersonData;//可见人
    private List<DepartmentUserEntity> planChaosongData;//抄送人集合
    private List<String> planImgsPath;//计划图片列表
    private List<AuditEntity> noAudit;//需要审批人集合
    private List<AuditEntity> isAudit;//已经审批人集合
    private List<AuditEntity> toBeAgreed;//待同意
    private List<AuditEntity> copy;//抄送人返回实体
    /**
     * Kept apart from jobCount. Nothing in this class derives one from the other, so setting
     * jobCount leaves this text unchanged.
     */
    private String jobCountStr;//计划完成进度描述（x/y）
    private String totalStateStr;//计划总状态描述
    private List<AuditEntity> visible;//可见范围未审批返回集合
    /**
     * applyUser, assignedUsers and assignInfo each hold a single AuditEntity, while performUsers
     * holds a list. All four are null until set.
     */
    private AuditEntity applyUser;//计划执行申请用户信息
    private AuditEntity assignedUsers;//计划已经审批分配用户信息
    private List<AuditEntity> performUsers;//计划执行用户信息
    private AuditEntity assignInfo;//工作分配信息
    private int workAuditId;//工作计划申请ID
    private String assignContent;//分配意见
    private String auditStateStr;//分配状态描述
    private String companyCode;//公司编号
    private String departmentCode;//申请人部门编号
    private String departmentName;//申请人部门名称
    /**
     * Numeric code paired with planLabelTypeStr. The two are set independently, and an unset code
     * reads 0.
     */
    private int planLabelType;//性质枚举

    /**
     * Numeric create type whose text form is createTypeStr. They are set separately, and only the
     * text getter normalises null.
     */
    private int createType;
    private String createTypeStr;

    /**
     * Returned as stored, null included. Unlike createTypeStr, it gets no empty-string fallback.
     */
    private String withdraw;

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getCreateTypeStr() {
        // Returns the stored text unless it is null or empty, in which case it returns "". For
        // example, null gives "", "" gives "", and " " is returned as " " because isNotEmpty
        // counts whitespace as content.
        return StringUtils.isNotEmpty(createTypeStr) ? createTypeStr : "";
    }

    public void setCreateTypeStr(String createTypeStr) {
        this.createTypeStr = createTypeStr;
    }

    public List<AuditEntity> getVisible() {
        return visible;
    }

    public void setVisible(List<AuditEntity> visible) {
        this.visible = visible;
    }

    private String title;//页头部分（制定计划，分配任务，联系工作部分，工作总结

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getPlanImgsPath() {
        return planImgsPath;
    }

    public void setPlanImgsPath(List<String> planImgsPath) {
        this.planImgsPath = planImgsPath;
    }

    public List<DepartmentUserEntity> getPlanVisiblePersonData() {
        return planVisiblePersonData;
    }

    public void setPlanVisiblePersonData(List<DepartmentUserEntity> planVisiblePersonData) {
        this.planVisiblePersonData = planVisiblePersonData;
    }

    public List<DepartmentUserEntity> getPlanChaosongData() {
        return planChaosongData;
    }

    public void setPlanChaosongData(List<DepartmentUserEntity> planChaosongData) {
        this.planChaosongData = planChaosongData;
    }

    public List<AuditEntity> getAgreed() {
        return agreed;
    }

    public void setAgreed(List<AuditEntity> agreed) {
        this.agreed = agreed;
    }

    public List<AuditEntity> getNoAgreed() {
        return noAgreed;
    }

    public void setNoAgreed(List<AuditEntity> noAgreed) {
        this.noAgreed = noAgreed;
    }

    public List<AuditEntity> getToBeAgreed() {
        return toBeAgreed;
    }

    public void setToBeAgreed(List<AuditEntity> toBeAgreed) {
        this.toBeAgreed = toBeAgreed;
    }

    public String getHelpList() {
        return helpList;
    }

    public void setHelpList(String helpList) {
        this.helpList = helpList;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public String getTotalStateStr() {
        return totalStateStr;
    }

    public void setTotalStateStr(String totalStateStr) {
        this.totalStateStr = totalStateStr;
    }

    public String getJobCountStr() {
        return jobCountStr;
    }

    public void setJobCountStr(String jobCountStr) {
        this.jobCountStr = jobCountStr;
    }

    private int singleId;

    public int getSingleId() {
        return singleId;
    }

    public void setSingleId(int singleId) {
        this.singleId = singleId;
    }

    public List<EvaluateEntity> getReview() {
        return review;
    }

    public void setReview(List<EvaluateEntity> review) {
        this.review = review;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /*
     * 计划内容
     */
    private List<PlanTypeEntity> jobContent;

    public List<PlanTypeEntity> getJobContent() {
        return jobContent;
    }

    public void setJobContent(List<PlanTypeEntity> jobContent) {
        this.jobContent = jobContent;
    }

    public List<AuditEntity> getCopy() {
        return copy;
    }

    public void setCopy(List<AuditEntity> copy) {
        this.copy = copy;
    }

    public List<AuditEntity> getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(List<AuditEntity> isAudit) {
        this.isAudit = isAudit;
    }

    public List<AuditEntity> getNoAudit() {
        return noAudit;
    }

    public void setNoAudit(List<AuditEntity> noAudit) {
        this.noAudit = noAudit;
    }

    public String getAuditStateStr() {
        return auditStateStr;
    }

    public void setAuditStateStr(String auditStateStr) {
        this.auditStateStr = auditStateStr;
    }

    /*
     * 工作分配状态
     */
    private int auditState;

    /**
     * auditState and auditStateStr are independent fields. Setting the number does not change the
     * description, and an unset state reads 0.
     */
    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public int getWorkAuditId() {
        return workAuditId;
    }

    public void setWorkAuditId(int workAuditId) {
        this.workAuditId = workAuditId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /*
     * 辅助工具
     */
    private String auxiliaryTool;//辅助工具

    public String getAuxiliaryTool() {
        return auxiliaryTool;
    }

    public void setAuxiliaryTool(String auxiliaryTool) {
        this.auxiliaryTool = auxiliaryTool;
    }

    /*
     * 计划名称
     */
    private String planName;//计划名称

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /*
     * 计划地址状态码
     */
    private int jobLatitude;//计划地址状态码

    /*
     * 工作地址
     */
    private String jobAddress;//计划地址

    /**
     * An unset address code reads 0 and jobLatitudeStr reads null. Only jobAddress, of the three
     * address fields, is normalised.
     */
    public int getJobLatitude() {
        return jobLatitude;
    }

    public void setJobLatitude(int jobLatitude) {
        this.jobLatitude = jobLatitude;
    }

    public String getJobAddress() {
        // Same null-or-empty to "" rule as getCreateTypeStr. A stored null or "" address comes
        // back as "", and any other value comes back unchanged.
        return StringUtils.isNotEmpty(jobAddress) ? jobAddress : "";
    }

    public void setJobAddress(String jobAddress) {
        this.jobAddress = jobAddress;
    }

    /*
     * 计划地址描述
     */
    private String jobLatitudeStr;

    public String getJobLatitudeStr() {
        return jobLatitudeStr;
    }

    public void setJobLatitudeStr(String jobLatitudeStr) {
        this.jobLatitudeStr = jobLatitudeStr;
    }

    /*
     * 需要协助的事项
     */
    private String cooperationMatters;

    public String getCooperationMatters() {
        return cooperationMatters;
    }

    public void setCooperationMatters(String cooperationMatters) {
        this.cooperationMatters = cooperationMatters;
    }

    /*
     * 申请人用户
     */
    private String companyUserCode;

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    /*
     * 性质枚举值
     */
    private String planLabelTypeStr;//性质枚举值

    public String getPlanLabelTypeStr() {
        return planLabelTypeStr;
    }

    public void setPlanLabelTypeStr(String planLabelTypeStr) {
        this.planLabelTypeStr = planLabelTypeStr;
    }

    /*
     * 计划生成时间
     */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /*
     * 计划生成时间
     */
    private String planTime;//计划生成时间

    public String getPlanTime() {
        // Blank-safe like the start and end time getters. createTime, startTime and endTime get no
        // such handling and can return null.
        return StringUtils.isNotEmpty(planTime) ? planTime : "";
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public int getPlanLabelType() {
        return planLabelType;
    }

    public void setPlanLabelType(int planLabelType) {
        this.planLabelType = planLabelType;
    }

    /*
     * 计划结束时间
     */
    private String jobPlanEndTime;

    public String getJobPlanEndTime() {
        // An unset end time reads "" rather than null. Code that checks for a missing end time
        // must therefore test for emptiness, not for null.
        return StringUtils.isNotEmpty(jobPlanEndTime) ? jobPlanEndTime : "";
    }

    public void setJobPlanEndTime(String jobPlanEndTime) {
        this.jobPlanEndTime = jobPlanEndTime;
    }

    /*
     * 计划开始时间
     */
    private String jobPlanStartTime;

    public String getJobPlanStartTime() {
        // Same rule as the end time: null or "" becomes "", so a missing start time and an empty
        // one look alike to callers.
        return StringUtils.isNotEmpty(jobPlanStartTime) ? jobPlanStartTime : "";
    }

    public void setJobPlanStartTime(String jobPlanStartTime) {
        this.jobPlanStartTime = jobPlanStartTime;
    }

    /*
     *计划内容
     */
    private String planContent;

    public String getPlanContent() {
        return planContent;
    }

    public void setPlanContent(String planContent) {
        this.planContent = planContent;
    }

    /*
     *计划编码
     */
    private String jobPlanCode;

    public String getJobPlanCode() {
        return jobPlanCode;
    }

    public void setJobPlanCode(String jobPlanCode) {
        this.jobPlanCode = jobPlanCode;
    }

    /*
     *计划ID
     */
    private int jobPlanId;

    public int getJobPlanId() {
        return jobPlanId;
    }

    public void setJobPlanId(int jobPlanId) {
        this.jobPlanId = jobPlanId;
    }

    /*
     *集合字段
     */
    public List<FileEntity> getJobThatPhoto() {
        return jobThatPhoto;
    }

    public void setJobThatPhoto(List<FileEntity> jobThatPhoto) {
        this.jobThatPhoto = jobThatPhoto;
    }

    public List<HelpEntity> getHelp() {
        return help;
    }

    public void setHelp(List<HelpEntity> help) {
        this.help = help;
    }

    private String manageTypeStr;//管理层级描述

    public String getManageTypeStr() {
        return manageTypeStr;
    }

    public void setManageTypeStr(String manageTypeStr) {
        this.manageTypeStr = manageTypeStr;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    /**
     * Plain int with no range check in the setter. Its description is kept separately in
     * manageTypeStr and is not derived from it.
     */
    private int manageType;//所发布管理层级编号

    public int getManageType() {
        return manageType;
    }

    public void setManageType(int manageType) {
        this.manageType = manageType;
    }

    /**
     * Paired with planObjTypeStr and set independently of it. An unset type reads 0.
     */
    private int planObjType;//计划对象类型

    public int getPlanObjType() {
        return planObjType;
    }

    public void setPlanObjType(int planObjType) {
        this.planObjType = planObjType;
    }

    private String companyUserName;//用户姓名

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }


    public String getDepartmentName() {
        // Returns "" for a null or empty name, while getDepartmentCode returns null when unset.
        // The two can therefore disagree about whether a department is present, so check each on
        // its own terms.
        return StringUtils.isNotEmpty(departmentName) ? departmentName : "";
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * 已办实体字段
     */
    /*
     * 计划类型枚举
     */
    private int planType;

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    /*
     * 结论类型字符串
     */
    private String conclusionTypeStr;

    public String getConclusionTypeStr() {
        return conclusionTypeStr;
    }

    public void setConclusionTypeStr(String conclusionTypeStr) {
        this.conclusionTypeStr = conclusionTypeStr;
    }

    /*
     * 计划备注情况、申请备注情况和结论备注
     */
    private String planExplain;

    public String getPlanExplain() {
        // Normalised to "" like the other free text. The nearby descriptions planTypeStr,
        // planObjTypeStr and conclusionTypeStr are returned as stored and can be null.
        return StringUtils.isNotEmpty(planExplain) ? planExplain : "";
    }

    public void setPlanExplain(String planExplain) {
        this.planExplain = planExplain;
    }

    /*
     * 计划对象类型描述
     */
    private String planObjTypeStr;

    public String getPlanObjTypeStr() {
        return planObjTypeStr;
    }

    public void setPlanObjTypeStr(String planObjTypeStr) {
        this.planObjTypeStr = planObjTypeStr;
    }

    /*
     * 计划类型描述
     */
    private String planTypeStr;

    public String getPlanTypeStr() {
        return planTypeStr;
    }

    public void setPlanTypeStr(String planTypeStr) {
        this.planTypeStr = planTypeStr;
    }

    /**
     * 待办实体字段
     */
    public String getAssignContent() {
        return assignContent;
    }

    public void setAssignContent(String assignContent) {
        this.assignContent = assignContent;
    }

    private String assignCode;//分配编号

    public String getAssignCode() {
        return assignCode;
    }

    public void setAssignCode(String assignCode) {
        this.assignCode = assignCode;
    }

    private String jobMatter;//工作事项

    public String getJobMatter() {
        return jobMatter;
    }

    public void setJobMatter(String jobMatter) {
        this.jobMatter = jobMatter;
    }

    private String startTime;//开始时间

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    private String endTime;//结束时间

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /*
     * 任务ID
     */
    private int assignId;

    /**
     * Unset ids read 0, as with jobPlanId, workAuditId and singleId. A 0 here cannot be told apart
     * from a missing id by this class.
     */
    public int getAssignId() {
        return assignId;
    }

    public void setAssignId(int assignId) {
        this.assignId = assignId;
    }

    /**
     * 地址
     */
    private String jobPlace;

    /**
     * Separate from jobAddress and not normalised, so it can return null where getJobAddress would
     * return "".
     */
    public String getJobPlace() {
        return jobPlace;
    }

    public void setJobPlace(String jobPlace) {
        this.jobPlace = jobPlace;
    }

    /**
     * 工作总结备注
     */
    private String auditContent;

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    /**
     * 计划总数
     */
    private int jobCount;

    /**
     * Plain int defaulting to 0, with no range check. Any value the setter receives, negative
     * included, is stored as is.
     */
    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public AuditEntity getApplyUser() {
        return applyUser;
    }

    public void setApplyUser(AuditEntity applyUser) {
        this.applyUser = applyUser;
    }

    public AuditEntity getAssignedUsers() {
        return assignedUsers;
    }

    public void setAssignedUsers(AuditEntity assignedUsers) {
        this.assignedUsers = assignedUsers;
    }

    public List<AuditEntity> getCollaborationUsers() {
        return collaborationUsers;
    }

    public void setCollaborationUsers(List<AuditEntity> collaborationUsers) {
        this.collaborationUsers = collaborationUsers;
    }

    public List<AuditEntity> getPerformUsers() {
        return performUsers;
    }

    public void setPerformUsers(List<AuditEntity> performUsers) {
        this.performUsers = performUsers;
    }

    public AuditEntity getAssignInfo() {
        return assignInfo;
    }

    public void setAssignInfo(AuditEntity assignInfo) {
        this.assignInfo = assignInfo;
    }
}
