/*
 * Describes one inspection at a site: its creator, time, address, name, content, count, type and
 * state codes with their display strings, and an untyped image payload. getInspectImgList uses
 * fastjson and ServerUrl.MAIN_URL to turn that payload into absolute image URLs. Every other
 * accessor stores and returns its field unchanged.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InspectEntity implements Serializable {

    private int inspectId;
    private String siteCode;
    private String companyUserCode;
    private String inspectName;
    private String address;
    private int num;
    private String companyUserName;
    private String inspectTime;
    /**
     * Typed Object so it keeps whatever form it was given. getInspectImgList reads it as an array
     * of objects with a filePath key, and uses the value's string form if that conversion throws.
     */
    private Object inspectImg;
    private String inspectContent;

    /**
     * The type and state codes are set separately from their display strings. Nothing here derives
     * one from the other, so they can disagree.
     */
    private int inspectType;
    private String inspectTypeStr;
    private int inspectState;
    /**
     * The field name starts with a capital letter, so its setter assigns it without this.
     */
    private String InspectStateStr;


    public String getInspectStateStr() {
        return InspectStateStr;
    }

    public void setInspectStateStr(String inspectStateStr) {
        InspectStateStr = inspectStateStr;
    }

    public String getInspectName() {
        return inspectName;
    }

    public void setInspectName(String inspectName) {
        this.inspectName = inspectName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getInspectType() {
        return inspectType;
    }

    public void setInspectType(int inspectType) {
        this.inspectType = inspectType;
    }

    public String getInspectTypeStr() {
        return inspectTypeStr;
    }

    public void setInspectTypeStr(String inspectTypeStr) {
        this.inspectTypeStr = inspectTypeStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getInspectState() {
        return inspectState;
    }

    public void setInspectState(int inspectState) {
        this.inspectState = inspectState;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getInspectContent() {
        return inspectContent;
    }

    public void setInspectContent(String inspectContent) {
        this.inspectContent = inspectContent;
    }

    public Object getInspectImg() {
        return inspectImg;
    }

    /**
     * Builds a new list on each call, which stays empty when inspectImg is null.
     */
    public List<String> getInspectImgList(){
        List<String> list=new ArrayList<>();
        if (inspectImg!=null){
            try {
                // Round-trips the payload through JSON text so that any list or array of objects
                // parses into Map elements. For example, [{"filePath":"a.jpg"}] yields one entry:
                // MAIN_URL followed by "a.jpg". An element without filePath yields the prefix
                // followed by "null".
                List<Map>l= JSON.parseArray(JSON.toJSONString(inspectImg),Map.class);
                for (Map map:l){

                    list.add(ServerUrl.MAIN_URL+map.get("filePath"));
                }
            }catch (Exception e){
               // When the conversion throws, the stack trace is printed and the whole payload's
               // toString is added as one prefixed entry.
               e.printStackTrace();
               list.add(ServerUrl.MAIN_URL+inspectImg.toString());
            }
        }

        return list;
    }

    public void setInspectImg(Object inspectImg) {
        this.inspectImg = inspectImg;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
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

    public String getInspectTime() {
        return inspectTime;
    }

    public void setInspectTime(String inspectTime) {
        this.inspectTime = inspectTime;
    }
}
