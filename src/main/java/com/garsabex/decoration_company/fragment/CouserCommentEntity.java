/*
 * Holds one comment with the author name, an icon path, content text and a creation time kept as a
 * string.
 */
package com.garsabex.decoration_company.fragment;

import com.garsabex.decoration_company.server.ServerUrl;

public class CouserCommentEntity {
    private String name;
    private String icon;
    private String content;
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the server base with icon appended unchanged. A null icon yields the base followed
     * by null, and the raw path has no getter.
     */
    public String getIconUrl() {
        return ServerUrl.MAIN_URL + icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
