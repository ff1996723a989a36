/*
 * Pairs a single PlanTimeEntity, held in mewTime, with a list of PlanTimeEntity objects. Both
 * start null and are stored by reference, and no relation between them is enforced.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class AdoptPlanEntity implements Serializable{

    private PlanTimeEntity mewTime;
    private List<PlanTimeEntity> list;

    public List<PlanTimeEntity> getList() {
        return list;
    }

    public void setList(List<PlanTimeEntity> list) {
        this.list = list;
    }

    public PlanTimeEntity getMewTime() {
        return mewTime;
    }

    public void setMewTime(PlanTimeEntity mewTime) {
        this.mewTime = mewTime;
    }

}
