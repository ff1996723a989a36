/*
 * Pairs one CompanyDepartmentEntity with a list of DepartmentUserEntity items in a serializable
 * holder. Both start as null, are kept exactly as set, and are returned as the same references, so
 * changes made to the list show through every holder of it.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class ComPlanSelDepEntity implements Serializable {
    private CompanyDepartmentEntity companyDept;
    private List<DepartmentUserEntity> companyUserList;

    public CompanyDepartmentEntity getCompanyDept() {
        return companyDept;
    }

    public void setCompanyDept(CompanyDepartmentEntity companyDept) {
        this.companyDept = companyDept;
    }

    public List<DepartmentUserEntity> getCompanyUserList() {
        return companyUserList;
    }

    public void setCompanyUserList(List<DepartmentUserEntity> companyUserList) {
        this.companyUserList = companyUserList;
    }
}
