/*
 * Holds a user's link to a company: codes, job, join and quit dates, back-office access and role,
 * state and introduction. getCompanyUserIntroduce and getJobName turn null into "". isManager()
 * works out the manager flag from role each time it is called and writes it into the isManager
 * field. toString prints that field as it stands, so its isManager value depends on whether
 * isManager() has been called since role last changed.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class RelationInfoEntity implements Serializable{
    private String companyCode;// 公司编号

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    private String backManagePwd;// 管理后台密码

    public String getBackManagePwd() {
        return backManagePwd;
    }

    public void setBackManagePwd(String backManagePwd) {
        this.backManagePwd = backManagePwd;
    }

    private String backManageRole;// 后台角色

    public String getBackManageRole() {
        return backManageRole;
    }

    public void setBackManageRole(String backManageRole) {
        this.backManageRole = backManageRole;
    }

    private String companyJobCode;// 职务编码

    public String getCompanyJobCode() {
        return companyJobCode;
    }

    public void setCompanyJobCode(String companyJobCode) {
        this.companyJobCode = companyJobCode;
    }

    private String intoDateTime;// 入职时间

    public String getIntoDateTime() {
        return intoDateTime;
    }

    public void setIntoDateTime(String intoDateTime) {
        this.intoDateTime = intoDateTime;
    }

    private String companyUserCode;// 用户编号

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    private int companyUserRId;// 关系id

    public int getCompanyUserRId() {
        return companyUserRId;
    }

    public void setCompanyUserRId(int companyUserRId) {
        this.companyUserRId = companyUserRId;
    }

    /**
     * A primitive boolean, so it reads false when the source leaves it out.
     */
    private boolean backManage;// 是否拥有管理后台权限

    public boolean isBackManage() {
        return backManage;
    }

    public void setBackManage(boolean backManage) {
        this.backManage = backManage;
    }

    /**
     * An int code that defaults to 0 when absent.
     */
    private int companyUserState;

    public int getCompanyUserState() {
        return companyUserState;
    }

    public void setCompanyUserState(int companyUserState) {
        this.companyUserState = companyUserState;
    }

    private String companyUserIntroduce;

    public String getCompanyUserIntroduce() {
        // Null or empty becomes "", so the introduction can be shown without a null check.
        return StringUtils.isNotEmpty(companyUserIntroduce) ? companyUserIntroduce : "";
    }

    public void setCompanyUserIntroduce(String companyUserIntroduce) {
        this.companyUserIntroduce = companyUserIntroduce;
    }

    // 离职时间
    private String quitDateTime;
    // 职务
    private String jobName;

    public String getQuitDateTime() {
        return quitDateTime;
    }

    public void setQuitDateTime(String quitDateTime) {
        this.quitDateTime = quitDateTime;
    }

    /**
     * Prints the stored isManager field without recomputing it. With role set to "manager" and no
     * isManager() call yet, it prints isManager=false. role is not among the printed fields.
     */
    @Override
    public String toString() {
        return "RelationInfoEntity{" +
                "companyCode='" + companyCode + '\'' +
                ", backManagePwd='" + backManagePwd + '\'' +
                ", companyJobCode='" + companyJobCode + '\'' +
                ", intoDateTime='" + intoDateTime + '\'' +
                ", companyUserCode='" + companyUserCode + '\'' +
                ", companyUserRId=" + companyUserRId +
                ", backManage=" + backManage +
                ", companyUserState=" + companyUserState +
                ", companyUserIntroduce='" + companyUserIntroduce + '\'' +
                ", quitDateTime='" + quitDateTime + '\'' +
                ", jobName='" + jobName + '\'' +
                ", backManageRole='" + backManageRole + '\'' +
                ", isManager=" + isManager +
                '}';
    }

    public String getJobName() {
        // Null or empty becomes "", matching getCompanyUserIntroduce.
        return StringUtils.isNotEmpty(jobName)?jobName:"";
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * Overwritten by every isManager() call, so any value stored before that call is replaced.
     */
    private boolean isManager;// 是否管理角色

    // 角色
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * 是否为管理者
     */
    public boolean isManager(){
        if(StringUtils.isEmpty(role)){
            isManager=false;
        }else{
            if(role.equals("manager")){
                isManager=true;
            }else{
                isManager=false;
            }
        }
        return isManager;
    }
}
