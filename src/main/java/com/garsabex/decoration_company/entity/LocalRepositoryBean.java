/*
 * A serializable three-level store of goods grouped by category. A category with a code and type
 * name maps string keys to goods, and each goods entry maps integer keys to its specs, each spec
 * keeping a count and three prices. The prices can be set but are read back only as one formatted
 * text line from getPrices. Every level implements Serializable, so the tree can be written out as
 * a whole, which also needs the Map objects passed to the setters to be serializable.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Map;

public class LocalRepositoryBean implements Serializable {
    private String classifyCode;
    private String typeName;
    /**
     * Keys are chosen by whoever fills the map; this class never checks that a key matches the
     * goodsCode of its entry.
     */
    private Map<String, LocalGoods> goodsMap;

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Map<String, LocalGoods> getGoodsMap() {
        return goodsMap;
    }

    public void setGoodsMap(Map<String, LocalGoods> goodsMap) {
        this.goodsMap = goodsMap;
    }

    public static class LocalGoods implements Serializable {
        private String goodsCode;
        private String goodsTitle;
        private String goodsCover;
        private Map<Integer, LocalSpecs> specsMap;

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public Map<Integer, LocalSpecs> getSpecsMap() {
            return specsMap;
        }

        public void setSpecsMap(Map<Integer, LocalSpecs> specsMap) {
            this.specsMap = specsMap;
        }

        public static class LocalSpecs implements Serializable {
            private int commoditySpecId;
            private String propertyValue;
            private int count;
            private double purchasePrice;
            private double salePrice;
            private double tradePrice;

            public int getCommoditySpecId() {
                return commoditySpecId;
            }

            public void setCommoditySpecId(int commoditySpecId) {
                this.commoditySpecId = commoditySpecId;
            }

            public String getPropertyValue() {
                return propertyValue;
            }

            public void setPropertyValue(String propertyValue) {
                this.propertyValue = propertyValue;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setPurchasePrice(double purchasePrice) {
                this.purchasePrice = purchasePrice;
            }

            public void setSalePrice(double salePrice) {
                this.salePrice = salePrice;
            }

            public void setTradePrice(double tradePrice) {
                this.tradePrice = tradePrice;
            }

            /**
             * Builds one line of the three labelled prices, purchase, sale and wholesale, with two
             * tabs between them. The #.## pattern keeps at most two decimals, drops trailing zeros
             * and uses no grouping: 12.5 gives 12.5, 10.0 gives 10 and 3.456 gives 3.46. The
             * decimal sign follows the default locale.
             */
            public String getPrices() {
                DecimalFormat format = new DecimalFormat("#.##");
                return "进价：" + format.format(purchasePrice) + "\t\t" + "售价：" + format.format(salePrice) + "\t\t" + "批发价：" + format.format(tradePrice);
            }
        }
    }
}
