/*
 * Holds one activity package as a serializable value object and lets a picker widget list it, with
 * getPickerViewText returning packageName as the label. Most members are plain accessors. The few
 * that do work derive display values each time they are read, so nothing is cached and every
 * result follows the current fields. programmeType, programmeO and programmeT are returned with
 * defaults in place of null. materialName is exposed both raw and split into a list, and
 * packageImg both raw and prefixed with ServerUrl.MAIN_URL.
 */
package com.garsabex.decoration_company.entity;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompanyActivityPackageEntity implements Serializable, IPickerViewData {

    private String packageTitle;//标题
    private String materialCode;
    private String packageImg;//封面图片
    private String remarks;//备注
    private int packageId;
    private String packageCode;
    private String companyCode;//公司编号
    private String materialName;
    private String packageName;
    private String typeName;//风格名称
    private String packageFeaturesLabel;//特点标签
    private String programmeO;// 方案表（O方案）
    private String programmeT;//方案表（T方案）
    /**
     * Boxed so the field can stay null when unset; getProgrammeType reports 0 in that case.
     */
    private Integer programmeType;
    private List<PackageProgrammeEntity> programme;

    public Integer getProgrammeType() {
        return programmeType == null ? 0 : programmeType;
    }

    public void setProgrammeType(Integer programmeType) {
        this.programmeType = programmeType;
    }

    /**
     * Null and "" both come back as "", so callers never receive null for the O scheme.
     */
    public String getProgrammeO() {
        return StringUtils.isNotEmpty(programmeO) ? programmeO : "";
    }

    public void setProgrammeO(String programmeO) {
        this.programmeO = programmeO;
    }

    /**
     * Same defaulting as getProgrammeO: null or empty gives "".
     */
    public String getProgrammeT() {
        return StringUtils.isNotEmpty(programmeT) ? programmeT : "";
    }

    public void setProgrammeT(String programmeT) {
        this.programmeT = programmeT;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPackageFeaturesLabel() {
        return packageFeaturesLabel;
    }

    public void setPackageFeaturesLabel(String packageFeaturesLabel) {
        this.packageFeaturesLabel = packageFeaturesLabel;
    }

    public String getMaterialName() {
        return materialName;
    }

    /**
     * Builds a fresh list on every call, so changing the returned list does not touch
     * materialName. The commons-lang3 split treats a run of commas as one separator and drops
     * empty tokens, so "oak,,pine" gives [oak, pine]. Spaces are kept, so "oak, pine" gives [oak,
     * " pine"]. A null or empty materialName gives an empty list, not null.
     */
    public List<String> getMaterialNameList() {
        List<String> stringList = new ArrayList<>();
        if (StringUtils.isNotEmpty(materialName)) {
            String[] split = StringUtils.split(materialName, ",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    stringList.add(split[i]);
                }
            }
        }
        return stringList;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPackageImg() {
        return packageImg;
    }

    /**
     * Plain concatenation adds no separator. A null packageImg becomes the text "null", so the
     * result is usable only when packageImg holds a path relative to MAIN_URL.
     */
    public String getPackageImgUrl() {
        return ServerUrl.MAIN_URL + packageImg;
    }

    public void setPackageImg(String packageImg) {
        this.packageImg = packageImg;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public List<PackageProgrammeEntity> getProgramme() {
        return programme;
    }

    public void setProgramme(List<PackageProgrammeEntity> programme) {
        this.programme = programme;
    }

    /**
     * The picker library calls this to label each entry, so packages are listed by packageName.
     */
    @Override
    public String getPickerViewText() {
        return packageName;
    }
}
