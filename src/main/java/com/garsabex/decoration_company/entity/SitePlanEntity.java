package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 工地项目信息
 **/
public class SitePlanEntity implements Serializable {

    /**
     * Both fields start null and no empty list is created, so callers must check planPostponeList
     * before iterating.
     */
    private ConstructionItemEntity model;
    private List<PlanPostponeEntity> planPostponeList;
    public List<PlanPostponeEntity> getPlanPostponeList() {
        return planPostponeList;
    }

    public void setPlanPostponeList(List<PlanPostponeEntity> planPostponeList) {
        this.planPostponeList = planPostponeList;
    }

    public ConstructionItemEntity getModel() {
        return model;
    }

    public void setModel(ConstructionItemEntity model) {
        this.model = model;
    }


}
