/*
 * Holds one reported problem record and builds full image URLs from the stored relative paths by
 * putting ServerUrl.MAIN_URL in front of them. getProblemImgStr prefixes each entry of the stored
 * path list. getHandleImgList reads handleImg, an untyped value, by turning it into JSON text with
 * fastjson and parsing that back as a list of maps. If parsing fails, it treats the whole value as
 * one path. Both getters build a new list on every call, so changing a returned list never touches
 * the stored fields.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ProblemEntity implements Serializable {
    private int problemId;
    private String siteCode;
    private String problemName;
    private String problemContent;
    private int problemState;
    /**
     * Kept untyped and returned exactly as stored; unlike handleImg, no getter here turns it into
     * URLs.
     */
    private Object problemImg;
    private String companyUserName;
    private String handleContent;
    private String problemStateStr;
    /**
     * Untyped because it may hold a parsed JSON array or a plain string; getHandleImgList handles
     * both shapes.
     */
    private Object handleImg;
    private int inspectId;
    private String companyUserCode;
    /**
     * 问题类型
     */
    private int problemType;
    /**
     * Stored as relative paths; the getter adds the server prefix when read, not when stored.
     */
    private List<String> problemImgStr;

    private String problemTypeStr;

    public int getProblemType() {
        return problemType;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    public String getProblemTypeStr() {
        return problemTypeStr;
    }

    public void setProblemTypeStr(String problemTypeStr) {
        this.problemTypeStr = problemTypeStr;
    }

    /**
     * Never returns null: a null or empty field gives an empty list. For example, ["a.jpg"] comes
     * back as [MAIN_URL + "a.jpg"]. Passing the returned list back to setProblemImgStr would store
     * prefixed paths, and they would be prefixed again on the next read.
     */
    public List<String> getProblemImgStr() {
        List<String> problemImgStrs=new ArrayList<>();
        if(problemImgStr!=null&&problemImgStr.size()>0){
            // The loop variable has the same name as the field, so inside the loop it refers to
            // one element, not the list.
            for(String problemImgStr:problemImgStr){
                problemImgStrs.add(ServerUrl.MAIN_URL+problemImgStr);
            }
        }
        return problemImgStrs;
    }

    public void setProblemImgStr(List<String> problemImgStr) {
        this.problemImgStr = problemImgStr;
    }

    private int currentIndex;
    private List<String> pathList;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    public Object getProblemImg() {
        return problemImg;
    }

    public void setProblemImg(Object problemImg) {
        this.problemImg = problemImg;
    }

    public int getProblemState() {
        return problemState;
    }

    public void setProblemState(int problemState) {
        this.problemState = problemState;
    }

    public String getProblemContent() {
        return problemContent;
    }

    public void setProblemContent(String problemContent) {
        this.problemContent = problemContent;
    }

    public int getProblemId() {
        return problemId;
    }

    public void setProblemId(int problemId) {
        this.problemId = problemId;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getHandleContent() {
        return handleContent;
    }

    public void setHandleContent(String handleContent) {
        this.handleContent = handleContent;
    }

    public Object getHandleImg() {
        return handleImg;
    }

    /**
     * Returns an empty list when handleImg is null. Otherwise it returns one URL per element, or
     * one URL built from the whole value if it is not a JSON array of objects.
     */
    public List<String> getHandleImgList() {
        List<String> imgs = new ArrayList<>();
        try {
            if (handleImg != null) {
                // The round trip through JSON text lets this accept anything fastjson writes as an
                // array, whether a list of maps or a JSON array object. Input
                // [{"filePath":"x.png"}] gives [MAIN_URL + "x.png"]. An element with no filePath
                // key gives MAIN_URL followed by "null" through string concatenation.
                List<Map> list = JSON.parseArray(JSON.toJSONString(handleImg), Map.class);
                for (Map map : list) {
                    imgs.add(ServerUrl.MAIN_URL+map.get("filePath"));
                }
            }
        } catch (Exception e) {
            // Reached when handleImg is, for example, a plain path string that is not a JSON
            // array. The whole value then becomes the single entry.
            e.printStackTrace();
            imgs.add(ServerUrl.MAIN_URL+handleImg.toString());
        }
        return imgs;
    }

    public void setHandleImg(Object handleImg) {
        this.handleImg = handleImg;
    }

    public String getProblemStateStr() {
        return problemStateStr;
    }

    public void setProblemStateStr(String problemStateStr) {
        this.problemStateStr = problemStateStr;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getProblemName() {
        // Turns null or empty into "", so callers can display or concatenate the name without a
        // null check.
        return StringUtils.isNotEmpty(problemName) ? problemName : "";
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public int getInspectId() {
        return inspectId;
    }

    public void setInspectId(int inspectId) {
        this.inspectId = inspectId;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    private String companyCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
