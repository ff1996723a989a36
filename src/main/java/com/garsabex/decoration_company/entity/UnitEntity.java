/*
 * Pairs a numeric unit id with the unit name; the id is 0 until set.
 */
package com.garsabex.decoration_company.entity;

public class UnitEntity {
    private int unitId;
    private String unitName;

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
