/*
 * Describes a label with an id, a name, a type code and colours for the background and font. The
 * colour fields are typed Object, so any form a parser supplies is kept as is, and callers must
 * check its type before use.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class LabelEntity implements Serializable {

	/**
	 * Boxed, so an unset id stays null, unlike labelType, which defaults to 0.
	 */
	private Integer labelId;
	private String labelName;

	private int labelType;
	private Object backGround;
	private Object fontColor;

	public Object getFontColor() {
		return fontColor;
	}

	public void setFontColor(Object fontColor) {
		this.fontColor = fontColor;
	}

	public int getLabelType() {
		return labelType;
	}

	public void setLabelType(int labelType) {
		this.labelType = labelType;
	}

	public Object getBackGround() {
		return backGround;
	}

	public void setBackGround(Object backGround) {
		this.backGround = backGround;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public Integer getLabelId() {
		return labelId;
	}

	public void setLabelId(Integer labelId) {
		this.labelId = labelId;
	}
}
