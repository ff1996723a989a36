/*
 * Pairs a list of SiteEntity with a list of SiteUnreadEntity held under the name num. The two
 * lists are set separately, and nothing here ties their sizes or order together.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class ConEntity {
    private List<SiteEntity> siteList;
    private List<SiteUnreadEntity> num;

    public List<SiteEntity> getSiteList() {
        return siteList;
    }

    public void setSiteList(List<SiteEntity> siteList) {
        this.siteList = siteList;
    }

    public List<SiteUnreadEntity> getNum() {
        return num;
    }

    public void setNum(List<SiteUnreadEntity> num) {
        this.num = num;
    }
}
