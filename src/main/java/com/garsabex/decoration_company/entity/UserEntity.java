/*
 * Collects one account's data as a serializable bean. It holds personal user fields, a second set
 * of company-user fields with their own code, name, phone, image, score and password, nested
 * company and relation info objects, and a list of CompanyPersonEntity entries. Field declarations
 * are interleaved with accessors, but each is an instance field with a plain getter and setter.
 * Two extra getters build links by prefixing ServerUrl.MAIN_URL to userIcon or companyUserImg.
 * Every other getter returns exactly what was set.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

public class UserEntity implements Serializable {


    /**
     * 关系信息
     */
    private RelationInfoEntity relationInfo;
    /**
     * 个人信息
     */
    private int userId;
    /**
     * State code as an int. It reads 0 when never set, and this class gives the values no meaning.
     */
    private int userState;
    //用户密码
    private String userPwd;
    //用户积分
    private double userScore;
    //用户电话
    private String userPhone;
    //注册时间
    private String registerTime;
    //用户性别
    private int userSex;
    //用户名言
    private String userMotto;

    /**
     * 紧急联系人
     */
    private String emergencyContact;

    /**
     * 紧急联系人电话
     */
    private String emergencyUser;

    /**
     * Paired with emergencyContact. The two are set separately and nothing checks that both are
     * present.
     */
    public String getEmergencyUser() {
        return emergencyUser;
    }

    public void setEmergencyUser(String emergencyUser) {
        this.emergencyUser = emergencyUser;
    }

    /**
     * Reads the education field declared further down the class. Java lets a method use an
     * instance field declared later in the body.
     */
    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * 最高学历
     */
    private String education;

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }




    /**
     * Nested company data, null until setCompanyInfo is called.
     */
    private CompanyInfoEntity companyInfo;

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * userScore is a double while companyUserScore is an int, so moving a score between them needs
     * an explicit conversion that may drop the fraction.
     */
    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserMotto() {
        return userMotto;
    }

    public void setUserMotto(String userMotto) {
        this.userMotto = userMotto;
    }

    /**
     * The company-user fields start here and sit alongside the personal fields above. Nothing in
     * the class copies values between the two sets, so, for example, userPhone and
     * companyUserPhone are independent.
     */
    private String userCode;
    private String userIcon;
    private String nickname;
    private String invitePhone;
    private int companyUserId;
    private String companyUserCode;
    private String companyUserName;
    private String companyUserPhone;
    private String workExperience;
    private String loginCompanyCode;
    private int companyUserScore;
    private String companyUserImg;
    private int companyUserSex;
    private String companyUserPwd;
    /**
     * Wage kept as text, so no numeric check or rounding happens here.
     */
    private String hourlyWage;
    private List<CompanyPersonEntity> companyList;


    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserIcon() {

        return userIcon;
    }
    /**
     * Concatenates ServerUrl.MAIN_URL with userIcon and makes no null check. A null icon therefore
     * yields the prefix plus the text null.
     */
    public String getUserIconUrl() {

        return ServerUrl.MAIN_URL+userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getInvitePhone() {
        return invitePhone;
    }

    public void setInvitePhone(String invitePhone) {
        this.invitePhone = invitePhone;
    }

    public int getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getCompanyUserPhone() {
        return companyUserPhone;
    }

    public void setCompanyUserPhone(String companyUserPhone) {
        this.companyUserPhone = companyUserPhone;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getLoginCompanyCode() {
        return loginCompanyCode;
    }

    public void setLoginCompanyCode(String loginCompanyCode) {
        this.loginCompanyCode = loginCompanyCode;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCompanyUserPwd() {
        return companyUserPwd;
    }

    public void setCompanyUserPwd(String companyUserPwd) {
        this.companyUserPwd = companyUserPwd;
    }

    public String getHourlyWage() {
        return hourlyWage;
    }

    public void setHourlyWage(String hourlyWage) {
        this.hourlyWage = hourlyWage;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getCompanyUserScore() {
        return companyUserScore;
    }

    public void setCompanyUserScore(int companyUserScore) {
        this.companyUserScore = companyUserScore;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    /**
     * Same rule as getUserIconUrl, applied to companyUserImg.
     */
    public String getCompanyUserImgUrl() {
        return ServerUrl.MAIN_URL+companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    public int getCompanyUserSex() {
        return companyUserSex;
    }

    public void setCompanyUserSex(int companyUserSex) {
        this.companyUserSex = companyUserSex;
    }

    public CompanyInfoEntity getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfoEntity companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * Returns the stored list, which stays null until setCompanyList is called.
     */
    public List<CompanyPersonEntity> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyPersonEntity> companyList) {
        this.companyList = companyList;
    }

    public RelationInfoEntity getRelationInfo() {
        return relationInfo;
    }

    public void setRelationInfo(RelationInfoEntity relationInfo) {
        this.relationInfo = relationInfo;
    }
}
