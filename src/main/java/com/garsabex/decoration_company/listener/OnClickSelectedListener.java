/*
 * Callback receiving a chosen province, city and area, each with name and code.
 */
package com.garsabex.decoration_company.listener;

public interface OnClickSelectedListener {
    void cityInfo(String province, String provinceCode, String city, String cityCode, String area, String areaCode);
}
