/*
 * Holds one picture item: an int id and type with a separate type text, a title, a fromCode string
 * and six image-related strings. Only pictorialImg has a derived getter that puts
 * ServerUrl.MAIN_URL in front. The other image strings are returned exactly as stored, so callers
 * must know which form each one carries.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class CoverEntity implements Serializable{

    private String pictorialImg;

    /**
     * No URL getter exists for this field or for the Str, Temp, TempStr and ShowStr variants. Each
     * one is a separate value with its own setter, and setting one never updates another.
     */
    private String pictorialImgShow;

    private String pictorialImgStr;

    private String pictorialImgTempStr;

    private String pictorialImgTemp;

    /**
     * pictorialType and pictorialTypeStr are stored independently, so changing one leaves the
     * other as it was.
     */
    private int pictorialType;

    private int pictorialId;

    private String pictorialTypeStr;

    private String pictorialTitle;

    private String fromCode;

    private String pictorialImgShowStr;


    public String getPictorialImg() {
        return pictorialImg;
    }

    /**
     * Plain string concatenation: a null pictorialImg yields MAIN_URL followed by the text null,
     * not a null result.
     */
    public String getPictorialImgUrl() {
        return ServerUrl.MAIN_URL + pictorialImg;
    }

    public void setPictorialImg(String pictorialImg) {
        this.pictorialImg = pictorialImg;
    }

    public String getPictorialImgShow() {
        return pictorialImgShow;
    }

    public void setPictorialImgShow(String pictorialImgShow) {
        this.pictorialImgShow = pictorialImgShow;
    }

    public String getPictorialImgStr() {
        return pictorialImgStr;
    }

    public void setPictorialImgStr(String pictorialImgStr) {
        this.pictorialImgStr = pictorialImgStr;
    }

    public String getPictorialImgTempStr() {
        return pictorialImgTempStr;
    }

    public void setPictorialImgTempStr(String pictorialImgTempStr) {
        this.pictorialImgTempStr = pictorialImgTempStr;
    }

    public String getPictorialImgTemp() {
        return pictorialImgTemp;
    }

    public void setPictorialImgTemp(String pictorialImgTemp) {
        this.pictorialImgTemp = pictorialImgTemp;
    }

    public int getPictorialType() {
        return pictorialType;
    }

    public void setPictorialType(int pictorialType) {
        this.pictorialType = pictorialType;
    }

    public int getPictorialId() {
        return pictorialId;
    }

    public void setPictorialId(int pictorialId) {
        this.pictorialId = pictorialId;
    }

    public String getPictorialTypeStr() {
        return pictorialTypeStr;
    }

    public void setPictorialTypeStr(String pictorialTypeStr) {
        this.pictorialTypeStr = pictorialTypeStr;
    }

    public String getPictorialTitle() {
        return pictorialTitle;
    }

    public void setPictorialTitle(String pictorialTitle) {
        this.pictorialTitle = pictorialTitle;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getPictorialImgShowStr() {
        return pictorialImgShowStr;
    }

    public void setPictorialImgShowStr(String pictorialImgShowStr) {
        this.pictorialImgShowStr = pictorialImgShowStr;
    }
}
