/*
 * Holds one note record as a serializable bean and reshapes three fields on read: the creation
 * time is cut to ten characters, null content becomes an empty string, and the image text is
 * parsed by fastjson into FileEntity objects. The image field stays the raw string, so getImage
 * and getImageList give two views of the same data.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NoteEntity implements Serializable {

    private String companyCode;
    private String notesStartStr;
    private String companyUserCode;
    private int notesId;
    private String createTime;
    private String title;
    private int notesStart;
    private String content;
    private String image;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getNotesStartStr() {
        return notesStartStr;
    }

    public void setNotesStartStr(String notesStartStr) {
        this.notesStartStr = notesStartStr;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public int getNotesId() {
        return notesId;
    }

    public void setNotesId(int notesId) {
        this.notesId = notesId;
    }

    /**
     * Yields "" for null or empty text; otherwise the stored value must be at least ten characters
     * long, or substring throws StringIndexOutOfBoundsException.
     */
    public String getCreateTime() {
        return StringUtils.isNotEmpty(createTime) ? createTime.substring(0, 10) : "";
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNotesStart() {
        return notesStart;
    }

    public void setNotesStart(int notesStart) {
        this.notesStart = notesStart;
    }

    /**
     * Never returns null: null and empty both come back as "", so callers can use the result
     * without a null check.
     */
    public String getContent() {
        return StringUtils.isNotEmpty(content) ? content : "";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    // image 字段为 JSON 数组字符串
    public List<FileEntity> getImageList(){
        // A new list is built on each call, so edits to it never reach the image field; a null or
        // empty image gives an empty list, and text that is not a JSON array makes fastjson throw,
        // uncaught here.
        List<FileEntity> list = new ArrayList<>();
        if (StringUtils.isNotEmpty(image)) {
            list.addAll(JSON.parseArray(image.toString(), FileEntity.class));
        }
        return list;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
