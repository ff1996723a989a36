/*
 * Pairs a count, copyUserNumber, with a list of CopyEntity items. The count is stored on its own
 * and is not worked out from the list size, so the two can disagree unless whoever fills them
 * keeps them equal.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;
import java.util.List;

public class SignCOntractCopyListEntity implements Serializable{
    private int copyUserNumber;

    public int getCopyUserNumber() {
        return copyUserNumber;
    }

    public void setCopyUserNumber(int copyUserNumber) {
        this.copyUserNumber = copyUserNumber;
    }

    /**
     * Returned by reference and may be null if it was never set.
     */
    private List<CopyEntity> copyUserList;

    public List<CopyEntity> getCopyUserList() {
        return copyUserList;
    }

    public void setCopyUserList(List<CopyEntity> copyUserList) {
        this.copyUserList = copyUserList;
    }
}
