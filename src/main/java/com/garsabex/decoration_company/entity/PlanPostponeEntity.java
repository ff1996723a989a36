/*
 * Serializable record of a plan postponement, holding a flag, a day count, remarks, ids and an
 * untyped image value. getPostponeImgList turns that image value into FileEntity objects by
 * parsing its string form with fastjson. The other members are plain accessors.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlanPostponeEntity implements Serializable {

    private int isPostpone;
    private int  postponeDays;
    private  String postponeRemarks;
    private String  createTime;

    private  int  postponeId ;
    private int  planId ;
    /**
     * Typed as Object. getPostponeImgList reads it through toString, so its string form must be a
     * JSON array of file objects.
     */
    private  Object   postponeImg ;

    public int getIsPostpone() {
        return isPostpone;
    }

    public void setIsPostpone(int isPostpone) {
        this.isPostpone = isPostpone;
    }

    public int getPostponeDays() {
        return postponeDays;
    }

    public void setPostponeDays(int postponeDays) {
        this.postponeDays = postponeDays;
    }

    public String getPostponeRemarks() {
        return postponeRemarks;
    }

    public void setPostponeRemarks(String postponeRemarks) {
        this.postponeRemarks = postponeRemarks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPostponeId() {
        return postponeId;
    }

    public void setPostponeId(int postponeId) {
        this.postponeId = postponeId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public Object getPostponeImg() {
        return postponeImg;
    }

    /**
     * Parses postponeImg.toString() as a JSON array of FileEntity. A null field or a null parse
     * result leaves the returned list empty. A parse exception is not caught here and reaches the
     * caller. A new list is built on every call, so edits to it are not stored back.
     */
    public List<FileEntity>   getPostponeImgList() {
        List<FileEntity>  postponeImgLists=new ArrayList<>();
        if (postponeImg!=null){
            List<FileEntity> parsed = JSON.parseArray(postponeImg.toString(),FileEntity.class);
            if (parsed != null) {
                postponeImgLists.addAll(parsed);
            }
        }
        return postponeImgLists;
    }

    public void setPostponeImg(Object postponeImg) {
        this.postponeImg = postponeImg;
    }
}
