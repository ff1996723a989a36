/*
 * Pairs an int id with a text value; an unset id reads 0 and an unset text reads null.
 */
package com.garsabex.decoration_company.entity;

public class EnumEntity {
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
