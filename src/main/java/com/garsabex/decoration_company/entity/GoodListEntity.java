/*
 * Holds a named goods list: a total and a list of items. Each item has a title, a cover path, a
 * quantity and a list of specs, and each spec carries a spec title, a price string and a quantity.
 * Plain getters and setters fill and read every field, except that the cover is read back only
 * with the server base in front.
 */
package com.garsabex.decoration_company.entity;

import com.garsabex.decoration_company.server.ServerUrl;

import java.util.List;

public class GoodListEntity {
    private String name;
    private int total;
    private List<WpListEntity> wpList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<WpListEntity> getWpList() {
        return wpList;
    }

    public void setWpList(List<WpListEntity> wpList) {
        this.wpList = wpList;
    }

    public static class WpListEntity {
        private String title;
        private String cover;
        private int num;
        private List<SpecsBean> specs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the server base address with the stored cover path appended as is, with no
         * separator added. A null cover yields the base followed by the text null. setCover stores
         * the raw path that this getter expands.
         */
        public String getCoverUrl() {
            return ServerUrl.MAIN_URL + cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<SpecsBean> getSpecs() {
            return specs;
        }

        public void setSpecs(List<SpecsBean> specs) {
            this.specs = specs;
        }

        public static class SpecsBean {
            private String specTitle;
            private String prices;
            private int num;

            public String getSpecTitle() {
                return specTitle;
            }

            public void setSpecTitle(String specTitle) {
                this.specTitle = specTitle;
            }

            public String getPrices() {
                return prices;
            }

            public void setPrices(String prices) {
                this.prices = prices;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
