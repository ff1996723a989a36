/*
 * Holds one log record and turns its untyped logImg value into a list of full image addresses. The
 * other fields are plain values with direct getters and setters. getLogImgList is the only derived
 * read, using fastjson to reshape logImg and ServerUrl.MAIN_URL as the prefix. logTitle and
 * logTitleStr are set independently, so nothing here keeps the code and its text in step.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsLogEntity implements Serializable {

    private String createTime; // (string, optional): 建立时间 ,
    private int logId; // (integer, optional): 日志ID，日志方式自增 ,
    private int logTitle; // (integer, optional): 日志类型，1：进度日志，2：巡检日志，3：变更日志 ,
    private String logName; // (string, optional): 日志名称 ,
    private String logRemarks; // (string, optional): 日志备注 ,
    private String siteCode; // (string, optional): 工地编号(来自tbl_site) ,
    private String companyUserName; // (string, optional): 施工方用户名称(来自tbl_company_user) ,
    /**
     * Typed Object so getLogImgList can accept either an array of objects with a filePath key or
     * any other value through its fallback.
     */
    private Object logImg;
    private String companyUserCode;
    private String logTitleStr;

    public String getLogTitleStr() {
        return logTitleStr;
    }

    public void setLogTitleStr(String logTitleStr) {
        this.logTitleStr = logTitleStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getLogImg() {
        return logImg;
    }

    /**
     * Round-trips logImg through JSON text so a list of maps or beans becomes a List<Map>, then
     * prefixes each element's filePath: [{filePath:"up/1.jpg"}] gives [MAIN_URL + "up/1.jpg"]. An
     * element without filePath adds MAIN_URL + "null", and a null logImg returns an empty list.
     */
    public List<String> getLogImgList() {
        List<String> strings = new ArrayList<>();
        if (logImg != null) {
            try {
                List<Map> maps = JSON.parseArray(JSON.toJSONString(logImg), Map.class);
                for (Map map : maps) {
                    strings.add(ServerUrl.MAIN_URL + map.get("filePath"));
                }
            } catch (Exception e) {
                // Reached when the conversion throws, for instance when logImg is not a JSON
                // array. The trace is printed and the whole value's toString() becomes the single
                // prefixed entry, so callers never see the exception.
                e.printStackTrace();
                strings.add(ServerUrl.MAIN_URL + logImg.toString());
            }
        }
        return strings;
    }

    public void setLogImg(Object logImg) {
        this.logImg = logImg;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getLogRemarks() {
        return logRemarks;
    }

    public void setLogRemarks(String logRemarks) {
        this.logRemarks = logRemarks;
    }

    public int getLogTitle() {
        return logTitle;
    }

    public void setLogTitle(int logTitle) {
        this.logTitle = logTitle;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }
}
