/*
 * Carries one contract as a serializable bean: an int contractState and an int auditState next to
 * their separate text forms, prices as doubles, and time fields as strings. Two fields,
 * additionalContract and deliveryNote, are typed Object, so they hold whatever value was set
 * without any type check. Accessors pass values straight through. The one computed result is
 * getCompanyUserImgUrl, which prefixes ServerUrl.MAIN_URL to the stored image path on every call.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class SignContractEntity implements Serializable {

    /**
     * Here contractState is an int, while contractStateStr holds separate text. Nothing in this
     * class maps one to the other, so both must be set from the same source to stay consistent.
     */
    private int contractState;
    private String companyUserCode;
    private String ownerName;
    /**
     * contractPrice and decorateTotalPrice are doubles, with binary rounding, so a value like 0.1
     * is not exact. Format them before display or equality checks.
     */
    private double contractPrice;
    private String startTime;
    private String contractStateStr;
    private String ownerPhone;
    private int contractSource;
    private String companyUserName;
    private String contractCode;
    /**
     * auditState and auditStateStr follow the same pattern: an int and a free-standing string that
     * the setters never reconcile.
     */
    private int auditState;
    private String companyCode;
    /**
     * Typed Object, so the getter returns the raw value as set. A caller must check its runtime
     * type, for example with instanceof String, before casting, or risk a ClassCastException.
     */
    private Object additionalContract;
    private Object deliveryNote;
    private String contractAddress;
    private String buildingArea;
    private String completeTime;
    private String signerName;
    private int templateId;
    private String designerName;
    private int screenId;
    private double decorateTotalPrice;
    private String companyUserImg;
    private int customerId;
    private int contractId;
    private String createTime;
    /**
     * The flag is false until setIsView is called.
     */
    private boolean isView;
    private String auditStateStr;

    public String getAuditStateStr() {
        return auditStateStr;
    }

    public void setAuditStateStr(String auditStateStr) {
        this.auditStateStr = auditStateStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Because this getter uses the is- prefix on a boolean, JavaBeans introspection reports the
     * property name as isView, which matches the field name.
     */
    public boolean isIsView() {
        return isView;
    }

    public void setIsView(boolean isView) {
        this.isView = isView;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    /**
     * Concatenates MAIN_URL and companyUserImg each time it is called, with no separator added. If
     * the image field is null, the result ends in the text "null" rather than being null.
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL + companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getContractStateStr() {
        return contractStateStr;
    }

    public void setContractStateStr(String contractStateStr) {
        this.contractStateStr = contractStateStr;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public int getContractSource() {
        return contractSource;
    }

    public void setContractSource(int contractSource) {
        this.contractSource = contractSource;
    }

    public Object getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(Object deliveryNote) {
        this.deliveryNote = deliveryNote;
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

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public double getDecorateTotalPrice() {
        return decorateTotalPrice;
    }

    public void setDecorateTotalPrice(double decorateTotalPrice) {
        this.decorateTotalPrice = decorateTotalPrice;
    }

    public int getContractState() {
        return contractState;
    }

    public void setContractState(int contractState) {
        this.contractState = contractState;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public double getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(double contractPrice) {
        this.contractPrice = contractPrice;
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

    public Object getAdditionalContract() {
        return additionalContract;
    }

    public void setAdditionalContract(Object additionalContract) {
        this.additionalContract = additionalContract;
    }
}
