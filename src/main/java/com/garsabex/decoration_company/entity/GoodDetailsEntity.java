/*
 * Pairs one GoodEntity with its list of SpecEntity specs in a single Serializable object; both
 * getters return what was stored, or null if unset.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class GoodDetailsEntity implements Serializable {
    private GoodEntity goodsModel;
    private List<SpecEntity> specList;

    public List<SpecEntity> getSpecList() {
        return specList;
    }

    public void setSpecList(List<SpecEntity> specList) {
        this.specList = specList;
    }

    public GoodEntity getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(GoodEntity goodsModel) {
        this.goodsModel = goodsModel;
    }
}
