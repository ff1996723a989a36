/*
 * Groups WorkbenchEntity items under one category with a numeric id and a name. The list is kept
 * in a field called function and exposed through getFunction and setFunction, with no copying or
 * checks.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class MoreAppEntity {
    private int classifyId;
    private String classifyName;
    private List<WorkbenchEntity> function;

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public List<WorkbenchEntity> getFunction() {
        return function;
    }

    public void setFunction(List<WorkbenchEntity> function) {
        this.function = function;
    }
}
