/*
 * Serializable record for a design or library item, holding score, payment, author, reading and
 * image fields, plus a nested list of the same type for child items. Most members are plain
 * accessors, and three getters reshape stored text. getDesignDateTime cuts the stored value at its
 * first space. getCoverImgUrl reads coverImg as a JSON array and turns its first filePath into a
 * URL under ServerUrl.MAIN_URL. getDesignImg converts the untyped designImgs into FileEntity
 * objects with fastjson. These getters recompute from the raw fields on every call, so a setter
 * takes effect at once.
 */
package com.garsabex.decoration_company.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration_company.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PDesignEntity implements Serializable {

    private int   needScore;//耗分

    public int getNeedScore() {
        return needScore;
    }

    public void setNeedScore(int needScore) {
        this.needScore = needScore;
    }

    private int state;
    private String  stateStr;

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

    private int   releaseType; //发布类型
    private String  author; //作者
    private String    releasePeopleCode; //发布人/公司/监理
    private  String  designDateTime; //创建时间
    private int   reading; //阅读量/下载量
    private  int   designCumulative ; //积分
    private  String    designFreeStr;

    private int  cumulative; //总分数

    public int getCumulative() {
        return cumulative;
    }

    public void setCumulative(int cumulative) {
        this.cumulative = cumulative;
    }

    public int getYesterday() {
        return yesterday;
    }

    public void setYesterday(int yesterday) {
        this.yesterday = yesterday;
    }

    private int   yesterday; //昨天


    private int   isPay;

    /**
     * Holds child items of this same type, so one record can carry a nested list of designs. The
     * list is stored and returned by reference.
     */
    private List<PDesignEntity>  design;

    public List<PDesignEntity> getDesign() {
        return design;
    }

    public void setDesign(List<PDesignEntity> design) {
        this.design = design;
    }

    public int getDesignCumulative() {
        return designCumulative;
    }

    public void setDesignCumulative(int designCumulative) {
        this.designCumulative = designCumulative;
    }

    public String getScoreDateTime() {
        return scoreDateTime;
    }

    public void setScoreDateTime(String scoreDateTime) {
        this.scoreDateTime = scoreDateTime;
    }

    private String  scoreDateTime;

    public String getLibraryContent() {
        return libraryContent;
    }

    public void setLibraryContent(String libraryContent) {
        this.libraryContent = libraryContent;
    }

    public int getReading() {
        return reading;
    }

    public void setReading(int reading) {
        this.reading = reading;
    }

    private  String  libraryContent; //文章总结

    /**
     * Returns the text before the first space, so "x y z" becomes "x". A value with no space comes
     * back whole, and null or empty is returned unchanged. The field itself is never modified, so
     * each call trims the raw value again.
     */
    public String getDesignDateTime() {
        String dateTime=designDateTime;
        if (StringUtils.isNotEmpty(designDateTime)){
              int space = designDateTime.indexOf(" ");
              dateTime = space >= 0 ? designDateTime.substring(0, space) : designDateTime;
              return dateTime;
        }else {
            return dateTime;
        }

    }

    public void setDesignDateTime(String designDateTime) {
        this.designDateTime = designDateTime;
    }

    public String getDesignFreeStr() {
        return designFreeStr;
    }

    public void setDesignFreeStr(String designFreeStr) {
        this.designFreeStr = designFreeStr;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    private String  coverImg; // 封面



    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Parses coverImg as a JSON array of objects and collects each object's filePath through
     * String.valueOf, so a missing key gives the text "null". If parsing or the loop throws, the
     * stack trace is printed and the whole coverImg string is used as the single path instead. The
     * result is MAIN_URL plus the first path. Null is returned when coverImg is null or empty, or
     * when parsing yields no entries, as with "[]".
     */
    public String getCoverImgUrl(){

        if (StringUtils.isNotEmpty(coverImg)){
            List<String> list=new ArrayList<>();
            try {
                List<Map>   maps= JSON.parseArray(coverImg.toString(), Map.class);
                for (Map map:maps){
                    list.add(String.valueOf(map.get("filePath")));
                }

            }catch (Exception e){
                e.printStackTrace();
                list.add(coverImg);
            }
            if (list.size()>0){
                return ServerUrl.MAIN_URL+list.get(0);
            }

        }
      return null;


    }
    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDesignTitle() {
        return designTitle;
    }

    public void setDesignTitle(String designTitle) {
        this.designTitle = designTitle;
    }

    private  String  designTitle; //标题


    public int getDesignScore() {
        return designScore;
    }

    public void setDesignScore(int designScore) {
        this.designScore = designScore;
    }

    public int getDesignFree() {
        return designFree;
    }

    public void setDesignFree(int designFree) {
        this.designFree = designFree;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public int getDesignId() {
        return designId;
    }

    public void setDesignId(int designId) {
        this.designId = designId;
    }

    public String getReleasePeopleCode() {
        return releasePeopleCode;
    }

    public void setReleasePeopleCode(String releasePeopleCode) {
        this.releasePeopleCode = releasePeopleCode;
    }

    public int getLibraryType() {
        return libraryType;
    }

    public void setLibraryType(int libraryType) {
        this.libraryType = libraryType;
    }

    /**
     * Returns the raw value exactly as set; getDesignImg gives the typed view of it.
     */
    public Object getDesignImgs() {
        return designImgs;
    }

    /**
     * Serializes designImgs back to JSON text and parses that text as a FileEntity array, so
     * whatever object shape was stored goes through one conversion path. A null field gives an
     * empty list. Any conversion failure prints the stack trace and also leaves the list empty.
     * Each call returns a new list, so edits to it are not kept.
     */
    public List<FileEntity> getDesignImg(){
        List<FileEntity>   fileEntityList=new ArrayList<>();
        fileEntityList.clear();
        if (designImgs!=null){
            try {
                fileEntityList.addAll(JSON.parseArray(JSON.toJSONString(designImgs), FileEntity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
       return fileEntityList;
    }

    public void setDesignImgs(Object designImgs) {
        this.designImgs = designImgs;
    }

        private int    designScore; //获取积分

           private int  designFree;//免费

          private  int  designId;

    private  int libraryType;

    /**
     * Declared as Object, so it keeps whatever value the setter receives; getDesignImg converts it
     * on demand.
     */
    private Object    designImgs;



}
