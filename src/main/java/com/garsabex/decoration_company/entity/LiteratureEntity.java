/*
 * Holds one literature record as a serializable bean of plain fields set and read through
 * accessors, plus two kinds of derived reads. getCoverImgUrl joins the shared ServerUrl.MAIN_URL
 * base with the stored cover path, and the getters for literatureDateTime and scoreDateTime return
 * only the text before the first space. Status values come in pairs of an int code and a
 * separately stored text form, and no code here links the two.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure and any field
 * change stops older serialized instances from loading.
 */
public class LiteratureEntity implements Serializable{

    private int literatureId;
    private String literatureTitle;
    private String literatureAbstract;
    private String author;
    private String literatureContent;
    private String literatureDateTime;
    private String coverImg;
    /**
     * reading, literatureScore and needScore are primitive ints, so a value that was never set
     * reads as 0.
     */
    private int reading;
    private int literatureScore;
    private int releaseType;
    private int literatureFree;
    private String releasePeopleCode;
    private String literatureSource;
    /**
     * The accessor pair getIsPay and setIsPay gives the JavaBean property name isPay, the same as
     * the field name.
     */
    private int isPay;
    /**
     * Unlike the video record, validityDate, remarks and label are Strings here and classifyId is
     * an int, so an unset classifyId reads as 0 rather than null.
     */
    private String validityDate;
    private int openScope;
    private int state;
    private int needScore;
    private String remarks;
    private String label;
    private int classifyId;
    private String companyCode;
    private int freeModel;
    /**
     * literatureFreeStr, openScopeStr, freeModelStr and stateStr are set on their own and never
     * computed from literatureFree, openScope, freeModel or state, so changing a code does not
     * update its text.
     */
    private String literatureFreeStr;
    private String openScopeStr;
    private String freeModelStr;
    private String stateStr;
    private int cumulative;
    /**
     * Raw timestamp text; only getScoreDateTime trims it, so the stored value keeps any time part
     * after a space.
     */
    private String scoreDateTime;

    public int getCumulative() {
        return cumulative;
    }

    public void setCumulative(int cumulative) {
        this.cumulative = cumulative;
    }

    /**
     * Keeps the part before the first space, for example "A B" gives "A"; null, empty or
     * space-free values pass through unchanged.
     */
    public String getScoreDateTime() {
        // 只取日期部分
        if (StringUtils.isNotEmpty(scoreDateTime) && scoreDateTime.contains(" ")) {
            return scoreDateTime.substring(0, scoreDateTime.indexOf(" "));
        }
        return scoreDateTime;
    }

    public void setScoreDateTime(String scoreDateTime) {
        this.scoreDateTime = scoreDateTime;
    }

    public String getLiteratureAbstract() {
        return literatureAbstract;
    }

    public void setLiteratureAbstract(String literatureAbstract) {
        this.literatureAbstract = literatureAbstract;
    }

    public String getLiteratureTitle() {
        return literatureTitle;
    }

    public void setLiteratureTitle(String literatureTitle) {
        this.literatureTitle = literatureTitle;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Concatenates the base and coverImg with no separator inserted; a null coverImg gives the
     * base followed by the literal text null.
     */
    public String getCoverImgUrl(){
        return ServerUrl.MAIN_URL + coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getReading() {
        return reading;
    }

    public void setReading(int reading) {
        this.reading = reading;
    }

    public int getLiteratureId() {
        return literatureId;
    }

    public void setLiteratureId(int literatureId) {
        this.literatureId = literatureId;
    }

    public String getLiteratureContent() {
        return literatureContent;
    }

    public void setLiteratureContent(String literatureContent) {
        this.literatureContent = literatureContent;
    }

    /**
     * Same cut as getScoreDateTime: indexOf finds only the first space, so a value with several
     * spaces still returns just its leading token.
     */
    public String getLiteratureDateTime() {
        // 只取日期部分
        if (StringUtils.isNotEmpty(literatureDateTime) && literatureDateTime.contains(" ")) {
            return literatureDateTime.substring(0, literatureDateTime.indexOf(" "));
        }
        return literatureDateTime;
    }

    public void setLiteratureDateTime(String literatureDateTime) {
        this.literatureDateTime = literatureDateTime;
    }

    public int getLiteratureScore() {
        return literatureScore;
    }

    public void setLiteratureScore(int literatureScore) {
        this.literatureScore = literatureScore;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public int getLiteratureFree() {
        return literatureFree;
    }

    public void setLiteratureFree(int literatureFree) {
        this.literatureFree = literatureFree;
    }

    public String getReleasePeopleCode() {
        return releasePeopleCode;
    }

    public void setReleasePeopleCode(String releasePeopleCode) {
        this.releasePeopleCode = releasePeopleCode;
    }

    public String getLiteratureFreeStr() {
        return literatureFreeStr;
    }

    public void setLiteratureFreeStr(String literatureFreeStr) {
        this.literatureFreeStr = literatureFreeStr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFreeModel() {
        return freeModel;
    }

    public void setFreeModel(int freeModel) {
        this.freeModel = freeModel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLiteratureSource() {
        return literatureSource;
    }

    public void setLiteratureSource(String literatureSource) {
        this.literatureSource = literatureSource;
    }

    public String getFreeModelStr() {
        return freeModelStr;
    }

    public void setFreeModelStr(String freeModelStr) {
        this.freeModelStr = freeModelStr;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getNeedScore() {
        return needScore;
    }

    public void setNeedScore(int needScore) {
        this.needScore = needScore;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getOpenScopeStr() {
        return openScopeStr;
    }

    public void setOpenScopeStr(String openScopeStr) {
        this.openScopeStr = openScopeStr;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getOpenScope() {
        return openScope;
    }

    public void setOpenScope(int openScope) {
        this.openScope = openScope;
    }
}
