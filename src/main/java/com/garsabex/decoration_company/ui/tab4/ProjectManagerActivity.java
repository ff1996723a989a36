/*
 * Shows a pull-to-refresh, paged list of project managers and lets the user add, view, edit or
 * delete one. getData fetches each page through RequestServer and hands it to the list, and
 * onRenderView binds each WorkmEntity to the item_post row and wires its buttons. Add and edit
 * both open AddPMActivity, with edit passing the row's supervision code under "user_code". The
 * details area opens PmDetailActivity with that code under "code". After a successful delete, or
 * when a "refreshListAction" String event arrives on the event bus, the list reloads from page 1.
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

public class ProjectManagerActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<WorkmEntity> {
    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manager);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        // The header gets the title 项目经理 (project manager) and a back button, and its right-hand
        // text 添加 (add) becomes the add button.
        HeadUntils.setHeadAndBack(this,"项目经理",false);
        HeadUntils.setTextRight(this,"添加",false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // The header's right-hand container is read from a static field of HeadUntils, so initData
        // runs first to put the header text in place before this listener is attached.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; after it, only the header's right-hand button is acted on
        // here, and other ids do nothing more.
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_right :
                getActivity(AddPMActivity.class).startActivity();
                break;
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<WorkmEntity> callBack) {
        // A successful response with a body delivers its supervision list under the requested
        // page; otherwise the page is loaded with an empty list.
        RequestServer.showSupervisionList(page, 27, new SimpleHttpCallBack<ConstructionMasterEntity>() {


            @Override
            public void onCallBackEntity(boolean status, String errorMessage, ConstructionMasterEntity load) {
                super.onCallBackEntity(status, errorMessage, load);
                if(status && load != null){
                    callBack.loadData(page,load.getSupervisionList() );
                }else {
                    callBack.loadData(page,new ArrayList<WorkmEntity>());
                }
            }
        });
    }

    @Override
    public void onRenderView(final WorkmEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayCornerImgage(R.id.img_designer_photo,obj.getWorkIconUrl() , DensityUtils.dip2px(3), R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name,obj.getWorkName() );
        holder.setTextView(R.id.tv_designer_situation,"行业年限："+obj.getWorkAge()+"年" );
        holder.setTextView(R.id.tv_goodat,"擅长："+obj.getSpecialty() );
        // item_post carries views this screen does not use, so the pay and release-user views are
        // hidden and the modify/delete block is shown.
        holder.setVisibility(R.id.tv_pay,View.GONE );
        holder.setVisibility(R.id.ll_modify,View.VISIBLE );
        holder.setVisibility(R.id.tv_release_user,View.GONE );
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(PmDetailActivity.class).putExtra("code",obj.getSupervisionCode() ).startActivity();
            }
        });
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing reuses the add screen, which gets the row's supervision code under
                // "user_code".
                getActivity(AddPMActivity.class).putExtra("user_code",obj.getSupervisionCode() ).startActivity();
            }
        });
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete sends only the supervision code of the tapped row.
                delete(obj.getSupervisionCode());
            }
        });
    }
    /**
     * Shows a progress message, sends the delete request, then hides the progress message and
     * toasts the server's message whether or not the call worked. Only a successful call reloads
     * page 1, so the removed row drops out of the list.
     */
    private void delete(String code) {
        showProgress("删除……");
        RequestServer.deleteDesigner(code, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String errorMessage, Object load) {
                super.onCallBack(status, errorMessage, load);
                hideProgress();
                toast(errorMessage);
                if(status){
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * Another screen can post the String "refreshListAction" to make this list reload from page 1;
     * any other String event is ignored.
     */
    @Subscribe
    public void onEvent(String action){
        if ("refreshListAction".equals(action)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public int getItemViewLayout(WorkmEntity obj, int position, int viewType) {
        return R.layout.item_post;
    }
}
