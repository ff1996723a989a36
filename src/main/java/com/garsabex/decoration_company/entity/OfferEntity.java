/*
 * Serializable data holder for one offer record, nesting a DispatchEntity as sendInfo and a list
 * of TemplateInfoEntity entries. All members are plain field accessors with no derived values or
 * checks, so the object carries only what the populating code sets.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class OfferEntity implements Serializable{
    private DispatchEntity sendInfo;
    private String offerType;
    private String customerPhone;
    private int  singleId;
    private String createTime;
    /**
     * Stored by reference. getTemplateInfo hands back the same list, so changes made through it
     * show up in this object.
     */
    private List<TemplateInfoEntity> templateInfo;
    private  String offerTypeStr;
    private  String  offerName;
    private  int offerId;
    private  String templateId;
    /**
     * The accessor pair isIsComplete and setIsComplete makes JavaBeans introspection see a
     * property named isComplete. Renaming either method changes the property name that bean-based
     * tools derive.
     */
    private boolean isComplete;
    /**
     * A primitive double, so it reads 0.0 when unset, whereas actualAmount and discountAmount
     * below are boxed and stay null until set.
     */
    private double templatePrice;
    private String templateName;
    /**
     * Boxed so a missing amount is null. Assigning it to a primitive double unboxes it and throws
     * NullPointerException while it is null.
     */
    private Double actualAmount;//实收款
    private Double discountAmount;//优惠金额

    public Double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(Double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public List<TemplateInfoEntity> getTemplateInfo() {
        return templateInfo;
    }

    public void setTemplateInfo(List<TemplateInfoEntity> templateInfo) {
        this.templateInfo = templateInfo;
    }

    public DispatchEntity getSendInfo() {
        return sendInfo;
    }

    public void setSendInfo(DispatchEntity sendInfo) {
        this.sendInfo = sendInfo;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getCreateTime() {

        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOfferTypeStr() {
        return offerTypeStr;
    }

    public void setOfferTypeStr(String offerTypeStr) {
        this.offerTypeStr = offerTypeStr;
    }

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public int getSingleId() {
        return singleId;
    }

    public void setSingleId(int singleId) {
        this.singleId = singleId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public boolean isIsComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public double getTemplatePrice() {
        return templatePrice;
    }

    public void setTemplatePrice(double templatePrice) {
        this.templatePrice = templatePrice;
    }

    public static class SendInfoBean {

    }
}
