package com.garsabex.decoration_company.entity;

import com.croshe.android.base.utils.NumberUtils;

import java.io.Serializable;

/**
 * Spec of one commodity, with prices held as doubles. Unset prices read 0.0 and unset counts read
 * 0.
 */
public class SpecEntity implements Serializable {

    private int commoditySpecId;
    private String commodityVolume;
    private String commodityWeight;
    private String commodityCode;

    private double purchasePrice;
    private double salePrice;
    private String info;

    private int warehouseNum;

    private String  propertyValue;

    private double tradePrice;
    private int stock;//现库存数

    /**
     * count is the quantity for the current outbound and stock is the present stock. This class
     * does not check count against stock.
     */
    private int count;//本次出库数量


    public int getWarehouseNum() {
        return warehouseNum;
    }

    public void setWarehouseNum(int warehouseNum) {
        this.warehouseNum = warehouseNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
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

    public String getCommodityWeight() {
        return commodityWeight;
    }

    public void setCommodityWeight(String commodityWeight) {
        this.commodityWeight = commodityWeight;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getCommodityVolume() {
        return commodityVolume;
    }

    public void setCommodityVolume(String commodityVolume) {
        this.commodityVolume = commodityVolume;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Labels purchase, sale and trade price in that fixed order, passing each through
     * NumberUtils.numberFormat with the pattern "#.##" and separating them with two tab
     * characters. Unlike SpecsEntity.getPrices, a price never set shows the formatted value of 0.0
     * rather than a blank.
     */
    public String getPrices(){
        return "进价：" + NumberUtils.numberFormat(purchasePrice, "#.##") + "\t\t" + "售价：" + NumberUtils.numberFormat(salePrice, "#.##") + "\t\t" + "批发价：" + NumberUtils.numberFormat(tradePrice, "#.##");
    }
}
