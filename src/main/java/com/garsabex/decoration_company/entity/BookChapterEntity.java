/*
 * Identifies one chapter of a book. bookId is an int, while chapterId, chapterNumber and
 * chapterTitle are strings, so a chapter number is kept as text and does not sort numerically by
 * itself. The class is Serializable, and every field is a primitive or a String.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class BookChapterEntity implements Serializable {
    private int bookId;
    private String chapterId;
    private String chapterNumber;
    private String chapterTitle;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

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
}
