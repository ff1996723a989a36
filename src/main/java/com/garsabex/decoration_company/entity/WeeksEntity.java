/*
 * Holds the current week as a string and a list of year entries, each pairing a year string with a
 * list of value strings. Years and values are strings, so comparing them compares text, and 10
 * sorts before 9.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class WeeksEntity {
    private String currentWeek;
    private List<DataBean> data;

    public String getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(String currentWeek) {
        this.currentWeek = currentWeek;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String year;
        private List<String> value;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }
}
