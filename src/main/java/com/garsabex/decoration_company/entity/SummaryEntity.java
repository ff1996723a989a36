/*
 * Holds one work summary or report record as a serializable bean: numeric type codes next to their
 * text forms, title and content strings, people lists for visibility and copying, image lists,
 * reviews, and read and selection flags. Each field has one getter and one setter. Only getTitle
 * and getDepartmentName change the stored value on the way out, turning a null or empty string
 * into "". No method checks one field against another or derives one from another, so paired
 * fields such as a type code and its text must be set together by the caller. Unset int fields
 * read as 0, unset booleans as false and unset references as null.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SummaryEntity implements Serializable {

    /**
     * 汇总类型
     */
    private int summarizeType;
    /**
     * Text form of summarizeType. The class never derives it from the code, so setting one does
     * not update the other.
     */
    private String summarizeTypeStr;

    /**
     * 标题
     */
    private String title;

    /**
     * 可见人
     */
    private List<DepartmentUserEntity> conclusionVisiblePersonData;
    /**
     * Held as DepartmentUserEntity, a different element type from the copy and visible lists
     * further down, which hold CopyEntity. Nothing here moves data between these pairs of lists.
     */
    private List<DepartmentUserEntity> conclusionChaosongData;


    /**
     * Image paths as plain strings, kept apart from conclusionImgs, which holds FileEntity
     * objects. The two lists are set independently and may disagree.
     */
    private List<String> conclusionImgsPath;

    private List<EvaluateEntity> review;

    private String companyUserName;

    private String departmentName;

    /**
     * Starts false. It is exposed as the bean property selected through isSelected and
     * setSelected, following JavaBeans naming for boolean getters.
     */
    private boolean isSelected=false;

    //我完成的内容
    private String perform;
    private String companyCode;
    /**
     * Text form of conclusionType, stored separately and never computed from the int.
     */
    private String conclusionTypeStr;
    private String conclusionCode;
    private String departmentCode;
    /**
     * Numeric id kept next to the string conclusionCode. Each is set on its own, and the id reads
     * 0 when never supplied.
     */
    private int conclusionId;
    //自我评价
    private String selfEvaluation;
    //汇报类型
    private int conclusionType;
    //对象类型
    private String planObjTypeStr;
    private String companyUserCode;
    /**
     * Held as text, so no date parsing or format check happens in this class.
     */
    private String createTime;
    /**
     * Numeric code whose text form sits in planObjTypeStr. Nothing here keeps the two in step.
     */
    private int planObjType;
    //汇报内容
    private String conclusionContent;
    //汇报标题
    private String conclusionTitle;
    //汇报时间
    private String conclusionTime;
    //新增汇报图片
    private List<FileEntity> conclusionImgs;
    //抄送人
    private List<CopyEntity> copy;
    //可见人
    private List<CopyEntity> visible;
    //是否已读
    private boolean isRead;
    private String workPlanCode;
    /**
     * An int rather than a boolean, so it carries whatever code the data supplies, and reads 0
     * when never set.
     */
    private int isReview;

    public int getSummarizeType() {
        return summarizeType;
    }

    public void setSummarizeType(int summarizeType) {
        this.summarizeType = summarizeType;
    }

    public String getSummarizeTypeStr() {
        return summarizeTypeStr;
    }

    public void setSummarizeTypeStr(String summarizeTypeStr) {
        this.summarizeTypeStr = summarizeTypeStr;
    }

    public String getTitle() {
        // Returns "" when title is null or empty, so callers can use the result without a null
        // check. Whitespace-only text such as " " counts as non-empty under StringUtils.isNotEmpty
        // and is returned unchanged.
        return StringUtils.isNotEmpty(title)?title:"";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DepartmentUserEntity> getConclusionVisiblePersonData() {
        // Returns the stored list itself, which may be null. Unlike getTitle, no list getter in
        // this class substitutes an empty value.
        return conclusionVisiblePersonData;
    }

    public void setConclusionVisiblePersonData(List<DepartmentUserEntity> conclusionVisiblePersonData) {
        this.conclusionVisiblePersonData = conclusionVisiblePersonData;
    }

    public List<DepartmentUserEntity> getConclusionChaosongData() {
        return conclusionChaosongData;
    }

    public void setConclusionChaosongData(List<DepartmentUserEntity> conclusionChaosongData) {
        this.conclusionChaosongData = conclusionChaosongData;
    }

    public List<String> getConclusionImgsPath() {
        return conclusionImgsPath;
    }

    public void setConclusionImgsPath(List<String> conclusionImgsPath) {
        this.conclusionImgsPath = conclusionImgsPath;
    }

    public List<EvaluateEntity> getReview() {
        return review;
    }

    public void setReview(List<EvaluateEntity> review) {
        this.review = review;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getDepartmentName() {
        // Same rule as getTitle: null or "" becomes "", and any other value, spaces included, is
        // returned as stored.
        return StringUtils.isNotEmpty(departmentName)?departmentName:"";
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPerform() {
        return perform;
    }

    public void setPerform(String perform) {
        this.perform = perform;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getConclusionTypeStr() {
        return conclusionTypeStr;
    }

    public void setConclusionTypeStr(String conclusionTypeStr) {
        this.conclusionTypeStr = conclusionTypeStr;
    }

    public String getConclusionCode() {
        return conclusionCode;
    }

    public void setConclusionCode(String conclusionCode) {
        this.conclusionCode = conclusionCode;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public int getConclusionId() {
        return conclusionId;
    }

    public void setConclusionId(int conclusionId) {
        this.conclusionId = conclusionId;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public int getConclusionType() {
        return conclusionType;
    }

    public void setConclusionType(int conclusionType) {
        this.conclusionType = conclusionType;
    }

    public String getPlanObjTypeStr() {
        return planObjTypeStr;
    }

    public void setPlanObjTypeStr(String planObjTypeStr) {
        this.planObjTypeStr = planObjTypeStr;
    }

    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPlanObjType() {
        return planObjType;
    }

    public void setPlanObjType(int planObjType) {
        this.planObjType = planObjType;
    }

    public String getConclusionContent() {
        return conclusionContent;
    }

    public void setConclusionContent(String conclusionContent) {
        this.conclusionContent = conclusionContent;
    }

    public String getConclusionTitle() {
        return conclusionTitle;
    }

    public void setConclusionTitle(String conclusionTitle) {
        this.conclusionTitle = conclusionTitle;
    }

    public String getConclusionTime() {
        return conclusionTime;
    }

    public void setConclusionTime(String conclusionTime) {
        this.conclusionTime = conclusionTime;
    }

    public List<FileEntity> getConclusionImgs() {
        return conclusionImgs;
    }

    public void setConclusionImgs(List<FileEntity> conclusionImgs) {
        this.conclusionImgs = conclusionImgs;
    }

    public List<CopyEntity> getCopy() {
        return copy;
    }

    public void setCopy(List<CopyEntity> copy) {
        this.copy = copy;
    }

    public List<CopyEntity> getVisible() {
        return visible;
    }

    public void setVisible(List<CopyEntity> visible) {
        this.visible = visible;
    }

    /**
     * Exposed as the bean property read through isRead and setRead. It is false until set.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getWorkPlanCode() {
        return workPlanCode;
    }

    public void setWorkPlanCode(String workPlanCode) {
        this.workPlanCode = workPlanCode;
    }

    public int getIsReview() {
        return isReview;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }
}
