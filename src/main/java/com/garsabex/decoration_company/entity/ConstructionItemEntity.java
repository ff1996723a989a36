/*
 * Holds one plan node of a site schedule, with planned and actual dates, remarks, review state,
 * postponement details and two untyped image values. Four date getters return "" for null or empty
 * text, and the two day-count getters append 天 to non-empty values. getBeginImgList and
 * getFinishImgList use fastjson to reshape beginImg and finishedImg into addresses prefixed with
 * ServerUrl.MAIN_URL. All other accessors pass values straight through, and no call order is
 * needed.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ConstructionItemEntity implements Serializable {

    private int planId; //节点id
    private String checkCode; //节点code
    private String checkName; //节点名称
    private String siteCode; // (string, optional): 工地编号 ,
    private String typeName; // (string, optional): 节点分类名称(来自tbl_check_type) ,
    private String planBegin; // (string, optional): 计划开工时间，Format: date-time ,
    private String actualBegin;
    private String actualFinished;
    /**
     * Shown through getActualFinishedDays, which appends 天 itself, so the stored text should hold
     * only the number.
     */
    private String actualFinishedDays;
    private String planFinished; // (string, optional): 计划完成时间，Format: date-time ,
    private String planRemarks; // (string, optional): 计划节点的备注 ,
    private String beginRemarks; // (string, optional): 开工备注 ,
    private String finishedRemarks; // (string, optional): 完成备注 ,
    /**
     * Raw int; the numbered states listed above aren't checked here, and planStateStr is a
     * separate field not derived from it.
     */
    private int planState; // (integer, optional): 检测节点的类型，为下列的任一项: 1：计划中节点（未工作），2：正常工作节点（施工到此），3：正在施工节点（节点完成时工作），4：停滞部分工作节点（部分停工时，体现工作），5：停工补充节点（停工时，体现工作）6：复工补充节点（复工时，体现工作） ,
    private String planStateStr; // (string, optional): 检测节点状态(使用名称) ,
    /**
     * Object so the list getters can accept an array of objects with a filePath key or fall back
     * to any other value's text.
     */
    private Object beginImg;
    private Object finishedImg;
    /**
     * Boxed, so unlike planState it is null until set; unboxing getCheckState() into an int then
     * throws NullPointerException.
     */
    private Integer checkState;
    private String checkStateStr;//审核状态：1：未审核；2：审核通过，3：审核拒绝
    private String checkId;
    private String isPostpone; //是否顺延：1：顺延，0：不顺延
    /**
     * Plain String with no list getter, unlike beginImg and finishedImg, so it is never prefixed
     * with MAIN_URL here.
     */
    private String postponeImg; //顺延图片
    private String postponeDays; //顺延天数
    private String postponeRemarks; //顺延备注
    private String planFinishedDays;

    public String getPlanFinishedDays() {
        // Appends the day unit 天 only to non-empty text: "5" gives "5天", while null or "" gives ""
        // rather than "null天".
        return StringUtils.isNotEmpty(planFinishedDays) ? planFinishedDays + "天" : "";
    }

    public void setPlanFinishedDays(String planFinishedDays) {
        this.planFinishedDays = planFinishedDays;
    }

    public String getActualFinishedDays() {
        // Same rule as getPlanFinishedDays: "3" gives "3天", and null or "" gives "".
        return StringUtils.isNotEmpty(actualFinishedDays) ? actualFinishedDays + "天" : "";
    }

    public void setActualFinishedDays(String actualFinishedDays) {
        this.actualFinishedDays = actualFinishedDays;
    }

    public String getCheckStateStr() {
        return checkStateStr;
    }

    public void setCheckStateStr(String checkStateStr) {
        this.checkStateStr = checkStateStr;
    }

    public Integer getCheckState() {
        return checkState;
    }

    public void setCheckState(Integer checkState) {
        this.checkState = checkState;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getActualBegin() {
        // Null or "" becomes "" so the value can be shown without a check; the other date getters
        // below follow the same rule.
        return StringUtils.isEmpty(actualBegin) ? "" : actualBegin;
    }

    public void setActualBegin(String actualBegin) {
        this.actualBegin = actualBegin;
    }

    public String getActualFinished() {
        return StringUtils.isEmpty(actualFinished) ? "" : actualFinished;
    }

    public void setActualFinished(String actualFinished) {
        this.actualFinished = actualFinished;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getBeginRemarks() {
        return beginRemarks;
    }

    public void setBeginRemarks(String beginRemarks) {
        this.beginRemarks = beginRemarks;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getPlanFinished() {
        return StringUtils.isEmpty(planFinished) ? "" : planFinished;
    }

    public void setPlanFinished(String planFinished) {
        this.planFinished = planFinished;
    }


    public String getIsPostpone() {
        return isPostpone;
    }

    public void setIsPostpone(String isPostpone) {
        this.isPostpone = isPostpone;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getPlanBegin() {
        return StringUtils.isEmpty(planBegin) ? "" : planBegin;
    }

    public void setPlanBegin(String planBegin) {
        this.planBegin = planBegin;
    }

    public Object getBeginImg() {
        return beginImg;
    }

    /**
     * Turns beginImg into full addresses: [{filePath:"b.jpg"}] gives [MAIN_URL + "b.jpg"]. An
     * element lacking filePath adds MAIN_URL + "null", and a null beginImg returns an empty list.
     */
    public List<String> getBeginImgList() {
        List<String> strings = new ArrayList<>();
        if (beginImg != null) {
            try {
                List<Map> maps = JSON.parseArray(JSON.toJSONString(beginImg), Map.class);
                for (Map map : maps) {
                    strings.add(ServerUrl.MAIN_URL + map.get("filePath"));
                }
            } catch (Exception e) {
                // Reached when conversion throws, for example because the value isn't a JSON
                // array. The trace is printed and the whole value's toString() becomes one
                // prefixed entry, so no exception reaches the caller.
                e.printStackTrace();
                strings.add(ServerUrl.MAIN_URL + beginImg.toString());
            }
        }
        return strings;
    }

    public void setBeginImg(Object beginImg) {
        this.beginImg = beginImg;
    }

    public Object getFinishedImg() {
        return finishedImg;
    }

    /**
     * Mirrors getBeginImgList on finishedImg, with the same empty list for null and the same
     * single-entry fallback on a parse failure.
     */
    public List<String> getFinishImgList() {
        List<String> strings = new ArrayList<>();
        if (finishedImg != null) {
            try {
                List<Map> maps = JSON.parseArray(JSON.toJSONString(finishedImg), Map.class);
                for (Map map : maps) {
                    strings.add(ServerUrl.MAIN_URL + map.get("filePath"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                strings.add(ServerUrl.MAIN_URL + finishedImg.toString());
            }
        }
        return strings;
    }

    public void setFinishedImg(Object finishedImg) {
        this.finishedImg = finishedImg;
    }

    public String getFinishedRemarks() {
        return finishedRemarks;
    }

    public void setFinishedRemarks(String finishedRemarks) {
        this.finishedRemarks = finishedRemarks;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPlanStateStr() {
        return planStateStr;
    }

    public void setPlanStateStr(String planStateStr) {
        this.planStateStr = planStateStr;
    }

    public String getPlanRemarks() {
        return planRemarks;
    }

    public void setPlanRemarks(String planRemarks) {
        this.planRemarks = planRemarks;
    }

    public int getPlanState() {
        return planState;
    }

    public void setPlanState(int planState) {
        this.planState = planState;
    }

    public String getPostponeImg() {
        return postponeImg;
    }

    public void setPostponeImg(String postponeImg) {
        this.postponeImg = postponeImg;
    }

    public String getPostponeDays() {
        return postponeDays;
    }

    public void setPostponeDays(String postponeDays) {
        this.postponeDays = postponeDays;
    }

    public String getPostponeRemarks() {
        return postponeRemarks;
    }

    public void setPostponeRemarks(String postponeRemarks) {
        this.postponeRemarks = postponeRemarks;
    }
}
