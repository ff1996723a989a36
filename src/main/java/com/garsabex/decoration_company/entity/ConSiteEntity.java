/*
 * Groups one site's data into a single serializable holder: a SiteEntity under model, a list of
 * ConstructionItemEntity plan nodes, a list of WorkuserEntity users, three int values and a revoke
 * string. Every accessor reads or writes its field directly with no checks or derived values, so
 * unset lists and objects stay null and ints stay 0.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class ConSiteEntity implements Serializable {

    private int projectManager;
    private int auditManager;
    private int Manager;
    private String revoke;
    private List<ConstructionItemEntity> planModelList;
    private SiteEntity model;
    private List<WorkuserEntity> companyUser;

    public int getAuditManager() {
        return auditManager;
    }

    public void setAuditManager(int auditManager) {
        this.auditManager = auditManager;
    }

    public int getProjectManager() {
        return projectManager;
    }

    public void setProjectManager(int projectManager) {
        this.projectManager = projectManager;
    }

    public int getManager() {
        return Manager;
    }

    public void setManager(int manager) {
        // Assigns the capitalised field Manager; the parameter differs only in case, so the
        // assignment needs no this qualifier.
        Manager = manager;
    }

    public String getRevoke() {
        return revoke;
    }

    public void setRevoke(String revoke) {
        this.revoke = revoke;
    }

    public List<ConstructionItemEntity> getPlanModelList() {
        return planModelList;
    }

    public void setPlanModelList(List<ConstructionItemEntity> planModelList) {
        this.planModelList = planModelList;
    }

    public SiteEntity getModel() {
        return model;
    }

    public void setModel(SiteEntity model) {
        this.model = model;
    }

    public List<WorkuserEntity> getCompanyUser() {
        return companyUser;
    }

    public void setCompanyUser(List<WorkuserEntity> companyUser) {
        this.companyUser = companyUser;
    }
}
