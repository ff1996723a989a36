/*
 * Holds one goods item from a company's goods library as a serializable bean: identifiers, title,
 * classification, prices, quantity, manufacturer, images, specs and warehouses. Nearly every
 * accessor stores and returns its field unchanged. The remarks getter is the first exception: it
 * substitutes a placeholder for missing remarks. The cover URL getter is the second: it builds an
 * absolute address from the stored cover path. List fields are assigned and returned by reference,
 * so a caller that changes a returned list changes this object's state.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 商品库-商品
 */
public class GoodEntity implements Serializable {

    /**
     * This image list is independent of goodsImg below. The two share a type but have their own
     * accessors, and nothing here keeps them in step.
     */
    private List<FileEntity> goodsImgs;

    //商品id
    private int goodsId;
    //公司编号
    private String companyCode;
    //商品分类编号
    private String goodsClassifyCode;
    private String typeName;
    //商品名称
    private String goodsTitle;
    //规格信息
    private List<SpecEntity> specEntityList;

    private List<FileEntity> goodsImg;

    /**
     * A plain int, so it reads 0 until a value is set.
     */
    private int num;

    private String remarks;
    //销售价格
    private double salePrice;
    //原价
    private double oldPrice;

    //商品编号
    private String goodsCode;
    private String manufactorCode;
    private String manufactorName;

    /**
     * Warehouse entries for this item, held by reference like the other lists.
     */
    private List<WarehouseEntity> warehouseList;



    public List<SpecEntity> getSpecEntityList() {
        return specEntityList;
    }

    public void setSpecEntityList(List<SpecEntity> specEntityList) {
        this.specEntityList = specEntityList;
    }

    public List<WarehouseEntity> getWarehouseList() {
        return warehouseList;
    }

    public void setWarehouseList(List<WarehouseEntity> warehouseList) {
        this.warehouseList = warehouseList;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }


    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public List<FileEntity> getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(List<FileEntity> goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getManufactorName() {
        return manufactorName;
    }

    public void setManufactorName(String manufactorName) {
        this.manufactorName = manufactorName;
    }

    public String getManufactorCode() {
        return manufactorCode;
    }

    public void setManufactorCode(String manufactorCode) {
        this.manufactorCode = manufactorCode;
    }

    public String getRemarks() {
        // Null and empty remarks both come back as a fixed placeholder text, so display code never
        // receives null or blank here. The field itself stays as set, so setRemarks(null) followed
        // by getRemarks returns the placeholder.
        return StringUtils.isNotEmpty(remarks) ? remarks : "暂无备注";
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * A relative cover path: getGoodsCover returns it as stored, and getGoodsCoverUrl prefixes the
     * server base to it.
     */
    private String goodsCover;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsClassifyCode() {
        return goodsClassifyCode;
    }

    public void setGoodsClassifyCode(String goodsClassifyCode) {
        this.goodsClassifyCode = goodsClassifyCode;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public String getGoodsCoverUrl(){
        // Concatenates ServerUrl.MAIN_URL and the stored path with no separator added, so a path
        // "img/a.jpg" follows the base directly. When the cover is null, Java string concatenation
        // appends the text "null".
        return ServerUrl.MAIN_URL+goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public List<FileEntity> getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(List<FileEntity> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }
}
