/*
 * Pairs one property with one of its values: a property id and name, and a value id with the value
 * text. Both ids are int and default to 0 when not set, and the type is serializable, so it can be
 * written out with Java serialization.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class SpecAttributeEntity implements Serializable {
    private int propertyId;
    private String propertyName;
    private int propertyValueId;
    private String propertyValue;

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public int getPropertyValueId() {
        return propertyValueId;
    }

    public void setPropertyValueId(int propertyValueId) {
        this.propertyValueId = propertyValueId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
