/*
 * Identifies a target user by string id, nickname and icon. Unlike several other types here,
 * getIcon returns the stored icon as is, without the server base prepended.
 */
package com.garsabex.decoration_company.entity;

public class TargetEntity {
    private String userId;
    private String nickname;
    private String icon;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
