/*
 * Describes one advert: its ids and code, type numbers, image path, link, jump type, city, time
 * strings, and an untyped details value. Accessors pass values through unchanged, except
 * getAdvertImageUrl, which puts ServerUrl.MAIN_URL in front of the stored image path.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class AdvertEntity implements Serializable{

    private int clientType;
    private String advertCode;
    private String advertDateTime;
    /**
     * advertDetails is typed Object, so it holds whatever was assigned; callers must check its
     * runtime type before casting. Java serialization of this bean fails unless that object is
     * itself serializable.
     */
    private Object advertDetails;
    private String advertEndTime;
    private int advertId;
    private String advertImage;
    private String advertStartTime;
    private int advertType;
    private String cityId;
    private String city;
    private String advertUrl;
    private int jumpType;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public String getAdvertImage() {
        return advertImage;
    }

    /**
     * This is plain concatenation with no separator added, so the stored path must carry any slash
     * the base needs; a path of "img/a.png" is appended directly after MAIN_URL. If advertImage is
     * null, the result ends in the text null instead of failing.
     */
    public String getAdvertImageUrl(){
        return ServerUrl.MAIN_URL + advertImage;
    }
    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public Object getAdvertDetails() {
        return advertDetails;
    }

    public void setAdvertDetails(Object advertDetails) {
        this.advertDetails = advertDetails;
    }

    public String getAdvertEndTime() {
        return advertEndTime;
    }

    public void setAdvertEndTime(String advertEndTime) {
        this.advertEndTime = advertEndTime;
    }

    public String getAdvertDateTime() {
        return advertDateTime;
    }

    public void setAdvertDateTime(String advertDateTime) {
        this.advertDateTime = advertDateTime;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getAdvertCode() {
        return advertCode;
    }

    public void setAdvertCode(String advertCode) {
        this.advertCode = advertCode;
    }

    public String getAdvertStartTime() {
        return advertStartTime;
    }

    public void setAdvertStartTime(String advertStartTime) {
        this.advertStartTime = advertStartTime;
    }
}
