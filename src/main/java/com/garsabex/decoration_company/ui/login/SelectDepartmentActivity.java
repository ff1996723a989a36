/*
 * Lists the company's departments from one showCompanyDept call and returns the chosen one over
 * the EventBus. The response wraps a CompanyDepartmentEntity whose getDept() supplies the rows, so
 * the same entity type serves both as the holder and as each row. Tapping a row finishes the
 * screen and posts a "selectAction" Intent with the department name and code.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ComPlanSelDepEntity;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class SelectDepartmentActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyDepartmentEntity> {

    private CrosheSwipeRefreshRecyclerView<CompanyDepartmentEntity> recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"选择部门",false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<CompanyDepartmentEntity> callBack) {
        // The page argument is not used. Every call fetches the whole list and answers as page 1,
        // marked final.
        RequestServer.showCompanyDept(new SimpleHttpCallBack<ComPlanSelDepEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String message, ComPlanSelDepEntity comPlanSelDepEntity) {
                super.onCallBackEntity(success, message, comPlanSelDepEntity);
                // On failure, a null entity or a missing companyDept, an empty last page is
                // delivered so the list leaves its loading state.
                if(success){
                    if(comPlanSelDepEntity!=null){
                        CompanyDepartmentEntity companyDept=comPlanSelDepEntity.getCompanyDept();
                        if(companyDept!=null){
                            callBack.loadData(1,companyDept.getDept(),true);
                            // The return stops the empty fallback below from being delivered as
                            // well, so the list gets one answer per request.
                            return;
                        }
                    }
                }
                // A new empty list is passed, not null, so the list always receives a real
                // collection on the failure paths.
                callBack.loadData(1,new ArrayList<CompanyDepartmentEntity>(),true);
            }
        });
    }

    @Override
    public void onRenderView(final CompanyDepartmentEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_department_name,obj.getDepartmentName());
        holder.onClick(R.id.ll_department_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is closed first. The Intent is still posted afterwards, because
                // finish() does not stop this method.
                finish();
                Intent intent=new Intent();
                // Receivers tell this result apart by its EXTRA_DO_ACTION value and then read
                // departmentName and departmentCode.
                intent.putExtra("EXTRA_DO_ACTION","selectAction");
                intent.putExtra("departmentName",obj.getDepartmentName());
                intent.putExtra("departmentCode",obj.getDepartmentCode());
                EventBus.getDefault().post(intent);
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyDepartmentEntity obj, int position, int viewType) {
        return R.layout.item_select_department;
    }
}
