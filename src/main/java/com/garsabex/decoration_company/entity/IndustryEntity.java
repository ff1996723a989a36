/*
 * Describes one industry by numeric id and name, with a list of IndustryChildEntity entries under
 * it, giving a two-level tree. It is read and written only through plain getters and setters, and
 * a null subordinates list is stored and returned as is.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class IndustryEntity {
    private int industryId;
    private String industryName;
    private List<IndustryChildEntity> subordinates;

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public List<IndustryChildEntity> getSubordinates() {
        return subordinates;
    }

    public void setSubordinates(List<IndustryChildEntity> subordinates) {
        this.subordinates = subordinates;
    }
}
