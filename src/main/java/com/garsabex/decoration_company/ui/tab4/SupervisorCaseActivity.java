/*
 * Lists supervisor cases in a paged swipe-refresh list. The list pulls pages through getData and
 * binds each row in onRenderView, using the one layout from getItemViewLayout. The intent's type
 * picks the mode: 0 adds an Add-case header button and per-row edit and delete controls, while any
 * other value leaves them hidden. A successful delete, or receiving the "refreshList" event,
 * reloads the list from page 1.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SupervisorCaseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 监理师案例
 */
public class SupervisorCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SupervisorCaseEntity> {

    /**
     * Intent key for the list mode; a missing extra means 0, the editable mode.
     */
    public static final String EXTRA_TYPE="type";
    private CrosheSwipeRefreshRecyclerView<SupervisorCaseEntity> recyclerView;

    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_case);
        // isEvent is switched on here, alongside the @Subscribe onEvent handler below.
        isEvent = true;
        type=getIntent().getIntExtra(EXTRA_TYPE,0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "监理师案例",false);
        // Only the editable mode gets the right-hand header button and, in initListener, its click
        // handler.
        if(type==0){
            HeadUntils.setTextRight(this,"添加案例",false);
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        if(type==0){
            HeadUntils.ll_right.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                getActivity(AddSupervisorCaseActivity.class).startActivity();
                break;

        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<SupervisorCaseEntity> callBack) {
        // The list requests one page at a time. Whatever the result flag, the returned list is
        // passed unchanged to callBack.loadData for the same page number.
        RequestServer.userCaseList(page, 0, new SimpleHttpCallBack<List<SupervisorCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean result, String msg, List<SupervisorCaseEntity> entityLists) {
                super.onCallBackEntity(result, msg, entityLists);
                callBack.loadData(page, entityLists);
            }
        });
    }


    @Override
    public void onRenderView( final SupervisorCaseEntity obj, int page, int index, CrosheViewHolder holder) {

        holder.setTextView(R.id.tv_name,obj.getCaseName());
        holder.displayImage(R.id.img_path,obj.getCoverImgUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_house_describe,obj.getHouseArea()+"㎡");
        // Reset to hidden on every bind before showing it for type 0. Recycled row views keep the
        // visibility they had for an earlier item, so the reset is needed.
        holder.setVisibility(R.id.ll_modify,View.GONE);
        if(type==0){
            holder.setVisibility(R.id.ll_modify,View.VISIBLE);
        }
        TextView tv_release_user = (TextView) holder.getView(R.id.tv_release_user);
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap opens SupervisorcaseDetailsActivity with this case's id under
                // "supervisor_id".
                getActivity(SupervisorcaseDetailsActivity.class).putExtra("supervisor_id",obj.getId()).startActivity();
            }
        });

        //修改
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit reuses the add screen and passes the case id under the same "supervisor_id"
                // key.
                getActivity(AddSupervisorCaseActivity.class).putExtra("supervisor_id", obj.getId()).startActivity();
            }
        });
        //删除
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCase(obj.getId());

            }
        });
        //发布我惠装
        holder.onClick(R.id.tv_release_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }


    private void releaseUser(final String caseId, final int supervisorId) {
        showProgress("发布我惠装……");
    }

    private void comfirm(Map<String, Object> params) {
        RequestServer.addCaseCompany(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String msg, Object obj) {
                super.onCallBack(result, msg, obj);
                hideProgress();
                toast(msg);
                if (result) {
                    recyclerView.loadData(1);
                }
            }
        });

    }

    /**
     * 删除案例
     */
    private void deleteCase( int supervisorId){
       showProgress("删除……");
        // The server message is toasted either way. On success the list restarts at page 1, so the
        // deleted row disappears.
        RequestServer.deleteUserCase(supervisorId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String msg, Object obj) {
                super.onCallBack(result, msg, obj);
                hideProgress();
                toast(msg);
                if(result){
                    recyclerView.loadData(1);
                }

            }
        });
    }

    @Subscribe
    public void onEvent(String className){
        // Only the exact string "refreshList" triggers a reload; any other string posted on the
        // bus is ignored.
        if("refreshList".equals(className)){
            recyclerView.loadData(1);
        }
    }
    @Override
    public int getItemViewLayout(SupervisorCaseEntity obj, int page, int index) {
        // Every row uses the same item layout, whatever the page or index.
        return R.layout.adapter_supervisor_case;
    }


}
