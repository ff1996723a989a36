/*
 * Serializable holder for two HelpEntity lists, list and quitModelList, plus a count. Its
 * accessors store and return the references unchanged.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class PersonMangerEntity implements Serializable {
    private List<HelpEntity>   list;
    private  List<HelpEntity>   quitModelList;
    /**
     * A boxed Integer, so it is null until set. It is stored separately and is not derived from
     * either list's size.
     */
    private Integer   count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<HelpEntity> getQuitModelList() {
        return quitModelList;
    }

    public void setQuitModelList(List<HelpEntity> quitModelList) {
        this.quitModelList = quitModelList;
    }

    public List<HelpEntity> getList() {
        return list;
    }

    public void setList(List<HelpEntity> list) {
        this.list = list;
    }
}
