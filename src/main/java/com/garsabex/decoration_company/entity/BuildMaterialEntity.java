/*
 * Holds one goods item as plain properties with getters and setters and no derived values. Three
 * lists carry GoodEntity, TagEntity and FileEntity items, and prices are kept in two doubles,
 * salePrice and oldPrice. Unlike BrandEntity, no getter substitutes a default, so string and list
 * getters return null until set, while numeric fields default to 0. Serializing an instance needs
 * each list and its elements to be serializable.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class BuildMaterialEntity implements Serializable {
    private String goodsCode;
    private int supplierId;
    private String companyCode;
    private String supplierCode;
    private String classifyCode;
    private String goodsTitle;
    /**
     * Raw int that this class does not interpret; any meaning comes from the code that sets it.
     */
    private int supplierType;
    /**
     * Independent of goodsTitle, since nothing here derives one from the other, so both must be
     * set if both are read.
     */
    private String goodsTitleStr;
    /**
     * The class does not compare salePrice and oldPrice, so either one may be the larger.
     */
    private double salePrice;
    private double oldPrice;
    private String remarks;
    /**
     * The getter returns the stored reference, so adding to the returned list changes this entity.
     */
    private List<GoodEntity> goodsInfo;
    private List<TagEntity> supplierLabel;
    private String introduce;
    /**
     * Uses the same element type, FileEntity, as goodsImg in BrandEntity.
     */
    private List<FileEntity> goodsImg;

    public List<FileEntity> getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(List<FileEntity> goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsTitleStr() {
        return goodsTitleStr;
    }

    public void setGoodsTitleStr(String goodsTitleStr) {
        this.goodsTitleStr = goodsTitleStr;
    }

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }

    public int getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(int supplierType) {
        this.supplierType = supplierType;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public List<TagEntity> getSupplierLabel() {
        return supplierLabel;
    }

    public void setSupplierLabel(List<TagEntity> supplierLabel) {
        this.supplierLabel = supplierLabel;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public List<GoodEntity> getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(List<GoodEntity> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

}
