/*
 * Shows a read-only grid of worker entries, five per row, each as an avatar and a name, built from
 * one of two serializable lists passed in the starting Intent. onCreate reads both extras, binds
 * the grid, sets the header and registers this activity as the grid's data listener. The grid then
 * calls getData, which prefers the WorkmEntity list and falls back to the WorkuserEntity list.
 * onRenderView draws each item according to its runtime type.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.entity.WorkuserEntity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

public class LookActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<Object> {
    /**
     * Intent extra keys; a caller puts a serializable List under one of these keys before starting
     * the activity.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_DATA_LIST = "data_list";

    private CrosheRecyclerView<Object> recyclerView;

    /**
     * Either field is null when its extra was absent; getData treats null and empty the same way.
     */
    private List<WorkmEntity> data;
    private List<WorkuserEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look);

        // These casts are unchecked, so the element types are not verified at this point.
        data = (List<WorkmEntity>) getIntent().getSerializableExtra(EXTRA_DATA);
        list = (List<WorkuserEntity>) getIntent().getSerializableExtra(EXTRA_DATA_LIST);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "查看", false);
    }

    private void initListener() {
        // With five columns, items fill each row of five from left to right.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int pageNumber, PageDataCallBack<Object> callBack) {
        List<Object> listDate = new ArrayList<>();
        // Only one source is ever shown: if data has entries, list is ignored even when it is
        // non-empty. The chosen list is delivered whole as page 1, with true as the final flag.
        if (data != null && data.size() > 0) {
            for (WorkmEntity workmEntity : data) {
                listDate.add(workmEntity);
            }
            callBack.loadData(1, listDate, true);
        }else if (list != null && list.size()>0){
            listDate.addAll(list);
            callBack.loadData(1, listDate, true);
        }
        // loadDone runs on every path, including when both lists are null or empty, so the grid
        // finishes loading with no items.
        callBack.loadDone();
    }

    @Override
    public void onRenderView(Object data, int position, int viewType, CrosheViewHolder holder) {
        // Both entity types fill the same two views of item_leave. An item of any other type is
        // left unbound.
        if (data instanceof WorkmEntity){
            WorkmEntity workmEntity = (WorkmEntity) data;
            holder.displayImage(R.id.img_header, workmEntity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tv_name, workmEntity.getWorkName());
        }else if (data instanceof WorkuserEntity){
            WorkuserEntity workuserEntity = (WorkuserEntity) data;
            holder.displayImage(R.id.img_header, workuserEntity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tv_name, workuserEntity.getWorkName());
        }
    }

    @Override
    public int getItemViewLayout(Object data, int position, int viewType) {
        // Every item uses this one layout, so position and viewType play no part.
        return R.layout.item_leave;
    }
}
