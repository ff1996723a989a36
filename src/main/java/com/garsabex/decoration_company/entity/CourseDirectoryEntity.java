/*
 * Plain data holder for one catalogue entry, with a catalogue code and title, a sub-lesson id and
 * a class id, a file type and content, readTag, a view count, a lesson count and a price. Every
 * member is a direct field read or write with no checks.
 */
package com.garsabex.decoration_company.entity;

public class CourseDirectoryEntity {

    private String cataCode;

    private int fileType;

    private int readTag;

    /**
     * Separate from id. Both are ints that default to 0 when never set, so a real 0 cannot be told
     * apart from an unset value.
     */
    private int classId;

    /**
     * 观看量
     */
    private int viewNum;
    /**
     * 课时
     */
    private String num;
    /**
     * 子课id
     */
    private int id;
    /**
     * 课名
     */
    private String title;
    /**
     * 定价
     */
    private double free;

    private String cataTitle;

    private String fileContent;


    public String getCataCode() {
        return cataCode;
    }

    public void setCataCode(String cataCode) {
        this.cataCode = cataCode;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getReadTag() {
        return readTag;
    }

    public void setReadTag(int readTag) {
        this.readTag = readTag;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * Returned as text; no parsing to a number happens here.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The price is held as a double, so amounts such as 0.1 are stored only approximately.
     */
    public double getFree() {
        return free;
    }

    public void setFree(double free) {
        this.free = free;
    }

    public String getCataTitle() {
        return cataTitle;
    }

    public void setCataTitle(String cataTitle) {
        this.cataTitle = cataTitle;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }
}
