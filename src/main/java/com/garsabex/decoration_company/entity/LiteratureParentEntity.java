/*
 * Groups a list of literature records with two counts, cumulative and yesterday, in a serializable
 * container that only stores and returns what its setters receive.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class LiteratureParentEntity implements Serializable{

    private int cumulative;
    private int yesterday;
    /**
     * Null until setLiterature is called; the getter returns the same list reference it stores.
     */
    private List<LiteratureEntity> literature;

    public int getCumulative() {
        return cumulative;
    }

    public void setCumulative(int cumulative) {
        this.cumulative = cumulative;
    }

    public int getYesterday() {
        return yesterday;
    }

    public void setYesterday(int yesterday) {
        this.yesterday = yesterday;
    }

    public List<LiteratureEntity> getLiterature() {
        return literature;
    }

    public void setLiterature(List<LiteratureEntity> literature) {
        this.literature = literature;
    }

}
