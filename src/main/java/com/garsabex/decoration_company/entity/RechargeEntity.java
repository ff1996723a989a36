/*
 * Describes one recharge option: the value, the amount paid, the amount shown, and the panel's
 * description, type, id and city. Plain fields with no logic. payMoney and showMoney are two
 * independent doubles, and neither is computed from the other or from rechargeValue. Anything that
 * has to show one consistently with the other must set both.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

/**
 * 充值
 */
public class RechargeEntity implements Serializable {
    /**
     * A whole number; it defaults to 0 when not filled in.
     */
    private int rechargeValue;

    public int getRechargeValue() {
        return rechargeValue;
    }

    public void setRechargeValue(int rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    /**
     * Not linked to showMoney; what is charged and what is shown can differ.
     */
    private double payMoney;

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    private String rechargePanelDes;

    public String getRechargePanelDes() {
        return rechargePanelDes;
    }

    public void setRechargePanelDes(String rechargePanelDes) {
        this.rechargePanelDes = rechargePanelDes;
    }

    private int rechargePanelType;

    public int getRechargePanelType() {
        return rechargePanelType;
    }

    public void setRechargePanelType(int rechargePanelType) {
        this.rechargePanelType = rechargePanelType;
    }

    private int rechargePanelId;

    public int getRechargePanelId() {
        return rechargePanelId;
    }

    public void setRechargePanelId(int rechargePanelId) {
        this.rechargePanelId = rechargePanelId;
    }

    private String rechargePanelCity;

    public String getRechargePanelCity() {
        return rechargePanelCity;
    }

    public void setRechargePanelCity(String rechargePanelCity) {
        this.rechargePanelCity = rechargePanelCity;
    }

    /**
     * Set independently of payMoney; nothing here checks that the two agree.
     */
    private double showMoney;

    public double getShowMoney() {
        return showMoney;
    }

    public void setShowMoney(double showMoney) {
        this.showMoney = showMoney;
    }
}
