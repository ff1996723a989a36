/*
 * Serializable record for a goods application and its issue, carrying both request-level fields
 * and the fields of a single goods line. Besides plain accessors it derives three values.
 * getAlreadyAllotCount totals the allot numbers of the nested WarehouseEntity entries.
 * getGoodsCoverUrl puts ServerUrl.MAIN_URL in front of the cover path. getPropertyValue turns a
 * null or empty value into an empty string. Nothing is cached, so each derived getter reflects the
 * fields at the moment of the call.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PickEntity implements Serializable {

    /**
     * A primitive int, so it reads 0 when the value was never set.
     */
    private  int totalNum;//申请数量

    /**
     * infoList and modelList share the AddPicklistBean element type but are set and read
     * independently; no method here copies one into the other.
     */
    private List<AddPicklistBean>   infoList; //根据不同属性需要下发的商品
    private List<AddPicklistBean>   modelList;

    private  String  createTime; //时间
    private  String  auditor; //库管 谁审批的
    private  String  companyUserName; //公司下面文员的名称
    private  int   state;
    private  String remarks; //  备注
    private  String  inventoryTitle;//所有名称的总标题
    private  String  inventoryCode;
    private  String    companyCode;
    private int  inventoryId;
    private   String    stateStr;
    private String   opinion;
    private  String   companyUserCode;
    private int  num; //单品申请总数
    private String    goodsCode;//商品编号
    private  String   goodsCover;
    /**
     * Only stored and returned. getAlreadyAllotCount computes its total from stockInventoryModels
     * and does not read this field.
     */
    private  int      inventoryNum; //下发数量
    private String   goodsName;
    private  String  propertyValue;
    private  int  commoditySpecId;
    /**
     * The entries summed by getAlreadyAllotCount. It may be null, which that method treats as
     * zero.
     */
    private  List<WarehouseEntity>  stockInventoryModels;

    /**
     * 库管实际下发多少
     */
    public int getAlreadyAllotCount() {
        // Adds getAllotNum of every entry in stockInventoryModels, so two entries reporting 3 and
        // 5 give 8.
        int alreadyAllotCount = 0;
        // The null and size check lets a record with no warehouse entries report 0 instead of
        // throwing.
        if (stockInventoryModels != null && stockInventoryModels.size() > 0) {
            for (WarehouseEntity entity : stockInventoryModels) {
                alreadyAllotCount += entity.getAllotNum();
            }
        }
        return alreadyAllotCount;
    }
    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<AddPicklistBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<AddPicklistBean> infoList) {
        this.infoList = infoList;
    }

    public List<AddPicklistBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<AddPicklistBean> modelList) {
        this.modelList = modelList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getInventoryTitle() {
        return inventoryTitle;
    }

    public void setInventoryTitle(String inventoryTitle) {
        this.inventoryTitle = inventoryTitle;
    }

    public String getInventoryCode() {
        return inventoryCode;
    }

    public void setInventoryCode(String inventoryCode) {
        this.inventoryCode = inventoryCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(int inventoryId) {
        this.inventoryId = inventoryId;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    /**
     * Concatenates MAIN_URL and goodsCover with nothing between them. Under Java string
     * concatenation a null goodsCover produces text ending in "null".
     */
    public String getGoodsCoverUrl(){
        return  ServerUrl.MAIN_URL+goodsCover;
    }
    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public int getInventoryNum() {
        return inventoryNum;
    }

    public void setInventoryNum(int inventoryNum) {
        this.inventoryNum = inventoryNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPropertyValue() {
        // Never returns null: null and empty both become "", so callers can append the result
        // directly. A whitespace-only value is returned as it is, since isNotEmpty checks only
        // length.
        return StringUtils.isNotEmpty(propertyValue)?propertyValue:"";
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public int getCommoditySpecId() {
        return commoditySpecId;
    }

    public void setCommoditySpecId(int commoditySpecId) {
        this.commoditySpecId = commoditySpecId;
    }

    public List<WarehouseEntity> getStockInventoryModels() {
        return stockInventoryModels;
    }

    public void setStockInventoryModels(List<WarehouseEntity> stockInventoryModels) {
        this.stockInventoryModels = stockInventoryModels;
    }
}
