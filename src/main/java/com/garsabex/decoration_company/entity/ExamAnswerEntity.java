/*
 * Groups an int type with a list of string-to-string maps. Each map's keys are whatever the source
 * supplies, and the list is null until set.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;
import java.util.Map;

public class ExamAnswerEntity {
    private int type;
    private List<Map<String, String>> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    public void setList(List<Map<String, String>> list) {
        this.list = list;
    }
}
