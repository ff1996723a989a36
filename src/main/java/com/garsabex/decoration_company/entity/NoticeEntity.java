/*
 * Serializable container that groups three NoticeChildrenEntity values into the system, news and
 * information slots. Each getter returns the stored reference as it is, and a slot left unset
 * stays null.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class NoticeEntity  implements  Serializable{
    private NoticeChildrenEntity system;
    private NoticeChildrenEntity news;
    private NoticeChildrenEntity information;

    public NoticeChildrenEntity getSystem() {
        return system;
    }

    public void setSystem(NoticeChildrenEntity system) {
        this.system = system;
    }

    public NoticeChildrenEntity getNews() {
        return news;
    }

    public void setNews(NoticeChildrenEntity news) {
        this.news = news;
    }

    public NoticeChildrenEntity getInformation() {
        return information;
    }

    public void setInformation(NoticeChildrenEntity information) {
        this.information = information;
    }
}
