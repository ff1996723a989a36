/*
 * Holds one house-measuring record as a serializable bean: related ids, address and community
 * text, a completion flag and a list of names. Only getPerformTime reshapes its data, returning
 * the first ten characters of the stored time or an empty string; every other accessor stores and
 * returns values as given.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MeasureHouseEntity implements Serializable {

    /**
     * designId, offerId, contractId and sketchId are primitive ints, so a missing id reads as 0,
     * never null.
     */
    private int designId;
    private int offerId;
    private int contractId;
    private int sketchId;
    private String address;
    private String performTime;
    private String assignCode;
    private boolean isComplete;
    private int singleId;
    private int roomId;
    private String community;
    /**
     * Names are plain Strings here, whereas the detail record keeps DepartmentUserEntity objects
     * in its list of the same name.
     */
    private List<String> nameList;

    public int getDesignId() {
        return designId;
    }

    public void setDesignId(int designId) {
        this.designId = designId;
    }

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getSketchId() {
        return sketchId;
    }

    public void setSketchId(int sketchId) {
        this.sketchId = sketchId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns "" for null or empty text, otherwise characters 0 to 9, so a sixteen-character value
     * gives its first ten; a stored value must be empty or at least ten characters long, since a
     * shorter one makes substring throw StringIndexOutOfBoundsException.
     */
    public String getPerformTime() {
        return StringUtils.isNotEmpty(performTime) ? performTime.substring(0, 10) : "";
    }

    public void setPerformTime(String performTime) {
        this.performTime = performTime;
    }

    public String getAssignCode() {
        return assignCode;
    }

    public void setAssignCode(String assignCode) {
        this.assignCode = assignCode;
    }

    public int getSingleId() {
        return singleId;
    }

    public void setSingleId(int singleId) {
        this.singleId = singleId;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public boolean isIsComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }
}
