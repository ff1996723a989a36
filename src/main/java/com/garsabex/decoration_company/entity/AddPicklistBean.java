/*
 * Holds one goods specification row for a pick list: identifiers and codes, title, cover, name and
 * property text, three double prices, inventory and stock counts, and a list of WarehouseEntity
 * records. Each getter returns its field and each setter overwrites it with no checks, so negative
 * counts or prices pass through unchanged.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class AddPicklistBean implements Serializable {

    /**
     * commoditySpecId is a primitive int, so a value that was never set reads as 0 rather than
     * null.
     */
    private int commoditySpecId;
    private String goodTitle;
    private String goodsCover;
    private String goodsCode;
    /**
     * The prices are doubles and carry binary floating-point error: adding 0.1 and 0.2 gives
     * 0.30000000000000004. Totals built from them need rounding before display or comparison.
     */
    private double tradePrice;
    private double salePrice;
    private double purchasePrice;
    private String propertyValue;
    /**
     * inventoryNum and stockNum are separate ints; nothing links them to each other or to the
     * records in recordList.
     */
    private int inventoryNum;
    private String inventoryCode;
    private int inventoryInfoId;
    private String goodsName;
    /**
     * recordList starts as null, and setRecordList keeps the caller's list by reference, so later
     * changes to that list show through this bean.
     */
    private List<WarehouseEntity> recordList;
    private int stockNum;

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public List<WarehouseEntity> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<WarehouseEntity> recordList) {
        this.recordList = recordList;
    }

    public String getGoodTitle() {
        return goodTitle;
    }

    public void setGoodTitle(String goodTitle) {
        this.goodTitle = goodTitle;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public int getCommoditySpecId() {
        return commoditySpecId;
    }

    public void setCommoditySpecId(int commoditySpecId) {
        this.commoditySpecId = commoditySpecId;
    }

    public double getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(double tradePrice) {
        this.tradePrice = tradePrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public int getInventoryNum() {
        return inventoryNum;
    }

    public void setInventoryNum(int inventoryNum) {
        this.inventoryNum = inventoryNum;
    }

    public String getInventoryCode() {
        return inventoryCode;
    }

    public void setInventoryCode(String inventoryCode) {
        this.inventoryCode = inventoryCode;
    }

    public int getInventoryInfoId() {
        return inventoryInfoId;
    }

    public void setInventoryInfoId(int inventoryInfoId) {
        this.inventoryInfoId = inventoryInfoId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
