/*
 * Bundles three lists that are delivered together: decoration demands, news articles and dynamics.
 * Each list is stored and returned as given, so any of them is null until set.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class HomeEntity implements Serializable {

    private List<DecoraRequEntity> demandlist;
    private List<ArticleEntity> news;
    private List<DynamicEntity> dynamic;

    public List<DynamicEntity> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<DynamicEntity> dynamic) {
        this.dynamic = dynamic;
    }

    public List<DecoraRequEntity> getDemandlist() {
        return demandlist;
    }

    public void setDemandlist(List<DecoraRequEntity> demandlist) {
        this.demandlist = demandlist;
    }

    public List<ArticleEntity> getNews() {
        return news;
    }

    public void setNews(List<ArticleEntity> news) {
        this.news = news;
    }
}
