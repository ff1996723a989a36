/*
 * Shows the company's job list and hands the tapped job back over the EventBus instead of
 * returning an activity result. onCreate finds the list, sets the header, then registers this
 * activity as the list's data listener. The list then calls getData to fetch rows and onRenderView
 * to bind each one. Tapping a row posts an Intent with the "postAction" action, the job name and
 * the job code, and closes the screen.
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
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyJobEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyPostActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyJobEntity> {

    private CrosheRecyclerView<CompanyJobEntity> recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"我的职务",false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    /**
     * The page argument is not used. One request fetches all jobs, and the answer is always
     * delivered as page 1 with the final flag set to true.
     */
    @Override
    public void getData(int page, final PageDataCallBack<CompanyJobEntity> callBack) {
        RequestServer.companyJob(new SimpleHttpCallBack<List<CompanyJobEntity>>(){
            @Override
            public void onCallBackEntity(boolean success, String message, List<CompanyJobEntity> companyJobEntities) {
                super.onCallBackEntity(success, message, companyJobEntities);
                // success and message are not checked. The list from the callback, which may be
                // null, is passed on as is, so a failed request reaches the list by the same path
                // as a successful one.
                callBack.loadData(1,companyJobEntities,true);
            }
        });
    }

    @Override
    public void onRenderView(final CompanyJobEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_post_name,obj.getJobName());
        holder.onClick(R.id.ll_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // This Intent is never started. It only carries data on the EventBus, and its
            // EXTRA_DO_ACTION value lets a receiver tell this result apart from other posted
            // Intents.
            Intent intent=new Intent();
            intent.putExtra("EXTRA_DO_ACTION","postAction");
            intent.putExtra("post",obj.getJobName());
            intent.putExtra("postCode",obj.getJobCode());
            EventBus.getDefault().post(intent);
            // finish() comes after the post, so the event is already delivered by the time the
            // screen starts to close.
            finish();
            }
        });
    }


    @Override
    public int getItemViewLayout(CompanyJobEntity obj, int position, int viewType) {
        return R.layout.item_my_post;
    }
}
