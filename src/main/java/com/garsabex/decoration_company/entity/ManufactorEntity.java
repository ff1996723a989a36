/*
 * Carries four text fields, brand, manufactor name, manufactor code and company code, as a
 * serializable bean with direct getters and setters and no derived values or checks.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

/**
 * Every field is a String that defaults to null, and the setters accept any value, including empty
 * text, without validation.
 */
public class ManufactorEntity implements Serializable{

    private String brand;
    private String manufactorName;
    private String manufactorCode;
    private String companyCode;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getManufactorName() {
        return manufactorName;
    }

    public void setManufactorName(String manufactorName) {
        this.manufactorName = manufactorName;
    }

    public String getManufactorCode() {
        return manufactorCode;
    }

    public void setManufactorCode(String manufactorCode) {
        this.manufactorCode = manufactorCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
