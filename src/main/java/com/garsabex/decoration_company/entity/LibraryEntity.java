/*
 * Describes one stock in/out record: its code, type code and type text, title, quantity,
 * consignee, remarks, creation time, company, creator and attached images. Every accessor stores
 * and returns its field unchanged, with no defaults for missing values. String fields may
 * therefore be null and numeric fields read 0 until set. LibraryDetailsEntity holds one of these
 * as the header of a record's goods list.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class LibraryEntity implements Serializable {

    //创建人名字
    private String companyUserName;
    //标题
    private String title;
    //数量
    private int num;
    //出入库编号
    private String recordCode;
    //出入库类型
    private int recordType;
    //收货人
    private String consignee;
    //出入库类型(/出库/入库)
    private String recordTypeStr;
    //备注
    private String remarks;
    //入库时间
    private String createTime;
    //公司编号
    private String companyCode;
    //创建人编号
    private String companyUserCode;
    //数据id
    private int recordId;

    /**
     * Attached images as FileEntity objects, held and returned by reference.
     */
    private List<FileEntity> img;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getCreateTime() {
        return createTime;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    /**
     * No placeholder is substituted here, unlike GoodEntity.getRemarks, so missing remarks come
     * back as null.
     */
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * The type text is set independently of recordType, and nothing here derives one from the
     * other.
     */
    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    public void setRecordTypeStr(String recordTypeStr) {
        this.recordTypeStr = recordTypeStr;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public List<FileEntity> getImg() {
        return img;
    }

    public void setImg(List<FileEntity> img) {
        this.img = img;
    }
}
