/*
 * Holds one request record in a single flat object. Its fields are grouped by the prefixes
 * contract, money, leave, sign and other, alongside the applicant's details, audit and copy lists,
 * and numeric state codes with their display strings. Most accessors pass their field through, but
 * a few derive values: the image getters put ServerUrl.MAIN_URL in front of a stored path,
 * getSignTime cuts the stored time to ten characters, and the bank number and branch getters turn
 * null or empty into "". Field declarations are scattered between methods, and Java resolves them
 * regardless of position.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ApplyEntity implements Serializable{


    /**
     * Each id and code pair (contractId/contractCode, moneyId/moneyCode, leaveId/leaveCode,
     * otherId/otherCode) is stored independently. The int ids read 0 and the codes null until set,
     * and nothing checks that only one group is filled.
     */
    private int contractId;//合同id
    private String contractCode;//合同code
    private String contractSubjects;//合同主体
    private String contractNo;//合同编号
    private String contractSignedTime;//合同签订时间
    private String contractContent;//合同内容
    private String depositBank;//开户银行
    /**
     * depositBankNumber and collectionBranch may be stored as null, but their getters never return
     * null; see getDepositBankNumber.
     */
    private String depositBankNumber;//银行卡号

    private String collectionBranch;//收款分支行
    /**
     * otherImgs and contractImgs are separate FileEntity lists; both are null until set and are
     * kept by reference.
     */
    private List<FileEntity> otherImgs;//其他照片
    private List<FileEntity> contractImgs;//合同照片
    /**
     * applyMoney is a double, so amounts carry binary rounding error and should be rounded before
     * display or equality checks.
     */
    private double applyMoney;//申请金额
    private String companyUserCode;//申请人员编码
    private String companyUserName;//申请人姓名
    private String companyUserImg;//申请人头像
    private int cardId;

    private String companyCode;

    private String applyWhy;//申请理由

    private String applyTime;

    private String applyStateStr;

    private int moneyId;
    private String moneyCode;


    private int otherId;
    private String otherCode;
    private String otherTitle;
    private String otherContent;


    /**
     *
     * 合同内容
     */
    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getContractSignedTime() {
        return contractSignedTime;
    }

    public void setContractSignedTime(String contractSignedTime) {
        this.contractSignedTime = contractSignedTime;
    }

    public String getContractContent() {
        return contractContent;
    }

    public void setContractContent(String contractContent) {
        this.contractContent = contractContent;
    }


    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public String getContractSubjects() {
        return contractSubjects;
    }

    public void setContractSubjects(String contractSubjects) {
        this.contractSubjects = contractSubjects;
    }

    private String contractTypeStr;

    public String getContractTypeStr() {
        return contractTypeStr;
    }

    public void setContractTypeStr(String contractTypeStr) {
        this.contractTypeStr = contractTypeStr;
    }

    private int leaveId;
    private String leaveCode;
    /**
     * leaveDays is a String, so any arithmetic on it needs parsing, and nothing here checks it
     * against startLeaveTime or endLeaveTime.
     */
    private String leaveDays;

    public String getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(String leaveDays) {
        this.leaveDays = leaveDays;
    }

    public String getLeaveCode() {
        return leaveCode;
    }

    public void setLeaveCode(String leaveCode) {
        this.leaveCode = leaveCode;
    }

    public int getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(int leaveId) {
        this.leaveId = leaveId;
    }

    private String useYourTime;//使用时间

    public int getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(int moneyId) {
        this.moneyId = moneyId;
    }

    public String getMoneyCode() {
        return moneyCode;
    }

    public void setMoneyCode(String moneyCode) {
        this.moneyCode = moneyCode;
    }

    public String getUseYourTime() {
        return useYourTime;
    }

    public void setUseYourTime(String useYourTime) {
        this.useYourTime = useYourTime;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public String getApplyUseTypeStr() {
        return applyUseTypeStr;
    }

    public void setApplyUseTypeStr(String applyUseTypeStr) {
        this.applyUseTypeStr = applyUseTypeStr;
    }

    /**
     * Joins ServerUrl.MAIN_URL and companyUserImg with no separator; if companyUserImg is null,
     * the result ends in the text null. The method is spelled getCompanyUseImgUrl, so bean
     * introspection sees a property named companyUseImgUrl.
     */
    public String getCompanyUseImgUrl(){
        return ServerUrl.MAIN_URL+companyUserImg;
    }

    public String getCompanyUserImg() {
        return companyUserImg;
    }

    public void setCompanyUserImg(String companyUserImg) {
        this.companyUserImg = companyUserImg;
    }

    private String applyUseTypeStr;

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }


    /**
     * leaveType is declared after getLeaveType. The numeric code and leaveTypeStr are set
     * separately, so changing one leaves the other as it was.
     */
    private int leaveType;//请假类型

    private String startLeaveTime;//开始请假时间
    private String endLeaveTime;//截止请假时间
    private String oneDay;//一天
    private String leaveContent;//请假内容
    private  String leaveTypeStr;
    private String leaveImg;
    private  String stateStr;
    /**
     * state and stateStr, like auditState/auditStateStr, applyState/applyStateStr,
     * signType/signTypeStr and planLabelType/planLabelTypeStr, pair a numeric code with its
     * display text in independent fields.
     */
    private int state;

    private int signType;//签到类型


    public String getLeaveTypeStr() {
        return leaveTypeStr;
    }

    public void setLeaveTypeStr(String leaveTypeStr) {
        this.leaveTypeStr = leaveTypeStr;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    private int planLabelType;//类型

    private String planLabelTypeStr;//类型

    private String signTime;//申请时间

    private int applyState;

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    private String dayStr;
    private int auditState;
    /**
     * title holds a UserEntity object rather than a string, and it is null until setTitle is
     * called.
     */
    private UserEntity title;
    private String signRemark;
    private String signAddress;
    private String signImg;


    private String createTime;

    private String auditStateStr;

    public String getCompanyUserCode() {
        return companyUserCode;
    }


    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getApplyWhy() {
        return applyWhy;
    }

    public void setApplyWhy(String applyWhy) {
        this.applyWhy = applyWhy;
    }

    public String getPlanLabelTypeStr() {
        return planLabelTypeStr;
    }

    public void setPlanLabelTypeStr(String planLabelTypeStr) {
        this.planLabelTypeStr = planLabelTypeStr;
    }



    /**
     * isView backs a bean property named view, because the getter is isView() and the setter is
     * setView(boolean); introspection names it view, not isView.
     */
    private boolean isView;


    /**
     * audit and auditList are two independent AuditEntity lists, as are copy and copyList; setting
     * one leaves its partner untouched.
     */
    private List<AuditEntity> auditList;
    private List<AuditEntity> audit;
    private List<CopyEntity> copy;
    private List<CopyEntity> copyList;


    public int getPlanLabelType() {
        return planLabelType;
    }

    public void setPlanLabelType(int planLabelType) {
        this.planLabelType = planLabelType;
    }

    public String getSignTypeStr() {
        return signTypeStr;
    }

    public void setSignTypeStr(String signTypeStr) {
        this.signTypeStr = signTypeStr;
    }

    private String  signTypeStr;



    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }



    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    public String getSignImg() {
        return signImg;
    }

    /**
     * Joins ServerUrl.MAIN_URL and signImg the same way as getCompanyUseImgUrl, so a null signImg
     * gives a string ending in null.
     */
    public String getSignImgUrl(){
        return  ServerUrl.MAIN_URL + signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }



    public String getSignRemark() {
        return signRemark;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    /**
     * Returns the first ten characters of a non-empty signTime, or "" when it is null or empty. A
     * non-empty value shorter than ten characters makes substring throw
     * StringIndexOutOfBoundsException. For example, a 19-character timestamp yields its first 10
     * characters, while a 4-character value throws.
     */
    public String getSignTime() {
        return StringUtils.isNotEmpty(signTime)? signTime.substring(0,10) :"";
    }

    /**
     * The full value is kept in the field; only the getter truncates, so Java serialization, which
     * reads fields, keeps every character.
     */
    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public UserEntity getTitle() {
        return title;
    }

    public void setTitle(UserEntity title) {
        this.title = title;
    }



    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    /**
     * createTime, applyTime and signTime are separate time strings. Only signTime is trimmed by
     * its getter; the other two come back exactly as stored.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getAuditStateStr() {
        return auditStateStr;
    }

    public void setAuditStateStr(String auditStateStr) {
        this.auditStateStr = auditStateStr;
    }

    public List<FileEntity> getOtherImgs() {
        return otherImgs;
    }

    public void setOtherImgs(List<FileEntity> otherImgs) {
        this.otherImgs = otherImgs;
    }

    public List<FileEntity> getContractImgs() {
        return contractImgs;
    }

    public void setContractImgs(List<FileEntity> contractImgs) {
        this.contractImgs = contractImgs;
    }

    public double getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(double applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getDepositBankNumber() {
        // StringUtils.isNotEmpty is false for null and for "", so both map to "". Any other value,
        // including blank text such as " ", is returned as stored.
        return (StringUtils.isNotEmpty(depositBankNumber))? depositBankNumber :"";
    }

    public void setDepositBankNumber(String depositBankNumber) {
        this.depositBankNumber = depositBankNumber;
    }

    public String getCollectionBranch() {
        // Follows the same rule as getDepositBankNumber: null and "" come back as "", and anything
        // else is returned unchanged.
        return (StringUtils.isNotEmpty(collectionBranch))? collectionBranch :"";
    }

    public void setCollectionBranch(String collectionBranch) {
        this.collectionBranch = collectionBranch;
    }

    public List<AuditEntity> getAuditList() {
        return auditList;
    }

    public void setAuditList(List<AuditEntity> auditList) {
        this.auditList = auditList;
    }

    public String getLeaveContent() {
        return leaveContent;
    }

    public void setLeaveContent(String leaveContent) {
        this.leaveContent = leaveContent;
    }

    /**
     * leaveImg is a single String, unlike the FileEntity lists, and it is returned raw without the
     * MAIN_URL prefix.
     */
    public String getLeaveImg() {
        return leaveImg;
    }

    public void setLeaveImg(String leaveImg) {
        this.leaveImg = leaveImg;
    }


    public List<AuditEntity> getAudit() {
        return audit;
    }

    public void setAudit(List<AuditEntity> audit) {
        this.audit = audit;
    }

    public List<CopyEntity> getCopy() {
        return copy;
    }

    public void setCopy(List<CopyEntity> copy) {
        this.copy = copy;
    }

    public List<CopyEntity> getCopyList() {
        return copyList;
    }

    public void setCopyList(List<CopyEntity> copyList) {
        this.copyList = copyList;
    }


    public boolean isView() {
        return isView;
    }

    public void setView(boolean view) {
        isView = view;
    }


    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }


    public String getApplyStateStr() {
        return applyStateStr;
    }

    public void setApplyStateStr(String applyStateStr) {
        this.applyStateStr = applyStateStr;
    }

    public String getStartLeaveTime() {
        return startLeaveTime;
    }

    public void setStartLeaveTime(String startLeaveTime) {
        this.startLeaveTime = startLeaveTime;
    }

    public String getEndLeaveTime() {
        return endLeaveTime;
    }

    public void setEndLeaveTime(String endLeaveTime) {
        this.endLeaveTime = endLeaveTime;
    }

    /**
     * oneDay is stored as any String, and nothing here relates it to startLeaveTime or
     * endLeaveTime.
     */
    public String getOneDay() {
        return oneDay;
    }

    public void setOneDay(String oneDay) {
        this.oneDay = oneDay;
    }


    public String getOtherCode() {
        return otherCode;
    }

    public void setOtherCode(String otherCode) {
        this.otherCode = otherCode;
    }

    public int getOtherId() {
        return otherId;
    }

    public void setOtherId(int otherId) {
        this.otherId = otherId;
    }

    public String getOtherContent() {
        return otherContent;
    }

    public void setOtherContent(String otherContent) {
        this.otherContent = otherContent;
    }

    public String getOtherTitle() {
        return otherTitle;
    }

    public void setOtherTitle(String otherTitle) {
        this.otherTitle = otherTitle;
    }


}
