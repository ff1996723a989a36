/*
 * Carries a single int fontId, which reads 0 until set.
 */
package com.garsabex.decoration_company.entity;

public class CreateCoverEntity {
    private int fontId;

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }
}
