/*
 * Combines one stock in/out record header with the list of goods lines it covers. Both are held by
 * reference with no logic, so either may be null until set.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class LibraryDetailsEntity implements Serializable {

    private LibraryEntity stockRecord;
    private List<GoodListEntity> recordList;

    public List<GoodListEntity> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<GoodListEntity> recordList) {
        this.recordList = recordList;
    }

    public LibraryEntity getStockRecord() {
        return stockRecord;
    }

    public void setStockRecord(LibraryEntity stockRecord) {
        this.stockRecord = stockRecord;
    }
}
