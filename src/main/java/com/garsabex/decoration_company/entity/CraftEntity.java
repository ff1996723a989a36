/*
 * Holds a craft entry's title, content and cover. The cover is written raw and read only as
 * MAIN_URL followed directly by the stored value, so an unset cover gives MAIN_URL then "null".
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class CraftEntity implements Serializable {
    private String title;
    private String content;
    private String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return ServerUrl.MAIN_URL + cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
