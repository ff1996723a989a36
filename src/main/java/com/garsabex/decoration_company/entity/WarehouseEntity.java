/*
 * Holds the values of one warehouse record as a mutable serializable object: goods and spec
 * identifiers, company and record codes, quantities, classification data and a list of specs. Each
 * field has a getter and setter and there is no other logic. Number fields read 0 until set, and
 * the string and list fields read null, so a caller cannot tell an unset quantity from a real
 * zero.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes a default one from the class's shape. Adding,
 * removing or retyping a field changes that value, and objects serialized before the change can
 * then no longer be read back.
 */
public class WarehouseEntity implements Serializable {

    private int allotNum;//调拨类型
    private int commoditySpecId;//商品规格ID
    private String companyCode;//公司编号
    private String recordCode;//调拨记录编码
    private String goodsCode;//商品编号
    /**
     * num, warehouseNum and count are separate values. Nothing here relates or checks them, so
     * negative or mismatched quantities are stored exactly as given.
     */
    private int num;//调拨数量
    private int infoId;//盘点信息ID
    /**
     * Serializing this object also writes the list and each SpecEntity in it. Java serialization
     * fails on any element that is not serializable, but a null or empty list writes without
     * touching SpecEntity.
     */
    private List<SpecEntity> specEntity;//商品规格
    private int warehouseNum;//入库数量
    private int count;//出库数量
    private String classifyCode;//分类编号
    private String typeName;//类型名称
    private int classifyId;//分类ID
    private int type;//调拨类型

    public int getAllotNum() {
        return allotNum;
    }

    public void setAllotNum(int allotNum) {
        this.allotNum = allotNum;
    }

    public int getWarehouseNum() {
        return warehouseNum;
    }

    public void setWarehouseNum(int warehouseNum) {
        this.warehouseNum = warehouseNum;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    /**
     * Returns the same list reference the setter received, so edits made through it change this
     * object's state.
     */
    public List<SpecEntity> getSpecEntity() {
        return specEntity;
    }

    public void setSpecEntity(List<SpecEntity> specEntity) {
        this.specEntity = specEntity;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCommoditySpecId() {
        return commoditySpecId;
    }

    public void setCommoditySpecId(int commoditySpecId) {
        this.commoditySpecId = commoditySpecId;
    }


    public String getRecordCode() {
        return recordCode;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

}
