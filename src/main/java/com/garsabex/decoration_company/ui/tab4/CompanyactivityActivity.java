/*
 * Shows the company's activities in a paged pull-to-refresh list and lets the user add, edit or
 * delete them. onCreate inflates the layout, sets up the header, then binds listeners. Binding the
 * recycler listener hands paging to getData, which asks RequestServer.showCompanyActivity for a
 * page and passes the result back through the PageDataCallBack. onRenderView fills each row and
 * wires its edit and delete buttons; edit opens AddActivity with the row entity under "data". A
 * successful delete, or a "refreshActivityList" string reaching onEvent, reloads from page 1.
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
import com.garsabex.decoration_company.entity.ActivityEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class CompanyactivityActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ActivityEntity> {
    private CrosheSwipeRefreshRecyclerView<ActivityEntity> recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyactivity);
        // initView has to run before initListener, which uses recyclerView as soon as it runs.
        initView();
        initData();
        initListener();

    }
    private void initView(){
        recyclerView=(CrosheSwipeRefreshRecyclerView)getView(R.id.recyclerView);

    }
    private void initData(){
        HeadUntils.setHeadAndBack(this,"客户端公司活动",false);
        HeadUntils.setTextRight(this,"添加",false);
    }
    private void initListener(){
        // The header's right-hand area, labelled "添加" in initData, sends its taps to onClick
        // below, where they open AddActivity with no extras.
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right://添加
                getActivity(AddActivity.class).startActivity();
                break;
        }
    }
    @Override
    public void getData(final int page, final PageDataCallBack<ActivityEntity> callBack) {
        RequestServer.showCompanyActivity(page, new SimpleHttpCallBack<List<ActivityEntity>>() {
            @Override
            public void onCallBackEntity(boolean call, String errInfo, List<ActivityEntity> entity) {
                super.onCallBackEntity(call, errInfo, entity);
                // The page number and returned list are passed on as given, whatever call reports;
                // the list builds the rows for that page.
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final ActivityEntity obj, int viewType, int viewPosition, CrosheViewHolder holder) {
        if(StringUtils.isNotEmpty(obj.getActivityStartTime())&&StringUtils.isNotEmpty(obj.getActivityEndTime())){
            // Shown only when both times are non-empty. The text before the first space of each
            // (the whole value when it has none) is kept and joined with "/", so "A B" and "C D"
            // show as "A/C".
            holder.setTextView(R.id.tv_time,StringUtils.substringBefore(obj.getActivityStartTime()," ")+"/"+StringUtils.substringBefore(obj.getActivityEndTime()," "));
        }
        holder.displayImage(R.id.img_cover,obj.getActivityImgUrl(),R.mipmap.logo );
        holder.setTextView(R.id.tv_name,obj.getActivityTitle());
        holder.setTextView(R.id.tv_content,obj.getActivityContent());
        // The cap is appended to the label as it is, so a maximum of 20 shows as "限制名额：20".
        holder.setTextView(R.id.tv_count,"限制名额："+obj.getActivityMaxNum());

        // Every row shows the edit/delete bar, with no condition checked first.
        holder.setVisibility(R.id.ll_modify, View.VISIBLE);
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(AddActivity.class).putExtra("data",obj).startActivity();
            }
        });
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(obj.getActivityCode());
            }
        });
    }
    /**
     * Shows a progress message and asks the server to delete the activity by its code. When the
     * reply comes, it hides the progress and toasts the server's message whatever the outcome.
     * Only a successful delete reloads the list from page 1, so the removed row drops out.
     */
    private void delete(String activityCode) {
        showProgress("删除……");
        RequestServer.deleteCompanyActivity(activityCode, new SimpleHttpCallBack() {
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
        if ("refreshActivityList".equals(action)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public int getItemViewLayout(ActivityEntity obj, int viewType, int viewPosition) {
        return R.layout.item_activity_view;
    }


}
