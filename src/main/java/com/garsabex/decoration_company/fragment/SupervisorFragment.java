/*
 * Shows a paged, swipe-refresh list of supervisors. The recycler view asks getData for each page.
 * getData requests that page from the server, 24 rows at a time, and returns the response's
 * supervision list. onRenderView fills one designer-style row per WorkmEntity, and tapping a row
 * opens SupervisorDetailActivity with that row's supervision code. onActivityCreated runs after
 * onCreateView has inflated the layout, which is what lets the view lookups in initView succeed.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.SupervisorDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 监理
 */

public class SupervisorFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkmEntity> {
    /**
     * Assigned in initView, so it is null until onActivityCreated has run.
     */
    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the root element's parent-dependent layout attributes are not applied;
        // the framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_supervisor, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before initListener, which dereferences recyclerView.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Unchecked cast: the layout must contain this list type under the id recyclerView.
        recyclerView = (CrosheSwipeRefreshRecyclerView<WorkmEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(WorkmEntity entity, int position, int viewType) {
        // Every row uses the designer item layout whatever the entity or viewType, and
        // onRenderView writes into that layout's ids.
        return R.layout.item_designer;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<WorkmEntity> callBack) {
        // The page number passes through unchanged to callBack.loadData, so results land at the
        // requested page. The page size is fixed at 24.
        RequestServer.showSupervisionList(page, 24, new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, ConstructionMasterEntity masterEntity) {
                super.onCallBackEntity(success, errorMsg, masterEntity);
                // On failure or an empty body, this page is loaded with an empty list.
                if (success && masterEntity != null) {
                    List<WorkmEntity> workmEntities = masterEntity.getSupervisionList();
                    callBack.loadData(page, workmEntities);
                } else {
                    callBack.loadData(page, new ArrayList<WorkmEntity>());
                }
            }
        });
    }

    @Override
    public void onRenderView(final WorkmEntity supervisio, int i, int i1, CrosheViewHolder crosheViewHolder) {
        // The photo gets rounded corners, with a 3dp radius converted to pixels for the current
        // screen density.
        crosheViewHolder.displayCornerImgage(R.id.img_designer_photo, supervisio.getWorkIconUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        crosheViewHolder.setTextView(R.id.tv_designer_name, supervisio.getWorkName());
        // Labels read years in the industry, specialty and pay; a work age of 5 renders as
        // "行业年限：5年".
        crosheViewHolder.setTextView(R.id.tv_designer_situation, "行业年限：" + supervisio.getWorkAge() + "年");
        crosheViewHolder.setTextView(R.id.tv_secondary_work, "擅长：" + supervisio.getSpecialty());
        crosheViewHolder.setTextView(R.id.tv_pay, "工酬：" + supervisio.getHourlyWage());
        // Each bind registers a handler that captures this bind's entity, so the tap opens the
        // detail for the row currently shown.
        crosheViewHolder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(SupervisorDetailActivity.class)
                        .putExtra("code", supervisio.getSupervisionCode())
                        .startActivity();
            }
        });
    }
}
