/*
 * Holds one residential village record, with id, name, address, an int price and coordinates, as a
 * serializable bean with plain accessors only.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class VillageEntity implements Serializable {

    private int villageId;
    /**
     * Longitude and latitude are kept as strings, so no parsing or range check happens here. A
     * caller needing numbers must convert them.
     */
    private String villageLng;
    private String villageAddress;
    /**
     * Price is a whole int, so fractional values cannot be stored. It reads 0 when unset.
     */
    private int villagePrice;
    private String villageLat;
    private String villageName;

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getVillageLng() {
        return villageLng;
    }

    public void setVillageLng(String villageLng) {
        this.villageLng = villageLng;
    }

    public String getVillageAddress() {
        return villageAddress;
    }

    public void setVillageAddress(String villageAddress) {
        this.villageAddress = villageAddress;
    }

    public int getVillagePrice() {
        return villagePrice;
    }

    public void setVillagePrice(int villagePrice) {
        this.villagePrice = villagePrice;
    }

    public String getVillageLat() {
        return villageLat;
    }

    public void setVillageLat(String villageLat) {
        this.villageLat = villageLat;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }
}
