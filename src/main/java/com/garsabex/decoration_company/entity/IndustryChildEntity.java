/*
 * Pairs an industry code with its name. IndustryEntity holds a list of these as its subordinates,
 * and each field is only stored and returned.
 */
package com.garsabex.decoration_company.entity;

public class IndustryChildEntity {
    private String industryCode;
    private String industryName;

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
}
