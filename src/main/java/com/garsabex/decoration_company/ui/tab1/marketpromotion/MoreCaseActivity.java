/*
 * Lists, in a two-column paged grid, the decoration cases similar to the case whose code arrives
 * in the EXTRA_CASE_CODE extra. The recycler view asks this activity for each page through
 * getData. getData calls RequestServer.similarCaseDecorate and hands the returned list to the page
 * callback. onRenderView binds each case's cover and description and opens
 * CompanycaseDetailsActivity for the tapped case. The case code is read once in onCreate and
 * reused for every page request.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SimilarCaseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * 更多装修案例
 */
public class MoreCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SimilarCaseEntity> {

    /**
     * Intent key for the case code. If the caller omits it, caseCode is null and is passed
     * unchanged to every request.
     */
    public final static String EXTRA_CASE_CODE = "case_code";

    private CrosheSwipeRefreshRecyclerView<SimilarCaseEntity> recyclerView;
    /**
     * Set once in onCreate before any view setup, so every page request uses the same code.
     */
    private String caseCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_case);

        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);

        initView();

        initData();

        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);;
    }

    private void initData() {
        HeadUntils.setHeadAndBack(MoreCaseActivity.this, "同类装修案例", false);

        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initListener() {
        // The recycler view calls back into this activity for loading (getData), binding
        // (onRenderView) and layout choice (getItemViewLayout).
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<SimilarCaseEntity> callBack) {
        RequestServer.similarCaseDecorate(page, caseCode, new SimpleHttpCallBack<List<SimilarCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<SimilarCaseEntity> o) {
                // The list is passed on without checking isSuccess, so on a failed request the
                // callback receives whatever list the response carried.
                super.onCallBackEntity(isSuccess, msg, o);

                callBack.loadData(page, o);
            }
        });
    }

    @Override
    public void onRenderView(final SimilarCaseEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // Cover image with R.mipmap.logo as the default image argument.
        holder.displayImage(R.id.img_path, obj.getCoverImgUrl(), R.mipmap.logo);

        holder.setTextView(R.id.tv_describe, obj.getCaseDescribe());

        // The click handler captures obj (declared final), so each row opens its own case.
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the literal key "case_code", the same string as EXTRA_CASE_CODE.
                getActivity(CompanycaseDetailsActivity.class)
                        .putExtra("case_code", obj.getCaseCode())
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(SimilarCaseEntity similarCaseEntity, int position, int viewType) {
        // All rows use one layout; position and viewType do not change it.
        return R.layout.item_case_more;
    }
}
