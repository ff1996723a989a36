/*
 * Pairs a province id, held as a string rather than a number, with the province name; both are
 * stored and returned unchanged.
 */
package com.garsabex.decoration_company.entity;

public class ProvinceEntity {
    private String provinceId;
    private String province;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
