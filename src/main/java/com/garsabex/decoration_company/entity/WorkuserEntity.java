/*
 * Describes one worker: a company user code, a name, an icon path, a work type and its text form.
 * It is serializable, so an instance can be written out whole.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

public class WorkuserEntity implements Serializable {
    private String companyUserCode;
    private String workName;
    private String workIcon;
    private String workType;
    private String workTypeStr;

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    /**
     * Prepends the server base to workIcon with no separator. The raw path has no getter, and a
     * null workIcon yields the base followed by null.
     */
    public String getWorkIconUrl() {
        return ServerUrl.MAIN_URL + workIcon;
    }

    public void setWorkIcon(String workIcon) {
        this.workIcon = workIcon;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWorkTypeStr() {
        return workTypeStr;
    }

    public void setWorkTypeStr(String workTypeStr) {
        this.workTypeStr = workTypeStr;
    }
}
