/*
 * Lists the case studies linked to one workman as a paged pull-to-refresh list. The workman's code
 * arrives in the EXTRA_WORKMAN_CODE intent extra and is read in onCreate before the list listener
 * is bound. Every getData call then sends that code to RequestServer.showWorkmanCaseList along
 * with the page number. The server answers with a DesignerEntity whose getCaseCompany list becomes
 * the page. Tapping a row opens CompanycaseDetailsActivity with the row's case code under
 * "case_code".
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DesignerCaseEntity;
import com.garsabex.decoration_company.entity.DesignerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.CompanycaseDetailsActivity;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 工头-公司案例
 */
public class ConstructionCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<DesignerCaseEntity>{
    /**
     * Intent key for the workman code; if a caller leaves it out, getStringExtra gives null, and
     * that null is what getData sends.
     */
    public static final String EXTRA_WORKMAN_CODE="workman_code";

    private String workmanCode;


    private CrosheSwipeRefreshRecyclerView<DesignerCaseEntity> recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_case);
        // Read before initListener binds the list, so the code is in place for the first page
        // request.
        workmanCode=getIntent().getStringExtra(EXTRA_WORKMAN_CODE);
        initView();
        initData();
        initListener();
    }
    private void initView(){
        recyclerView=(CrosheSwipeRefreshRecyclerView)getView(R.id.recyclerView);

    }
    private void initData(){
        HeadUntils.setHeadAndBack(this,"公司案例",false);
    }
    private void initListener(){
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }

    @Override
    public void getData(final int page, final PageDataCallBack<DesignerCaseEntity> callBack) {
        // Each page is a separate request carrying the same workmanCode; the reply is a
        // DesignerEntity, and the rows come from its case list.
        RequestServer.showWorkmanCaseList(page, workmanCode, new SimpleHttpCallBack<DesignerEntity>() {
            @Override
            public void onCallBackEntity(boolean call, String errInfo, DesignerEntity entity) {
                super.onCallBackEntity(call, errInfo, entity);
                // On failure or a null entity, the load is ended with loadDone.
                if(call&&entity!=null) {
                    callBack.loadData(page, entity.getCaseCompany());
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final DesignerCaseEntity obj, int viewType, int viewPosition, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_path,obj.getCoverImgUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_name,obj.getName());
        // Area gets "㎡" appended, so an area of 120 shows as "120㎡".
        holder.setTextView(R.id.tv_house_describe,obj.getHouseArea()+"㎡");
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(CompanycaseDetailsActivity.class).putExtra("case_code", obj.getCaseCode()).startActivity();

            }
        });
    }

    @Override
    public int getItemViewLayout(DesignerCaseEntity obj, int viewType, int viewPosition) {
        return R.layout.adapter_supervisor_case;
    }

}
