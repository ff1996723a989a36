/*
 * Lists construction workers in a paged pull-to-refresh list, with an add button and detail, edit
 * and delete actions on each row. The int intent extra EXTRA_TYPE, read in onCreate, decides in
 * initData and initListener whether the header's "添加" button appears and gets wired. Only type 0,
 * also the default, gets that button. getData fetches a page from RequestServer.showWorkmanList
 * and takes out getWorkmanList. A successful delete, or a "refreshListAction" string reaching
 * onEvent, reloads page 1.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 施工师傅列表
 */
public class ConstructionMasterActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<WorkmEntity> {
    /**
     * Intent key for an int mode: 0, or no extra at all, enables adding; any other value leaves
     * the add button unset and unwired.
     */
    public static final String EXTRA_TYPE="type";

    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;
    private  int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_master);
        // Sets the base-class isEvent flag before the rest of setup; onEvent below is the
        // @Subscribe handler for posted strings.
        isEvent=true;
        // A missing extra yields 0, so launching without it opens the add-enabled mode.
        type=getIntent().getIntExtra(EXTRA_TYPE,0);
        initView();
        initData();
        initListener();

    }


    private void initView(){

        recyclerView=(CrosheSwipeRefreshRecyclerView)getView(R.id.recyclerView);

    }
    private void initData(){
        HeadUntils.setHeadAndBack(this,"施工师傅",false);
        if(type==0) {
            HeadUntils.setTextRight(this, "添加", false);
        }
    }
    private void initListener(){
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Uses the same type check as initData, so the click listener is attached only where the
        // "添加" text was set.
        if(type==0) {
            HeadUntils.ll_right.setOnClickListener(this);
        }

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right://添加
                getActivity(AddMasterActivity.class).startActivity();
                break;

        }
    }
    @Override
    public void getData(final int page, final PageDataCallBack<WorkmEntity> callBack) {
        RequestServer.showWorkmanList(page, new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean call, String errInfo, ConstructionMasterEntity entity) {
                super.onCallBackEntity(call, errInfo, entity);
                // On failure or a null entity, this page is loaded with an empty list.
                if(call&&entity!=null) {
                    callBack.loadData(page, entity.getWorkmanList());
                }else {
                    callBack.loadData(page, new ArrayList<WorkmEntity>());
                }
            }
        });

    }

    @Override
    public void onRenderView(final WorkmEntity obj, int viewType, int viewPosition, CrosheViewHolder holder) {
        // The avatar is drawn with 3dp rounded corners, converted to pixels for the screen
        // density.
        holder.displayCornerImgage(R.id.img_designer_photo,obj.getWorkIconUrl(), DensityUtils.dip2px(3.0f),R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name,obj.getWorkName());
        holder.setTextView(R.id.tv_designer_situation,"行业年限："+obj.getWorkAge()+"年");
        holder.setTextView(R.id.tv_main_work,"主要工种："+obj.getWorkTypeO());
        // Secondary trades are joined with "、", so types "A" and "B" show as "次要工种：A、B".
        holder.setTextView(R.id.tv_secondary_work,"次要工种："+obj.getWorkTypeS()+"、"+obj.getWorkTypeT());


        holder.setVisibility(R.id.ll_modify, View.VISIBLE);
        // Details open WorkmanDetailsActivity keyed by "workman_code", while edit below passes the
        // same code under "code" to AddMasterActivity.
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {//详情
            @Override
            public void onClick(View v) {
                getActivity(WorkmanDetailsActivity.class).putExtra("workman_code",obj.getWorkmanCode()).startActivity();

            }
        });
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(AddMasterActivity.class).putExtra("code", obj.getWorkmanCode()).startActivity();
            }
        });
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(obj.getWorkmanCode());
            }
        });
    }
    /**
     * Shows progress while the server deletes the workman by code. The server's message is toasted
     * on either outcome, and only success reloads the list from page 1.
     */
    private void delete(String workmanCode) {
        showProgress("删除……");
        RequestServer.deleteWorkman(workmanCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean call, String errorInfo, Object o) {
                super.onCallBack(call, errorInfo, o);
                hideProgress();
                toast(errorInfo);
                if (call) {
                    recyclerView.loadData(1);
                }
            }
        });
    }
    @Subscribe
    public void onEvent(String action) {
        if ("refreshListAction".equals(action)) {
            recyclerView.loadData(1);
        }
    }
    @Override
    public int getItemViewLayout(WorkmEntity obj, int viewType, int viewPosition) {
        return R.layout.item_construction_master;
    }

}
