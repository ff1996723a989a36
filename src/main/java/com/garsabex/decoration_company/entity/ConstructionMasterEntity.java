/*
 * Holds one count and four lists of WorkmEntity as plain getter and setter state, with one pair of
 * lists for a main page and one pair for a fuller listing. Nothing is derived: each getter returns
 * the same list reference that was set, so a caller that changes a returned list changes this
 * object.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class ConstructionMasterEntity implements Serializable{

    /**
     * 统一app专场-主页
     * 订阅数量、工班、监理
     * */
    private int totalCompany;
    /**
     * Stays null until its setter runs, while the int count above defaults to 0. The two lists
     * share one element type, so entries are told apart only by the field that holds them.
     */
    private List<WorkmEntity> workman;
    private List<WorkmEntity> supervisions;

    /**
     *统一app专场-更多
     *
     * */
    private List<WorkmEntity> workmanList;
    private List<WorkmEntity> supervisionList;

    public List<WorkmEntity> getWorkman() {
        return workman;
    }

    public void setWorkman(List<WorkmEntity> workman) {
        this.workman = workman;
    }

    public List<WorkmEntity> getSupervisions() {
        return supervisions;
    }

    public void setSupervisions(List<WorkmEntity> supervisions) {
        this.supervisions = supervisions;
    }

    public int getTotalCompany() {
        return totalCompany;
    }

    public void setTotalCompany(int totalCompany) {
        this.totalCompany = totalCompany;
    }

    public List<WorkmEntity> getWorkmanList() {
        return workmanList;
    }

    public void setWorkmanList(List<WorkmEntity> workmanList) {
        this.workmanList = workmanList;
    }

    public List<WorkmEntity> getSupervisionList() {
        return supervisionList;
    }

    public void setSupervisionList(List<WorkmEntity> supervisionList) {
        this.supervisionList = supervisionList;
    }
}
