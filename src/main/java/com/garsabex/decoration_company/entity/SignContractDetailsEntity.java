/*
 * Holds the full record of one signed contract as a plain serializable bean: its id and code,
 * several names and a phone number, two prices as doubles, time fields kept as strings, and state
 * values stored next to separate text fields. It also nests a SignContractTitleEntity, a copy-list
 * object, applicant info and a list of audit users, so one instance carries the whole contract
 * view. Each accessor reads or writes its field directly, with no checks or conversion. The one
 * derived value is the additional-contract URL, built by prefixing ServerUrl.MAIN_URL to the
 * stored path each time it is called, so it follows later changes to that field.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

public class SignContractDetailsEntity implements Serializable {

    /**
     * contractStateStr and contractState are two separate strings that no code here links.
     * Changing one leaves the other as it was, so an update must set both or the shown text will
     * stop matching the state.
     */
    private String contractStateStr;
    private int contractSource;
    private String contractAddress;
    private String buildingArea;
    private String screenName;
    private int templateId;
    private SignContractTitleEntity title;
    private String signerName;
    private int screenId;
    private String contractState;
    private String ownerName;
    private int customerId;
    /**
     * startTime, completeTime and createTime are plain strings, so ordering them or doing date
     * arithmetic needs parsing by the caller. Compared as text, they sort in time order only if
     * every value has the same fixed-width layout.
     */
    private String startTime;
    private String packageName;
    private String companyCode;
    /**
     * totalStateStr has no link to the int totalState, and neither setter derives one from the
     * other. Like all int fields here, totalState reads 0 until it is set, so 0 cannot be told
     * apart from a missing value.
     */
    private String totalStateStr;
    private String ownerPhone;
    private String deliveryNote;
    private int totalState;
    private int isAudit;
    private String completeTime;
    private String designerName;
    /**
     * decorateTotalPrice and contractPrice are binary doubles, so a sum such as 0.1 + 0.2 yields
     * 0.30000000000000004. Round or format amounts before showing or comparing them.
     */
    private double decorateTotalPrice;
    private String companyUserCode;
    private String createTime;
    private double contractPrice;
    private int contractId;
    private String additionalContract;
    private String contractCode;
    /**
     * These nested references start as null and stay null until their setters run, so readers must
     * check them before calling anything on them.
     */
    private SignCOntractCopyListEntity copyList;
    private ScapplyUserInfoEntity applyUserInfo;
    private List<SignContractAuditUserListEntity> auditUserList;

    public String getContractStateStr() {
        return contractStateStr;
    }

    public void setContractStateStr(String contractStateStr) {
        this.contractStateStr = contractStateStr;
    }

    public int getContractSource() {
        return contractSource;
    }

    public void setContractSource(int contractSource) {
        this.contractSource = contractSource;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public SignContractTitleEntity getTitle() {
        return title;
    }

    public void setTitle(SignContractTitleEntity title) {
        this.title = title;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public String getContractState() {
        return contractState;
    }

    public void setContractState(String contractState) {
        this.contractState = contractState;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getTotalStateStr() {
        return totalStateStr;
    }

    public void setTotalStateStr(String totalStateStr) {
        this.totalStateStr = totalStateStr;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    public int getTotalState() {
        return totalState;
    }

    public void setTotalState(int totalState) {
        this.totalState = totalState;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public double getDecorateTotalPrice() {
        return decorateTotalPrice;
    }

    public void setDecorateTotalPrice(double decorateTotalPrice) {
        this.decorateTotalPrice = decorateTotalPrice;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(double contractPrice) {
        this.contractPrice = contractPrice;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public String getAdditionalContract() {
        return additionalContract;
    }

    /**
     * Builds the link by plain concatenation when called. With prefix P in MAIN_URL and
     * additionalContract "x/y", it returns P followed by "x/y" with no separator added. A null
     * field gives P followed by the text "null", not null.
     */
    public String getAdditionalContractUrl() {
        return ServerUrl.MAIN_URL + additionalContract;
    }

    public void setAdditionalContract(String additionalContract) {
        this.additionalContract = additionalContract;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public SignCOntractCopyListEntity getCopyList() {
        return copyList;
    }

    public void setCopyList(SignCOntractCopyListEntity copyList) {
        this.copyList = copyList;
    }

    public ScapplyUserInfoEntity getApplyUserInfo() {
        return applyUserInfo;
    }

    public void setApplyUserInfo(ScapplyUserInfoEntity applyUserInfo) {
        this.applyUserInfo = applyUserInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this entity. It is null until setAuditUserList runs.
     */
    public List<SignContractAuditUserListEntity> getAuditUserList() {
        return auditUserList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * up here.
     */
    public void setAuditUserList(List<SignContractAuditUserListEntity> auditUserList) {
        this.auditUserList = auditUserList;
    }
}
