/*
 * Holds one workbench function entry: its id and code, display name, icon path, platform paths, a
 * pending-item count, and two UI flags for whether it has been added and whether it is in
 * long-press state. getFunctionIconUrl builds a full icon address from the stored relative icon.
 * Everything else is stored and returned unchanged.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

/**
 * 功能：工作台实体
 */

public class WorkbenchEntity implements Serializable {
    private int functionId;//功能ID
    private int amountBacklog;//待办数量
    private String functionCode;//功能编号
    private String functionIcon;//功能图标
    private String functionName;//功能名称
    private String androidPath;//安卓路径
    private String iosPath;//ios路径
    /**
     * Both flags start false for objects made with new. setLong names its parameter longPressed
     * because long is a reserved word in Java.
     */
    private boolean isAdded = false;//判断是否已经添加
    private boolean isLong = false;//判断是否为长按状态

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean isLong() {
        return isLong;
    }

    public void setLong(boolean longPressed) {
        isLong = longPressed;
    }

    /**
     * Plain int that reads 0 until set. The setter stores any value without range checks.
     */
    public int getAmountBacklog() {
        return amountBacklog;
    }

    public void setAmountBacklog(int amountBacklog) {
        this.amountBacklog = amountBacklog;
    }

    public String getIosPath() {
        return iosPath;
    }

    public void setIosPath(String iosPath) {
        this.iosPath = iosPath;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getFunctionIcon() {
        return functionIcon;
    }

    public String getFunctionIconUrl() {
        // Plain concatenation with no separator: a stored icon "x.png" yields ServerUrl.MAIN_URL
        // followed directly by "x.png". A null icon yields MAIN_URL followed by the text "null".
        return ServerUrl.MAIN_URL + functionIcon;
    }

    public void setFunctionIcon(String functionIcon) {
        this.functionIcon = functionIcon;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getAndroidPath() {
        return androidPath;
    }

    public void setAndroidPath(String androidPath) {
        this.androidPath = androidPath;
    }
}
