/*
 * Holds a teacher's name, title, icon path and summary text.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

public class TeacherIntroduceEntity {
    private String name;
    private String title;
    private String icon;
    private String summary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the server base with the stored icon path appended and no separator added; a null
     * icon yields the base followed by null. There is no plain getIcon, so this is the only way to
     * read the path.
     */
    public String getIconUrl() {
        return ServerUrl.MAIN_URL + icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
