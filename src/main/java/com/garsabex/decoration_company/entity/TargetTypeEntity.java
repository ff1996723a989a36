/*
 * Describes one screen entry: a long screen id, a screen code and name, and the code and type name
 * of the category it belongs to.
 */
package com.garsabex.decoration_company.entity;

public class TargetTypeEntity {
    private long screenId;
    private String screenCode;
    private String screenName;
    /**
     * classifyCode and typeName have the same names as the category fields in LocalRepositoryBean,
     * but nothing in this class links the two types.
     */
    private String classifyCode;
    private String typeName;

    public long getScreenId() {
        return screenId;
    }

    public void setScreenId(long screenId) {
        this.screenId = screenId;
    }

    public String getScreenCode() {
        return screenCode;
    }

    public void setScreenCode(String screenCode) {
        this.screenCode = screenCode;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
