/*
 * Describes a bill type by int id and name, with billTypes holding child entries of the same
 * class, so the data forms a tree; a leaf's list may be null.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class BillTypeEntity {
    private int typeId;
    private String typeName;
    private List<BillTypeEntity> billTypes;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<BillTypeEntity> getBillTypes() {
        return billTypes;
    }

    public void setBillTypes(List<BillTypeEntity> billTypes) {
        this.billTypes = billTypes;
    }
}
