/*
 * Callback receiving a selected position together with a type string.
 */
package com.garsabex.decoration_company.listener;

public interface onSelectListener {
        void onSelect(int position, String type);
}
