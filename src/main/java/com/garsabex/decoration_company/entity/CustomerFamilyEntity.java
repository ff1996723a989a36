/*
 * Describes one family member of a customer, keyed by an int familyId and linked to a customer by
 * customerCode. Name, relation, phone, job, work unit and salary are held as strings. It also
 * carries eight int fields, husband, wife, father, mother, childrenMan, childrenWoman, brother and
 * sister, each defaulting to 0 and set independently. Sex is held twice, as an int and as display
 * text, and the class keeps no relation between the two. Every field is a primitive or a String,
 * so an instance serializes whole.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class CustomerFamilyEntity implements Serializable {
    private int familyId;
    private String customerCode;
    private String familyName;
    /**
     * familySex and familySexStr are separate fields: setting the int does not update the string,
     * so code that changes one must also set the other to keep them matching.
     */
    private int familySex;
    private String familySexStr;
    /**
     * The relation is free text, separate from the eight int fields below, and nothing here checks
     * that they agree.
     */
    private String familyRelation;
    private String familyPhone;
    private String familyJob;
    private String workUnits;
    /**
     * Salary is a string, so it is not summed or compared numerically here.
     */
    private String familySalary;
    /**
     * These eight ints are stored without bounds. Negative values are accepted as given, and each
     * one reads 0 when the source leaves it out.
     */
    private int husband;
    private int wife;
    private int father;
    private int mother;
    private int childrenMan;
    private int childrenWoman;
    private int brother;
    private int sister;

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getFamilySex() {
        return familySex;
    }

    public void setFamilySex(int familySex) {
        this.familySex = familySex;
    }

    public String getFamilySexStr() {
        return familySexStr;
    }

    public void setFamilySexStr(String familySexStr) {
        this.familySexStr = familySexStr;
    }

    public String getFamilyRelation() {
        return familyRelation;
    }

    public void setFamilyRelation(String familyRelation) {
        this.familyRelation = familyRelation;
    }

    public String getFamilyPhone() {
        return familyPhone;
    }

    public void setFamilyPhone(String familyPhone) {
        this.familyPhone = familyPhone;
    }

    public String getFamilyJob() {
        return familyJob;
    }

    public void setFamilyJob(String familyJob) {
        this.familyJob = familyJob;
    }

    public String getWorkUnits() {
        return workUnits;
    }

    public void setWorkUnits(String workUnits) {
        this.workUnits = workUnits;
    }

    public String getFamilySalary() {
        return familySalary;
    }

    public void setFamilySalary(String familySalary) {
        this.familySalary = familySalary;
    }

    public int getHusband() {
        return husband;
    }

    public void setHusband(int husband) {
        this.husband = husband;
    }

    public int getWife() {
        return wife;
    }

    public void setWife(int wife) {
        this.wife = wife;
    }

    public int getFather() {
        return father;
    }

    public void setFather(int father) {
        this.father = father;
    }

    public int getMother() {
        return mother;
    }

    public void setMother(int mother) {
        this.mother = mother;
    }

    public int getChildrenMan() {
        return childrenMan;
    }

    public void setChildrenMan(int childrenMan) {
        this.childrenMan = childrenMan;
    }

    public int getChildrenWoman() {
        return childrenWoman;
    }

    public void setChildrenWoman(int childrenWoman) {
        this.childrenWoman = childrenWoman;
    }

    public int getBrother() {
        return brother;
    }

    public void setBrother(int brother) {
        this.brother = brother;
    }

    public int getSister() {
        return sister;
    }

    public void setSister(int sister) {
        this.sister = sister;
    }
}
