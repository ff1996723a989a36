/*
 * Holds one exam listing as a Serializable bean: id, name, department, item count, credit hours,
 * begin and end time, and a start-status text. The department getter turns null or empty into "".
 * The time getters cut values to their first sixteen characters.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class ExamEntity implements Serializable {
    private int itemNumber;

    private String departmentName;//部门名称

    private String name;

    private int creditHour;

    private int id;

    private String beginTime;

    private String endTime;

    private String examStartStr;

    public String getDepartmentName() {
        return StringUtils.isNotEmpty(departmentName) ? departmentName : "";
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getExamStartStr() {
        return examStartStr;
    }

    public void setExamStartStr(String examStartStr) {
        this.examStartStr = examStartStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCreditHour() {
        return creditHour;
    }

    public void setCreditHour(int creditHour) {
        this.creditHour = creditHour;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBeginTime() {
        // Keeps the first sixteen characters, e.g. "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd HH:mm";
        // null or empty gives "". A non-empty value shorter than sixteen characters makes
        // substring throw, and getEndTime keeps the same rule.
        return StringUtils.isNotEmpty(beginTime) ? beginTime.substring(0,16) : "";
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return StringUtils.isNotEmpty(endTime) ? endTime.substring(0,16) : "";
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
