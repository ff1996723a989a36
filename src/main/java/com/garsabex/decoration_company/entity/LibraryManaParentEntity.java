/*
 * A recursive tree node with an id, a name and a list of child nodes of the same type, so trees of
 * any depth nest through children. A leaf may hold null or an empty list, and either is returned
 * unchanged.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class LibraryManaParentEntity {
    private int id;
    private String name;
    private List<LibraryManaParentEntity> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LibraryManaParentEntity> getChildren() {
        return children;
    }

    public void setChildren(List<LibraryManaParentEntity> children) {
        this.children = children;
    }
}
