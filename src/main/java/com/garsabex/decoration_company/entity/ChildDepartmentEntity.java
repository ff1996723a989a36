/*
 * Pairs a list of CompanyDepartmentEntity items with a list of DepartmentUserEntity items. Both
 * lists are null until their setters run, and the getters return the same list objects, not
 * copies.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class ChildDepartmentEntity implements Serializable {
    private List<CompanyDepartmentEntity> childDept;
    private List<DepartmentUserEntity> deptUser;

    public List<DepartmentUserEntity> getDeptUser() {
        return deptUser;
    }

    public void setDeptUser(List<DepartmentUserEntity> deptUser) {
        this.deptUser = deptUser;
    }

    public List<CompanyDepartmentEntity> getChildDept() {
        return childDept;
    }

    public void setChildDept(List<CompanyDepartmentEntity> childDept) {
        this.childDept = childDept;
    }
}
