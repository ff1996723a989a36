/*
 * Pairs an integer type code with a nested holder of three inspection lists: daily, designer and
 * supervisor. Both levels are plain serializable beans, and nothing here links the type code to a
 * particular list.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class InspectTypeEntity implements Serializable {

    private int type;

    /**
     * Holds one InspectChildEntity, and its three lists carry the inspections.
     */
    private InspectChildEntity inspectList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public InspectChildEntity getInspectList() {
        return inspectList;
    }

    public void setInspectList(InspectChildEntity inspectList) {
        this.inspectList = inspectList;
    }

    /**
     * Static, so it can be created and serialized without an enclosing instance. It implements
     * Serializable itself because the outer class holds it in a field and Java serialization
     * requires that.
     */
    public static class InspectChildEntity implements Serializable{
        private List<InspectEntity> dailyList;
        private List<InspectEntity> designerList;
        private List<InspectEntity> supervisorList;

        public List<InspectEntity> getSupervisorList() {
            return supervisorList;
        }

        public void setSupervisorList(List<InspectEntity> supervisorList) {
            this.supervisorList = supervisorList;
        }

        public List<InspectEntity> getDailyList() {
            return dailyList;
        }

        public void setDailyList(List<InspectEntity> dailyList) {
            this.dailyList = dailyList;
        }

        public List<InspectEntity> getDesignerList() {
            return designerList;
        }

        public void setDesignerList(List<InspectEntity> designerList) {
            this.designerList = designerList;
        }
    }

}
