/*
 * Callback receiving a chosen style's name, code and list position.
 */
package com.garsabex.decoration_company.listener;

public interface onStyleSelectedListener {
    void onResult(String name, final String code, int position);
}
