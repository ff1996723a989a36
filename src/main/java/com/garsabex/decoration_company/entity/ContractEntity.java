/*
 * Holds one contract's details: code, name, type text, customer phone, signer name and time,
 * several amounts, a delivery note, a list of contract images as FileEntity and a DispatchEntity
 * under sendInfo. Every amount is a string, so no arithmetic happens here, and any total or
 * discount must be parsed by the caller. Unlike FileEntity, this class is not Serializable. The
 * getters return the stored list and object references as held.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class ContractEntity {
    private String contractCode;
    private String contractName;
    /**
     * The type is kept only as display text, with no numeric code alongside it.
     */
    private String contractTypeStr;
    private String customerPhone;
    private String signerName;
    private String signerTime;
    /**
     * contractOffer, contractTotalPrice, discountAmount, discount and signedAmount are stored
     * independently. This class never computes one from the others, so an inconsistent set is kept
     * as given.
     */
    private String contractOffer;
    private String contractTotalPrice;
    private String discountAmount;
    private String discount;
    private String signedAmount;
    private String deliveryNote;
    /**
     * A null list is returned as null, so callers that iterate the contract images must check for
     * it first.
     */
    private List<FileEntity> contractImg;
    /**
     * Nested dispatch record; null until setSendInfo is called.
     */
    private DispatchEntity sendInfo;

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractTypeStr() {
        return contractTypeStr;
    }

    public void setContractTypeStr(String contractTypeStr) {
        this.contractTypeStr = contractTypeStr;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public String getSignerTime() {
        return signerTime;
    }

    public void setSignerTime(String signerTime) {
        this.signerTime = signerTime;
    }

    public String getContractOffer() {
        return contractOffer;
    }

    public void setContractOffer(String contractOffer) {
        this.contractOffer = contractOffer;
    }

    public String getContractTotalPrice() {
        return contractTotalPrice;
    }

    public void setContractTotalPrice(String contractTotalPrice) {
        this.contractTotalPrice = contractTotalPrice;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSignedAmount() {
        return signedAmount;
    }

    public void setSignedAmount(String signedAmount) {
        this.signedAmount = signedAmount;
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    public List<FileEntity> getContractImg() {
        return contractImg;
    }

    public void setContractImg(List<FileEntity> contractImg) {
        this.contractImg = contractImg;
    }

    public DispatchEntity getSendInfo() {
        return sendInfo;
    }

    public void setSendInfo(DispatchEntity sendInfo) {
        this.sendInfo = sendInfo;
    }
}
