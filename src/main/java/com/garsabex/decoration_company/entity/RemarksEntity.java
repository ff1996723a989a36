/*
 * Holds one key-value setting with its id and time. Plain fields with no logic. Because the fields
 * start with "set", the accessors repeat the prefix, as in setSetValue and getSetKey.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

/**
 * 备注
 */
public class RemarksEntity implements Serializable{
    private String setTime;

    public String getSetTime() {
        return setTime;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    private String setValue;

    public String getSetValue() {
        return setValue;
    }

    public void setSetValue(String setValue) {
        this.setValue = setValue;
    }

    private String setKey;

    public String getSetKey() {
        return setKey;
    }

    public void setSetKey(String setKey) {
        this.setKey = setKey;
    }

    private int setId;

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }
}
