package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 规格
 **/
public class SpecsEntity implements Serializable {

    /**
     * Prices are kept as strings here, so they can be empty or null; getPrices handles both.
     */
    private String purchasePrice;
    private String salePrice;
    private String tradePrice;
    private String propertyValueId;
    private List<SpecAttributeEntity> list;

    public String getPropertyValueId() {
        return propertyValueId;
    }

    public void setPropertyValueId(String propertyValueId) {
        this.propertyValueId = propertyValueId;
    }

    public List<SpecAttributeEntity> getList() {
        return list;
    }

    public void setList(List<SpecAttributeEntity> list) {
        this.list = list;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    /**
     * Joins each attribute's property value id with ",", so ids 3 and 7 give "3,7". A null or
     * empty list gives "".
     */
    public String getIds(){
        List<String> strings = new ArrayList<String>();
        if (list != null && list.size()>0){
            for (SpecAttributeEntity s :list){
                strings.add(String.valueOf(s.getPropertyValueId()));
            }
        }
        return StringUtils.join(strings, ",");
    }

    /**
     * Wraps each property value in 【】 and concatenates them, e.g. "【A】【B】". Returns null, not "",
     * when the list is null or empty.
     */
    public String getTitles(){
        String s1 = null;
        if (list != null && list.size()>0){
            for (int i = 0;i < list.size();i ++){
                if (i == 0){
                    s1 = "【" + list.get(i).getPropertyValue() + "】";
                }else {
                    s1 += "【" + list.get(i).getPropertyValue() + "】";
                }
            }
        }
        return s1;
    }

/**
 * A null or empty price prints as blank, but its label and tab separators are always kept.
 */
public String getPrices(){
    return "进价：" + (StringUtils.isEmpty(purchasePrice) ? "" : purchasePrice) + "\t\t" + "售价：" + (StringUtils.isEmpty(salePrice) ? "" : salePrice) + "\t\t" + "批发价：" + (StringUtils.isEmpty(tradePrice) ? "" : tradePrice);
}
}
