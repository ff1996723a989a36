/*
 * Callback receiving a two-level classification choice, each level as name and string id.
 */
package com.garsabex.decoration_company.listener;

public interface OnClassifySelectedListener {
    void onSelected(String firstName, String firstId,String secondName,String secondId);
}
