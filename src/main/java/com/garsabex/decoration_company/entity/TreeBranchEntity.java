/*
 * Represents one department node in a tree: its name, codes and description fields, plus a dept
 * list of child nodes of the same type. The tree exists only through this nesting. Each node holds
 * its children and a departmentPCode string, and no method here links a child to its parent or
 * walks the tree.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class TreeBranchEntity implements Serializable {

    private String departmentName;
    private String departmentId;
    private String departmentCode;
    private String companyCode;
    /**
     * Parent code kept as text. The class does not check that it matches the departmentCode of the
     * node whose dept list holds this one.
     */
    private String departmentPCode;
    private String departmentExplain;
    private String departmentSlogan;
    private String departmentSCode;
    /**
     * A count held as a string, so no numeric limit is parsed or enforced here.
     */
    private String departmentMaxNumber;

    /**
     * Recursive link to child nodes. The field starts null, so code that walks the tree must treat
     * null, as well as an empty list, as having no children.
     */
    private List<TreeBranchEntity> dept;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDepartmentPCode() {
        return departmentPCode;
    }

    public void setDepartmentPCode(String departmentPCode) {
        this.departmentPCode = departmentPCode;
    }

    public String getDepartmentExplain() {
        return departmentExplain;
    }

    public void setDepartmentExplain(String departmentExplain) {
        this.departmentExplain = departmentExplain;
    }

    public String getDepartmentSlogan() {
        return departmentSlogan;
    }

    public void setDepartmentSlogan(String departmentSlogan) {
        this.departmentSlogan = departmentSlogan;
    }

    public String getDepartmentSCode() {
        return departmentSCode;
    }

    public void setDepartmentSCode(String departmentSCode) {
        this.departmentSCode = departmentSCode;
    }

    public String getDepartmentMaxNumber() {
        return departmentMaxNumber;
    }

    public void setDepartmentMaxNumber(String departmentMaxNumber) {
        this.departmentMaxNumber = departmentMaxNumber;
    }

    public List<TreeBranchEntity> getDept() {
        return dept;
    }

    public void setDept(List<TreeBranchEntity> dept) {
        this.dept = dept;
    }
}
