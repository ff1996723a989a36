/*
 * Pairs one SiteEntity with a list of WorkuserEntity entries in a serializable holder whose
 * accessors read and write both fields directly.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class SiteDetailEntity implements Serializable {

    private SiteEntity siteInfo;
    private List<WorkuserEntity> siteRelationList;

    public SiteEntity getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(SiteEntity siteInfo) {
        this.siteInfo = siteInfo;
    }

    /**
     * Returns the stored list itself, which is null until set, so changes made through it alter
     * this holder.
     */
    public List<WorkuserEntity> getSiteRelationList() {
        return siteRelationList;
    }

    public void setSiteRelationList(List<WorkuserEntity> siteRelationList) {
        this.siteRelationList = siteRelationList;
    }
}
