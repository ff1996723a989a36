/*
 * Holds per-city cost settings as a serializable bean: one city id plus the amounts charged for
 * actions, each with a plain getter and setter. Every amount except styleSquarePrice is a double
 * that stays 0.0 when no value is given. No method checks ranges or signs.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class CitySetEntity implements Serializable {
//citiesSetId 城市规则设置主鍵id
//grabDemandScore 抢接生活项目消耗的分数
//showOwnerScore 展示业主联系方式消耗分数
//showWorkerScore 展示工人联系方式消耗分数
//inviteWrokerScore 邀请工人消耗分数
//recommendMoney 发布生活审核推荐消耗钱
//StyleSquarePrice 发布广场案例经验
//publishDemandScore 发布开工生活消耗分数
//workeRefreshScore 刷新管家（护士）权重消耗分数
    private double workeRefreshScore;
    /**
     * The record key is a double, so printing it gives a floating-point form, for example 12.0
     * rather than 12.
     */
    private double citiesSetId;
    /**
     * The city identifier is a string, unlike the numeric key above, and nothing here links the
     * two.
     */
    private String cityId;
    private double grabDemandScore;
    /**
     * Set and read like the other amounts; it is a plain double that defaults to 0.0.
     */
    private double inviteUserScore;
    private double inviteWrokerScore;
    private double showOwnerScore;
    private double showWorkerScore;
    private double recommendMoney;
    /**
     * Kept as text, unlike the other amounts, so any arithmetic with it needs a parse first; it is
     * null rather than 0.0 when unset.
     */
    private String styleSquarePrice;
    private double publishDemandScore;

    public double getWorkeRefreshScore() {
        return workeRefreshScore;
    }

    public void setWorkeRefreshScore(double workeRefreshScore) {
        this.workeRefreshScore = workeRefreshScore;
    }

    public double getGrabDemandScore() {
        return grabDemandScore;
    }

    public void setGrabDemandScore(double grabDemandScore) {
        this.grabDemandScore = grabDemandScore;
    }

    public double getShowOwnerScore() {
        return showOwnerScore;
    }

    public void setShowOwnerScore(double showOwnerScore) {
        this.showOwnerScore = showOwnerScore;
    }

    public double getCitiesSetId() {
        return citiesSetId;
    }

    public void setCitiesSetId(double citiesSetId) {
        this.citiesSetId = citiesSetId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public double getInviteUserScore() {
        return inviteUserScore;
    }

    public void setInviteUserScore(double inviteUserScore) {
        this.inviteUserScore = inviteUserScore;
    }

    public double getInviteWrokerScore() {
        return inviteWrokerScore;
    }

    public void setInviteWrokerScore(double inviteWrokerScore) {
        this.inviteWrokerScore = inviteWrokerScore;
    }

    public double getShowWorkerScore() {
        return showWorkerScore;
    }

    public void setShowWorkerScore(double showWorkerScore) {
        this.showWorkerScore = showWorkerScore;
    }

    public double getRecommendMoney() {
        return recommendMoney;
    }

    public void setRecommendMoney(double recommendMoney) {
        this.recommendMoney = recommendMoney;
    }

    public String getStyleSquarePrice() {
        return styleSquarePrice;
    }

    /**
     * The parameter starts with a capital S but still writes the lowercase styleSquarePrice field,
     * so the getter and setter stay a matching pair.
     */
    public void setStyleSquarePrice(String StyleSquarePrice) {
        this.styleSquarePrice = StyleSquarePrice;
    }

    public double getPublishDemandScore() {
        return publishDemandScore;
    }

    public void setPublishDemandScore(double publishDemandScore) {
        this.publishDemandScore = publishDemandScore;
    }
}
