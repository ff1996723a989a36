/*
 * Carries the result of a single check option: its ids, name and content, a numeric state with its
 * display text, the remake and expectation strings, and a list of image strings. Accessors store
 * and return values as given, and toString builds a one-line debugging form from the scalar
 * fields.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class AcceptanceResultEntity implements Serializable{

    private int checkId;
    private String optionName;
    private String optionStateStr;
    private int checkOptionId;
    private String optionContent;
    private int optionState;
    private String remake;
    private String expectation;
    /**
     * showImgs is null until set, and setShowImgs keeps the caller's list by reference rather than
     * copying it.
     */
    private List<String> showImgs;

    public List<String> getShowImgs() {
        return showImgs;
    }

    public void setShowImgs(List<String> showImgs) {
        this.showImgs = showImgs;
    }

    public String getExpectation() {
        return expectation;
    }

    public void setExpectation(String expectation) {
        this.expectation = expectation;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionStateStr() {
        return optionStateStr;
    }

    public void setOptionStateStr(String optionStateStr) {
        this.optionStateStr = optionStateStr;
    }

    public int getCheckOptionId() {
        return checkOptionId;
    }

    public void setCheckOptionId(int checkOptionId) {
        this.checkOptionId = checkOptionId;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public int getOptionState() {
        return optionState;
    }

    public void setOptionState(int optionState) {
        this.optionState = optionState;
    }




    /**
     * String fields are wrapped in single quotes except expectation, which is printed bare.
     * showImgs is left out, so two results that differ only in their images print the same, and a
     * null string prints as the word null. For example, checkId 3 and optionName "Wall" make the
     * output begin AcceptanceResultEntity{checkId=3, optionName='Wall', and so on.
     */
    @Override
    public String toString() {
        return "AcceptanceResultEntity{" +
                "checkId=" + checkId +
                ", optionName='" + optionName + '\'' +
                ", optionStateStr='" + optionStateStr + '\'' +
                ", checkOptionId=" + checkOptionId +
                ", optionContent='" + optionContent + '\'' +
                ", optionState=" + optionState +
                ", remake='" + remake + '\'' +
                ", expectation=" + expectation +
                '}';
    }
}
