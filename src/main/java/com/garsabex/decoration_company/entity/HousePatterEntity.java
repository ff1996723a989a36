package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class HousePatterEntity implements Serializable {

	private int caseType;
	private int siteType;

	private int caseImgId;
	/**
	 * Comma-separated image paths or full URLs, read by getFirstImg and getImgForPosition.
	 */
	private String img;

	private String caseCode;
	private String summary;

	private String creatDateTime;
	private String screenName;


	public String getCaseCode() {
		return caseCode;
	}

	public void setCaseCode(String caseCode) {
		this.caseCode = caseCode;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getCaseImgId() {
		return caseImgId;
	}

	public void setCaseImgId(int caseImgId) {
		this.caseImgId = caseImgId;
	}

	public String getCreatDateTime() {
		return creatDateTime;
	}

	public void setCreatDateTime(String creatDateTime) {
		this.creatDateTime = creatDateTime;
	}

	public String getScreenName() {
		// Null or empty screen names are returned as "".
		return StringUtils.isNotEmpty(screenName) ? screenName:"";
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public int getCaseType() {
		return caseType;
	}

	public void setCaseType(int caseType) {
		this.caseType = caseType;
	}

	public int getSiteType() {
		return siteType;
	}

	public void setSiteType(int siteType) {
		this.siteType = siteType;
	}

	/**
	 * Returns the first entry as a URL, or "" when img is null, empty or only commas, since
	 * splitting only commas yields no elements. For example, "a.jpg,b.jpg" gives MAIN_URL followed
	 * by "a.jpg".
	 */
	public String getFirstImg(){
		if(StringUtils.isNotEmpty(img)){
			String[] arr=img.split(",");
			if(arr.length>0){
				return !arr[0].startsWith("http://") && !arr[0].startsWith("https://") ? ServerUrl.MAIN_URL+arr[0]:arr[0];
			}
		}
		return "";
	}

	public String getImgForPosition(int position){

		if(StringUtils.isNotEmpty(img)){
			String[] arr=img.split(",");
			if(arr.length>0){
				// position must lie between 0 and the entry count minus one, because the array is
				// indexed without a bounds check and throws otherwise. For example, with
				// "a.jpg,b.jpg", position 1 gives MAIN_URL followed by "b.jpg".
				String path=arr[position];
				path=path.startsWith("http://") || path.startsWith("https://") ?path:ServerUrl.MAIN_URL+path;
				return path;
			}
		}
		return "";
	}
}
