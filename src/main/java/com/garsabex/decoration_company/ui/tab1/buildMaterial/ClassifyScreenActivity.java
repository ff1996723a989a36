/*
 * Sets up a classification filter screen with a first-level list and a second-level list. Only the
 * first list is bound to this activity as a data source.
 */
package com.garsabex.decoration_company.ui.tab1.buildMaterial;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ClassifyEntity;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 分类筛选
 */

public class ClassifyScreenActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ClassifyEntity> {
    private CrosheRecyclerView<ClassifyEntity> recyclerView_one_level, recyclerView_two_level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_screen);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView_one_level = getView(R.id.recyclerView_one_level);
        recyclerView_two_level = getView(R.id.recyclerView_two_level);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "分类", false);
        // The second-level list is laid out as a grid of 3 columns. With auto-load turned off, it
        // does not fetch data on its own when shown.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView_two_level.setLayoutManager(gridLayoutManager);
        recyclerView_two_level.setAutoLoad(false);
    }

    private void initListener() {
        // The second-level list gets no data listener here, so only the first-level list asks this
        // activity for data.
        recyclerView_one_level.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<ClassifyEntity> callBack) {

    }

    @Override
    public int getItemViewLayout(ClassifyEntity data, int index, int viewType) {
        return 0;
    }

    @Override
    public void onRenderView(ClassifyEntity obj, int position, int itemViewType, CrosheViewHolder holder) {

    }
}
