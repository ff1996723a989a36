// Stand-in for the Croshe base framework's CrosheSwipeRefreshRecyclerView: a CrosheRecyclerView
// inside a SwipeRefreshLayout; pulling reloads page 1.
package com.croshe.android.base.views.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CrosheSwipeRefreshRecyclerView<T> extends CrosheRecyclerView<T> {

    private final SwipeRefreshLayout refreshLayout;

    public CrosheSwipeRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public CrosheSwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = getSuperRecyclerView();
        removeView(recyclerView);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
    }

    @Override
    protected void onLoadFinished() {
        refreshLayout.setRefreshing(false);
    }
}
