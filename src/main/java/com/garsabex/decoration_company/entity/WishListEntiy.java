/*
 * Holds one wish-wall entry: the wish text, its icon type and colours, its creation time, and the
 * posting user's code, name and avatar path. Each field is stored and returned unchanged, except
 * that getCompanyUserImgUrl builds a full avatar address from the stored path. Objects made with
 * new start with null strings and zero ids.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

/**
 * 功能：心愿墙返回属性实体
 */

public class WishListEntiy implements Serializable {

    /**
     * Times are kept as strings exactly as received, so no parsing, formatting or time-zone
     * handling happens in this class.
     */
    private String createTime;//创建数据时间
    private String iconColor;//图标颜色
    /**
     * wishIconType and wishIconTypeStr are set separately, and nothing here keeps the text in step
     * with the number.
     */
    private int wishIconType;//图标类型
    private String wishIconTypeStr;//图标类型字符串
    private String wishContent;//心愿内容
    private String companyUserCode;//请求方用户编号
    private String companyCode;//公司编号
    private String companyUserImg;//用户头像
    private String companyUserName;//用户名称
    /**
     * An unset wishId reads 0, so a caller cannot tell "not yet assigned" from an id of 0 by this
     * field alone.
     */
    private int wishId;//心愿ID
    private String fontColor;//字体颜色

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getWishIconType() {
        return wishIconType;
    }

    public void setWishIconType(int wishIconType) {
        this.wishIconType = wishIconType;
    }

    public String getWishIconTypeStr() {
        return wishIconTypeStr;
    }

    public void setWishIconTypeStr(String wishIconTypeStr) {
        this.wishIconTypeStr = wishIconTypeStr;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getWishContent() {
        return wishContent;
    }

    public void setWishContent(String wishContent) {
        this.wishContent = wishContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    public String getCompanyUserImgUrl() {
        // Joins the two strings directly: a stored path "u/1.png" becomes ServerUrl.MAIN_URL
        // immediately followed by "u/1.png". No separator is inserted, so the stored path must
        // already fit the prefix. A null path produces MAIN_URL followed by the text "null", not a
        // null result.
        return ServerUrl.MAIN_URL + companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}
