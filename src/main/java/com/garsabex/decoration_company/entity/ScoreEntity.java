/*
 * Holds a total score and a list of individual score entries, each with an icon path, a name, a
 * phone, a time string and an int score. allScore is stored as given and is not derived from the
 * list.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.util.List;

public class ScoreEntity {
    private int allScore;
    private List<ScoreChildEntity> list;

    public int getAllScore() {
        return allScore;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
    }

    public List<ScoreChildEntity> getList() {
        return list;
    }

    public void setList(List<ScoreChildEntity> list) {
        this.list = list;
    }

    public static class ScoreChildEntity {
        private String icon;
        private String name;
        private String phone;
        private String time;
        private int score;

        /**
         * Prepends the server base to the stored icon path with no separator. A null icon gives
         * the base followed by the text null, and the raw path has no getter of its own.
         */
        public String getIconUrl() {
            return ServerUrl.MAIN_URL + icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
