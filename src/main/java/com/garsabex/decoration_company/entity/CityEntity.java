/*
 * Describes one city as a serializable bean of plain getters and setters. It holds identifiers,
 * letter forms of the name, and hot and open flags both as values and as display strings. Only
 * getCityOpen does more than return its field: it turns a missing open value into 0.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class CityEntity implements Serializable {
    private String cityAllFirstLetter;
    private String provinceId;
    /**
     * A numeric id is kept alongside the string cityId; the two are set separately and nothing
     * here ties one to the other.
     */
    private int id;

    private String cityHotStr;
    private String cityId;
    private String cityHot;
    /**
     * Boxed as Integer, so the value can be null until it is read; getCityOpen replaces that null
     * with 0.
     */
    private Integer cityOpen;
    private String cityOpenStr;
    private String cityAllLetter;
    private String city;

    public String getCityAllFirstLetter() {
        return cityAllFirstLetter;
    }

    public void setCityAllFirstLetter(String cityAllFirstLetter) {
        this.cityAllFirstLetter = cityAllFirstLetter;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityHotStr() {
        return cityHotStr;
    }

    public void setCityHotStr(String cityHotStr) {
        this.cityHotStr = cityHotStr;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityHot() {
        return cityHot;
    }

    public void setCityHot(String cityHot) {
        this.cityHot = cityHot;
    }

    public Integer getCityOpen() {
        // Stores 0 back into the field instead of only returning it, so after the first read, a
        // null set earlier is gone and every later read also gives 0.
        if(cityOpen==null){
            cityOpen=0;
        }
        return cityOpen;
    }

    public void setCityOpen(Integer cityOpen) {
        this.cityOpen = cityOpen;
    }

    public String getCityOpenStr() {
        return cityOpenStr;
    }

    public void setCityOpenStr(String cityOpenStr) {
        this.cityOpenStr = cityOpenStr;
    }

    public String getCityAllLetter() {
        return cityAllLetter;
    }

    public void setCityAllLetter(String cityAllLetter) {
        this.cityAllLetter = cityAllLetter;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
