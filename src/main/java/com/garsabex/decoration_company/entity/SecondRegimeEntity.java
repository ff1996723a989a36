/*
 * Holds a child entry with its own id, a systemId, a name, a summary and details. Plain fields
 * with no derived values. Both ids are primitive ints, so a missing id reads as 0, which cannot be
 * told apart from a real id of 0.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class SecondRegimeEntity implements Serializable{
    private String childSummary;

    public String getChildSummary() {
        return childSummary;
    }

    public void setChildSummary(String childSummary) {
        this.childSummary = childSummary;
    }

    /**
     * Defaults to 0 when absent; nothing here checks that it points to an existing record.
     */
    private int systemId;

    public int getSystemId() {
        return systemId;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    private int childId;

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    /**
     * Stored alongside childSummary as a separate string; neither one is derived from the other.
     */
    private String childDetails;


    public String getChildDetails() {
        return childDetails;
    }

    public void setChildDetails(String childDetails) {
        this.childDetails = childDetails;
    }

    private String childName;

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }
}
