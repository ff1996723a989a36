/*
 * Holds one dispatch record as a Serializable bean of getters and setters: assignment codes and
 * text, start, end and perform times, job place and address, customer and company-user fields, and
 * the AuditEntity people tied to it. Most coded values come in pairs, an int or Integer code next
 * to a String display form such as sendType and sendTypeStr. Each half of a pair is set on its
 * own, and nothing here derives one from the other. A few getters reshape what they return:
 * totalState turns null into 0, perform time is cut to its first ten characters, and start time,
 * end time and job place turn null or empty into "".
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DispatchEntity implements Serializable {

    /**
     * Record id; as an int it reads 0 until it is set.
     */
    private int singleId;

    private String assignCode;

    private String assignContent;

    private String startTime;

    private String endTime;

    private String jobMatter;//工作事项

    private String address;

    private String area;

    private String community;

    private String storiedBuilding;

    /**
     * Display text for sendType; the two are set separately and nothing in this class keeps them
     * in step.
     */
    private String sendTypeStr;

    private int customerId;

    private int customerSex;

    private String customerSexStr;

    private String customerUserName;

    private String customerPhone;

    /**
     * Customer state code, paired with customerStateStr for display; customerSex, auditState and
     * totalState follow the same code-and-text pattern.
     */
    private int customerState;

    private String customerStateStr;

    private String companyCode;

    private String companyUserName;

    private String companyUserCode;

    /**
     * Each single person is held as one AuditEntity; assignedUsers and assignedUser are two
     * separate fields, each holding one AuditEntity.
     */
    private AuditEntity applyUser;

    private AuditEntity assignedUsers;

    private AuditEntity assignedUser;

    /**
     * The list getters below return the stored list itself, so a caller that changes it changes
     * this object, and an unset list reads as null.
     */
    private List<AuditEntity> collaborationUsers;

    private List<AuditEntity> performUsers;

    private int workAuditId;//办理结果审核id
    private List<AuditEntity> help;//协助安装
    /**
     * Times in this class are kept as strings, so no format is checked when they are set; only the
     * start, end and perform time getters reshape them on read.
     */
    private String singleTime;//下单时间
    /**
     * toBeAgreed, agreed, noAgreed and perform are four separate lists of AuditEntity, each filled
     * through its own setter.
     */
    private List<AuditEntity>toBeAgreed;
    private List<AuditEntity>agreed;
    private List<AuditEntity>noAgreed;
    private List<AuditEntity>perform;
    private String note;//客户备注
    private String completeTime;

    private int auditState;//审核状态
    private String auditStateStr;
    private int assignId;//指派记录id

    private String jobPlace;
    private int sendType;
    /**
     * Kept as Integer rather than int so that it can be left null; getTotalState hides that by
     * returning 0.
     */
    private Integer totalState;//状态
    private String totalStateStr;
    private String performTime;//执行时间

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public Integer getTotalState() {
        // Null means never set; returning 0 keeps callers that unbox to int from failing, but a
        // stored 0 and an unset value then read the same.
        if (totalState == null) {
            return 0;
        }
        return totalState;
    }

    public void setTotalState(Integer totalState) {
        this.totalState = totalState;
    }

    public String getTotalStateStr() {
        return totalStateStr;
    }

    public void setTotalStateStr(String totalStateStr) {
        this.totalStateStr = totalStateStr;
    }

    public List<AuditEntity> getHelp() {
        return help;
    }

    public void setHelp(List<AuditEntity> help) {
        this.help = help;
    }

    public String getJobMatter() {
        return jobMatter;
    }

    public void setJobMatter(String jobMatter) {
        this.jobMatter = jobMatter;
    }

    public int getAssignId() {
        return assignId;
    }

    public void setAssignId(int assignId) {
        this.assignId = assignId;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getSendTypeStr() {
        return sendTypeStr;
    }

    public void setSendTypeStr(String sendTypeStr) {
        this.sendTypeStr = sendTypeStr;
    }

    public int getWorkAuditId() {
        return workAuditId;
    }

    public void setWorkAuditId(int workAuditId) {
        this.workAuditId = workAuditId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSingleTime() {
        return singleTime;
    }

    public void setSingleTime(String singleTime) {
        this.singleTime = singleTime;
    }

    public int getCustomerState() {
        return customerState;
    }

    public void setCustomerState(int customerState) {
        this.customerState = customerState;
    }

    public String getAuditStateStr() {
        return auditStateStr;
    }

    public void setAuditStateStr(String auditStateStr) {
        this.auditStateStr = auditStateStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(int customerSex) {
        this.customerSex = customerSex;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCustomerStateStr() {
        return customerStateStr;
    }

    public void setCustomerStateStr(String customerStateStr) {
        this.customerStateStr = customerStateStr;
    }

    public String getStoriedBuilding() {
        return storiedBuilding;
    }

    public void setStoriedBuilding(String storiedBuilding) {
        this.storiedBuilding = storiedBuilding;
    }

    public int getSingleId() {
        return singleId;
    }

    public void setSingleId(int singleId) {
        this.singleId = singleId;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getPerformTime() {
        // Cuts the value to its first ten characters, e.g. "yyyy-MM-dd HH:mm:ss" gives
        // "yyyy-MM-dd"; null or empty gives "". A non-empty value must be at least ten characters
        // long, because a shorter one makes substring throw StringIndexOutOfBoundsException.
        return StringUtils.isNotEmpty(performTime) ? performTime.substring(0, 10) : "";
    }

    /**
     * Stores the full value; shortening happens only on read, so a value passed through this
     * setter and getPerformTime does not come back unchanged.
     */
    public void setPerformTime(String performTime) {
        this.performTime = performTime;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCustomerUserName() {
        return customerUserName;
    }

    public void setCustomerUserName(String customerUserName) {
        this.customerUserName = customerUserName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getAssignContent() {
        return assignContent;
    }

    public void setAssignContent(String assignContent) {
        this.assignContent = assignContent;
    }

    public String getStartTime() {
        // Null and empty both come back as "", so callers can use the result without a null check;
        // getJobPlace and getEndTime keep the same rule.
        return StringUtils.isNotEmpty(startTime) ? startTime : "";
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAssignCode() {
        return assignCode;
    }

    public void setAssignCode(String assignCode) {
        this.assignCode = assignCode;
    }

    public String getJobPlace() {
        return StringUtils.isNotEmpty(jobPlace) ? jobPlace : "";
    }

    public void setJobPlace(String jobPlace) {
        this.jobPlace = jobPlace;
    }

    public String getEndTime() {
        return StringUtils.isNotEmpty(endTime) ? endTime : "";
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCustomerSexStr() {
        return customerSexStr;
    }

    public void setCustomerSexStr(String customerSexStr) {
        this.customerSexStr = customerSexStr;
    }

    public List<AuditEntity> getToBeAgreed() {
        return toBeAgreed;
    }

    public void setToBeAgreed(List<AuditEntity> toBeAgreed) {
        this.toBeAgreed = toBeAgreed;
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

    public List<AuditEntity> getPerform() {
        return perform;
    }

    public void setPerform(List<AuditEntity> perform) {
        this.perform = perform;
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

    public AuditEntity getAssignedUser() {
        return assignedUser;
    }

    public void setAssignedUser(AuditEntity assignedUser) {
        this.assignedUser = assignedUser;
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
}
