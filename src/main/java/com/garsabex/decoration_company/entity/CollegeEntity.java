/*
 * Describes one entry as a serializable bean with text content and summary, a nested
 * CourseListEntity in cata, and details such as title, price, cover, teacher, hours and state.
 * Most getters return their field as stored, while getCoverUrl joins the cover path onto
 * ServerUrl.MAIN_URL. Two fields are typed Object, so they take whatever value the setter
 * receives, and readers must check the runtime type before using them.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.fragment.CourseListEntity;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

/**
 * Serializing an instance also serializes the CourseListEntity in cata, so that object must be
 * serializable too, or writing fails with NotSerializableException.
 */
public class CollegeEntity implements Serializable {

    private String content;
    /**
     * The nested object is stored and returned as the same reference, not a copy, so changes made
     * through the getter show up here.
     */
    private CourseListEntity cata;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CourseListEntity getCata() {
        return cata;
    }

    public void setCata(CourseListEntity cata) {
        this.cata = cata;
    }

    private String summary;
    private String companyCode;
    private int classifyId;
    /**
     * Typed Object, so it can hold a number, a string or null depending on what was set; checking
     * with instanceof, or reading through String.valueOf, avoids a ClassCastException that a blind
     * cast could throw.
     */
    private Object zanNum;
    /**
     * Also typed Object; its runtime type is whatever the setter last received.
     */
    private Object classStateDesc;
    private String title;
    /**
     * The price is a double, so amounts such as 0.1 are held in binary floating point and may not
     * be exact.
     */
    private double classPrice;
    private String cover;
    private int openScope;
    private int classState;
    private String teacher;
    private int teacherId;
    private String companyUserCode;
    private String createTime;
    private int freeModel;
    private String completeQua;
    private String files;
    /**
     * classTypeStr and the int classType are set independently; neither setter updates the other.
     */
    private String classTypeStr;
    private int classHour;
    /**
     * An unset id reads as 0, the int default.
     */
    private int id;
    private int classScore;
    /**
     * Kept as text, so a count here must be parsed before any arithmetic.
     */
    private String studentNum;
    private int classType;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public Object getZanNum() {
        return zanNum;
    }

    public void setZanNum(Object zanNum) {
        this.zanNum = zanNum;
    }

    public Object getClassStateDesc() {
        return classStateDesc;
    }

    public void setClassStateDesc(Object classStateDesc) {
        this.classStateDesc = classStateDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getClassPrice() {
        return classPrice;
    }

    public void setClassPrice(double classPrice) {
        this.classPrice = classPrice;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Prepends ServerUrl.MAIN_URL with no separator, so the stored cover path must already fit
     * onto the base; a null cover comes out as the base followed by the text null.
     */
    public String getCoverUrl(){
        return ServerUrl.MAIN_URL+cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getOpenScope() {
        return openScope;
    }

    public void setOpenScope(int openScope) {
        this.openScope = openScope;
    }

    public int getClassState() {
        return classState;
    }

    public void setClassState(int classState) {
        this.classState = classState;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFreeModel() {
        return freeModel;
    }

    public void setFreeModel(int freeModel) {
        this.freeModel = freeModel;
    }

    public String getCompleteQua() {
        return completeQua;
    }

    public void setCompleteQua(String completeQua) {
        this.completeQua = completeQua;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getClassTypeStr() {
        return classTypeStr;
    }

    public void setClassTypeStr(String classTypeStr) {
        this.classTypeStr = classTypeStr;
    }

    public int getClassHour() {
        return classHour;
    }

    public void setClassHour(int classHour) {
        this.classHour = classHour;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassScore() {
        return classScore;
    }

    public void setClassScore(int classScore) {
        this.classScore = classScore;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

}
