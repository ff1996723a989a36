/*
 * Carries one chapter's number, title, content and a chaptersStr string, plus two further chapter
 * ids, upChapterId and downChapterId. Every field is a string with a plain getter and setter and
 * no checks, so empty or null values are kept exactly as supplied.
 */
package com.garsabex.decoration_company.entity;

public class ChapterEntity {
    private String chapterNumber;
    private String chapterTitle;
    private String chaptersStr;
    private String chapterContent;
    /**
     * Stored as given; the class does not check that either id refers to an existing chapter, and
     * both read null until set.
     */
    private String upChapterId;
    private String downChapterId;

    public String getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(String chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChaptersStr() {
        return chaptersStr;
    }

    public void setChaptersStr(String chaptersStr) {
        this.chaptersStr = chaptersStr;
    }

    public String getChapterContent() {
        return chapterContent;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public String getUpChapterId() {
        return upChapterId;
    }

    public void setUpChapterId(String upChapterId) {
        this.upChapterId = upChapterId;
    }

    public String getDownChapterId() {
        return downChapterId;
    }

    public void setDownChapterId(String downChapterId) {
        this.downChapterId = downChapterId;
    }
}
