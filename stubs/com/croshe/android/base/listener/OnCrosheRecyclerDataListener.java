// Stand-in for the Croshe base framework's OnCrosheRecyclerDataListener: pages, row layouts and row
// rendering of a CrosheRecyclerView. viewType is a CrosheViewTypeEnum ordinal.
package com.croshe.android.base.listener;

import com.croshe.android.base.views.control.CrosheViewHolder;

public interface OnCrosheRecyclerDataListener<T> {

    void getData(int page, PageDataCallBack<T> callBack);

    int getItemViewLayout(T obj, int position, int viewType);

    void onRenderView(T obj, int position, int viewType, CrosheViewHolder holder);
}
