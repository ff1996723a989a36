// Stand-in for the Croshe base framework's PageDataCallBack: how an OnCrosheRecyclerDataListener
// hands one page of rows (or "nothing more") back to the list that asked for it.
package com.croshe.android.base.listener;

import java.util.List;

public abstract class PageDataCallBack<T> {

    /** The page the list asked for. */
    private final int page;

    protected PageDataCallBack(int page) {
        this.page = page;
    }

    public void loadData(int page, List<T> data) {
        loadData(page, data, false);
    }

    public void loadData(List<T> data, boolean isAllLoaded) {
        loadData(page, data, isAllLoaded);
    }

    /** Page 1 replaces the rows, later pages append; isAllLoaded (or an empty page) stops paging. */
    public abstract void loadData(int page, List<T> data, boolean isAllLoaded);

    /** Loading ended without rows (failure or nothing found). */
    public abstract void loadDone();
}
