/*
 * Carries a named plan as five text fields, with need, predict, promote and explain kept as
 * strings with no parsing, plus a list of FileEntity attachments. It is serializable, so an
 * instance can be written out whole with Java serialization, as long as the files list and its
 * entries can also be serialized.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class PlanTypeEntity implements Serializable {
    private String name;
    private String need;
    private String predict;
    private String promote;
    private String explain;
    private List<FileEntity> files;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getPredict() {
        return predict;
    }

    public void setPredict(String predict) {
        this.predict = predict;
    }

    public String getPromote() {
        return promote;
    }

    public void setPromote(String promote) {
        this.promote = promote;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<FileEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FileEntity> files) {
        this.files = files;
    }
}
