/*
 * Pairs a list of TemplateInfoEntity items with a total price. The total is stored as given, not
 * computed from the list, so a caller must set both for them to agree.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class TemplateContentEntity implements Serializable {

    //模板信息列表
    private List<TemplateInfoEntity> templateInfo;
    //模板价格总数
    private double templatePrice;

    public List<TemplateInfoEntity> getTemplateInfo() {
        return templateInfo;
    }

    public void setTemplateInfo(List<TemplateInfoEntity> templateInfo) {
        this.templateInfo = templateInfo;
    }

    public double getTemplatePrice() {
        return templatePrice;
    }

    public void setTemplatePrice(double templatePrice) {
        this.templatePrice = templatePrice;
    }


}
