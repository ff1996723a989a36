/*
 * Carries one template's owner codes, name, discount and actual amounts, and numeric id as a
 * serializable bean with plain accessors only.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class TemplateEntity implements Serializable {


    /**
     * 所属公司编码
     */
    private String companyCode;
    /**
     * 所属人的编码
     */
    private String companyUserCode;
    /**
     * 模板的name
     */
    private String templateName;
    /**
     * 模板的优惠金额
     */
    private String discountAmount;
    /**
     * 实际金额
     */
    private String actualAmount;
    /**
     * 模板ID
     */
    private int templateId;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Both amounts are kept as strings, so the class does no arithmetic. The actual amount is not
     * computed from the discount and must be supplied directly.
     */
    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * templateId is an int and reads 0 when never set.
     */
    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
}
