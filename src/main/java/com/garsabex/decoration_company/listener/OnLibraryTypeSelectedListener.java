/*
 * Callback receiving category, type and subtype selections, each as a name with an integer id.
 */
package com.garsabex.decoration_company.listener;

public interface OnLibraryTypeSelectedListener {
    void onSelected(String categoryTypeName, int categoryTypeId,String typeName,int typeId,String subTypeName,int subTypeId);
}
