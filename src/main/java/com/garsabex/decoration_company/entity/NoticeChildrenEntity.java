/*
 * Pairs a notice's content text with its date-time text in a serializable bean; both are plain
 * Strings stored and returned unchanged.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class NoticeChildrenEntity implements Serializable {

    private String noticeContent;
    /**
     * noticeDateTime is returned as stored, without the date-only trimming that other entities
     * apply.
     */
    private String noticeDateTime;


    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeDateTime() {
        return noticeDateTime;
    }

    public void setNoticeDateTime(String noticeDateTime) {
        this.noticeDateTime = noticeDateTime;
    }
}
