/*
 * A serializable tag made of a name and a type, both plain strings stored and returned unchanged.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class TagEntity implements Serializable {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
