/*
 * Holds one priced line of a quote: unit, price per square, quantity, total and the ids that link
 * it to its content and project. Nothing is computed here. totalPrice is stored as given, and
 * number is a String, so any arithmetic with squarePrice has to parse it first. Only getUsePrice
 * changes what it returns, mapping null or empty to "".
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class ProjectEntity implements Serializable {
    private String unitName;// 单位名称

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Boxed Double, so a missing price stays null instead of 0.0. Unboxing a null value into a
     * double throws NullPointerException.
     */
    private Double squarePrice;// 平方单价

    public Double getSquarePrice() {
        return squarePrice;
    }

    public void setSquarePrice(Double squarePrice) {
        this.squarePrice = squarePrice;
    }

    private String number;// 数量

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    private Double totalPrice;// 总价

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    private int contentId;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    private String contentName;// 名称

    /**
     * Boxed Integer, so an absent unit id stays null, unlike the primitive ids, which default to
     * 0.
     */
    private Integer unitId;// 单位id

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    private int projectId;// 报价项目id

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    private String usePrice;// 计费项目

    public String getUsePrice() {
        // Null or empty becomes "", so callers never get null from this getter.
        return StringUtils.isNotEmpty(usePrice) ? usePrice : "";
    }

    public void setUsePrice(String usePrice) {
        this.usePrice = usePrice;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

}
