/*
 * Describes a department by string codes, a name, an int departmentRId, a role and a
 * companyUserCode. The dept field holds nested departments of the same class, so one instance can
 * be the root of a department tree. The class is Serializable, but serializing a tree succeeds
 * only when each dept list object is itself serializable.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class CompanyDepartmentEntity implements Serializable {
    private String departmentCode;
    /**
     * departmentCode and departmentSCode are separate strings; nothing here derives one from the
     * other.
     */
    private String departmentSCode;
    private String departmentName;
    private int departmentRId;
    private String companyUserCode;
    /**
     * An int, so an unset role reads 0.
     */
    private int role;
    private List<CompanyDepartmentEntity> dept;

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDepartmentSCode() {
        return departmentSCode;
    }

    public void setDepartmentSCode(String departmentSCode) {
        this.departmentSCode = departmentSCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getDepartmentRId() {
        return departmentRId;
    }

    public void setDepartmentRId(int departmentRId) {
        this.departmentRId = departmentRId;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public List<CompanyDepartmentEntity> getDept() {
        return dept;
    }

    public void setDept(List<CompanyDepartmentEntity> dept) {
        this.dept = dept;
    }
}
