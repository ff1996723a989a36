/*
 * Groups a totalCompany count with two lists of WorkmEntity, one in workmanList and one in
 * supervisionList, behind plain getters and setters. The lists pass by reference and stay null
 * until set, and totalCompany reads 0 until set.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class DesignTeamEntity implements Serializable {
    private int totalCompany;
    private List<WorkmEntity> workmanList;
    private List<WorkmEntity> supervisionList;

    public int getTotalCompany() {
        return totalCompany;
    }

    public void setTotalCompany(int totalCompany) {
        this.totalCompany = totalCompany;
    }

    public List<WorkmEntity> getSupervisionList() {
        return supervisionList;
    }

    public void setSupervisionList(List<WorkmEntity> supervisionList) {
        this.supervisionList = supervisionList;
    }

    public List<WorkmEntity> getWorkmanList() {
        return workmanList;
    }

    public void setWorkmanList(List<WorkmEntity> workmanList) {
        this.workmanList = workmanList;
    }
}
