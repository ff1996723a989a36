/*
 * Represents a classification node that can nest: children holds further ClassifyEntity objects,
 * so a whole tree can be reached from one root. Two sets of fields sit side by side, the
 * commodityClassify ones and the short img, code, id and text ones, and no code copies one set
 * into the other. Implementing IPickerViewData lets a node be handed to the picker view library,
 * which is given whatever text holds.
 */
package com.garsabex.decoration_company.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a node also serializes its children recursively, so the list passed to setChildren
 * must itself be serializable.
 */
public class ClassifyEntity implements Serializable, IPickerViewData {

    private int cclass;
    private int commodityClassifyClass;
    /**
     * The parent code is stored as text; linking a node to its parent by this code is left to
     * callers.
     */
    private String commodityClassifyPCode;
    /**
     * leaf is a stored flag set from outside; it is not worked out from whether children is empty
     * or null.
     */
    private boolean leaf;
    private int commodityClassifyId;
    private String commodityClassifyImg;
    private String commodityClassifyName;
    private int commodityClassifySort;
    private String commodityClassifyCode;
    private String img;
    private String code;
    private int id;
    private String text;
    /**
     * Null until set; the getter returns the same list, so edits made through it change this
     * node's subtree.
     */
    private List<ClassifyEntity> children;
    public int getCclass() {
        return cclass;
    }

    public void setCclass(int cclass) {
        this.cclass = cclass;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCommodityClassifyClass() {
        return commodityClassifyClass;
    }

    public void setCommodityClassifyClass(int commodityClassifyClass) {
        this.commodityClassifyClass = commodityClassifyClass;
    }

    public int getCommodityClassifySort() {
        return commodityClassifySort;
    }

    public void setCommodityClassifySort(int commodityClassifySort) {
        this.commodityClassifySort = commodityClassifySort;
    }

    public String getCommodityClassifyPCode() {
        return commodityClassifyPCode;
    }

    public void setCommodityClassifyPCode(String commodityClassifyPCode) {
        this.commodityClassifyPCode = commodityClassifyPCode;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public int getCommodityClassifyId() {
        return commodityClassifyId;
    }

    public void setCommodityClassifyId(int commodityClassifyId) {
        this.commodityClassifyId = commodityClassifyId;
    }

    public String getCommodityClassifyImg() {
        return commodityClassifyImg;
    }

    public void setCommodityClassifyImg(String commodityClassifyImg) {
        this.commodityClassifyImg = commodityClassifyImg;
    }

    public String getCommodityClassifyName() {
        return commodityClassifyName;
    }

    public void setCommodityClassifyName(String commodityClassifyName) {
        this.commodityClassifyName = commodityClassifyName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCommodityClassifyCode() {
        return commodityClassifyCode;
    }

    public void setCommodityClassifyCode(String commodityClassifyCode) {
        this.commodityClassifyCode = commodityClassifyCode;
    }

    public List<ClassifyEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyEntity> children) {
        this.children = children;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
