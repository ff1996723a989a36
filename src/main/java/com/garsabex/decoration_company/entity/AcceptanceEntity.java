/*
 * Groups a list of acceptance summary rows with two counters, Undetected and notPass, which are
 * stored as given and never computed from the list.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class AcceptanceEntity implements Serializable{


    private int Undetected;
    private int notPass;
    private List<AcceptanceListEntity> list;

    public int getUndetected() {
        return Undetected;
    }

    public void setUndetected(int undetected) {
        // The field is spelled Undetected with a capital letter, so the parameter undetected does
        // not shadow it and no this. prefix is needed.
        Undetected = undetected;
    }

    public int getNotPass() {
        return notPass;
    }

    public void setNotPass(int notPass) {
        this.notPass = notPass;
    }

    public List<AcceptanceListEntity> getList() {
        return list;
    }

    public void setList(List<AcceptanceListEntity> list) {
        this.list = list;
    }

}
