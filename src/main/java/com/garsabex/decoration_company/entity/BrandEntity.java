/*
 * Holds one material entry as plain properties. These include a list of BrandEntity children in
 * buildingMaterial, so entries can nest, and a list of FileEntity images. getPropertyValue and
 * getMaterialQualityStr never return null, because they replace null or empty values with an empty
 * string; the remaining plain getters return stored values as they are. getMaterialImgUrl builds
 * the one address by prefixing materialImg with ServerUrl.MAIN_URL.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BrandEntity implements Serializable {
    private int materialId;
    /**
     * Prices are doubles, so sums of them can carry binary rounding error.
     */
    private double salePrice;
    private String materialName;
    private String materialImg;
    private String companyCode;
    private String classifyCode;
    /**
     * Separate from propertyValue, which is declared further down. Only propertyValue gets the
     * empty-string default, so this getter can still return null.
     */
    private String propertyValues;
    private String materialQualityStr;
    private String materialQualityCode;
    private String typeName;

    private String remarks;//备注
    private String materialCode;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Children of the same type. The field is null until setBuildingMaterial runs, and the getter
     * returns the live list reference.
     */
    private List<BrandEntity> buildingMaterial;

    public List<BrandEntity> getBuildingMaterial() {
        return buildingMaterial;
    }

    public void setBuildingMaterial(List<BrandEntity> buildingMaterial) {
        this.buildingMaterial = buildingMaterial;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    private double oldPrice;
    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    private String propertyValue;

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getPropertyValue() {
        // StringUtils.isNotEmpty is false for both null and empty, so either case yields an empty
        // string and callers can concatenate or compare without a null check.
        return StringUtils.isNotEmpty(propertyValue)?propertyValue:"";
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMaterialImg() {
        return materialImg;
    }

    /**
     * Plain concatenation: with materialImg null, the result ends in the text null rather than
     * being null.
     */
    public String getMaterialImgUrl() {
        return ServerUrl.MAIN_URL+materialImg;
    }

    public void setMaterialImg(String materialImg) {
        this.materialImg = materialImg;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }

    public String getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(String propertyValues) {
        this.propertyValues = propertyValues;
    }

    public String getMaterialQualityStr() {
        // Follows the same null-or-empty to empty-string rule as getPropertyValue.
        // materialQualityCode has no such default.
        return StringUtils.isNotEmpty(materialQualityStr)?materialQualityStr:"";
    }

    public void setMaterialQualityStr(String materialQualityStr) {
        this.materialQualityStr = materialQualityStr;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getMaterialQualityCode() {
        return materialQualityCode;
    }

    public void setMaterialQualityCode(String materialQualityCode) {
        this.materialQualityCode = materialQualityCode;
    }

    private String introduce;
    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Serializing this entity needs this list and its FileEntity elements to be serializable too.
     */
    private List<FileEntity> goodsImg;
    public List<FileEntity> getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(List<FileEntity> goodsImg) {
        this.goodsImg = goodsImg;
    }

}
