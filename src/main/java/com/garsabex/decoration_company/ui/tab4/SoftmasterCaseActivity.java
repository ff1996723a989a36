/*
 * Lists case entries page by page in a swipe-refresh list, with this activity acting as the list's
 * data source and row renderer through OnCrosheRecyclerDataListener. The type extra picks the
 * mode. 0, the default, adds an 添加案例 header button and per-row edit and delete actions; any other
 * value shows the list only. A successful delete or the refreshList event reloads from page 1.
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

import org.greenrobot.eventbus.Subscribe;

public class SoftmasterCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SupervisorCaseEntity> {

    /**
     * Intent key read in onCreate; callers that omit it get mode 0, with editing enabled.
     */
    public static final String EXTRA_TYPE = "type";
    private CrosheSwipeRefreshRecyclerView<SupervisorCaseEntity> recyclerView;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softmaster_case);
        isEvent = true;
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "软装师案例", false);
        // The right header text exists only in mode 0, so initListener attaches its click listener
        // only in that mode too.
        if (type == 0) {
            HeadUntils.setTextRight(this, "添加案例", false);
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        if (type == 0) {
            HeadUntils.ll_right.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            getActivity(AddSoftmasterCaseActivity.class).startActivity();
        }
    }

    @Override
    public void getData(int i, PageDataCallBack<SupervisorCaseEntity> pageDataCallBack) {
        // Requests page i and hands whatever list arrives to the pager under the same page number,
        // whether or not isOk is true.
        RequestServer.userCaseList(i, 1, new SimpleHttpCallBack<List<SupervisorCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, List<SupervisorCaseEntity> entityList) {
                super.onCallBackEntity(isOk, message, entityList);
                pageDataCallBack.loadData(i, entityList);
            }
        });
    }

    @Override
    public int getItemViewLayout(SupervisorCaseEntity supervisorCaseEntity, int i, int i1) {
        return R.layout.adapter_supervisor_case;
    }

    @Override
    public void onRenderView(SupervisorCaseEntity entity, int position, int itemViewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_name, entity.getCaseName());
        holder.displayImage(R.id.img_path, entity.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_house_describe, entity.getHouseArea() + "㎡");
        // Rows are recycled, so the modify bar is hidden first and shown again only in mode 0;
        // otherwise a reused row could keep an earlier visibility.
        holder.setVisibility(R.id.ll_modify, View.GONE);
        if (type == 0) {
            holder.setVisibility(R.id.ll_modify, View.VISIBLE);
        }
        TextView releaseUserView = (TextView) holder.getView(R.id.tv_release_user);
        // Tapping the row opens details with the case id as supervisor_id, and edit reopens the
        // add screen with the id under the key id.
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(SoftmastercaseDetailsActivity.class).putExtra("supervisor_id", entity.getId()).startActivity();
            }
        });
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(AddSoftmasterCaseActivity.class).putExtra("id", entity.getId()).startActivity();
            }
        });
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCase(entity.getId());
            }
        });
    }

    private void deleteCase(int id) {
        showProgress("删除……");
        RequestServer.deleteUserCase(id, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String message, Object entity) {
                super.onCallBack(isOk, message, entity);
                hideProgress();
                toast(message);
                if (isOk) {
                    // A successful delete reloads from page 1 instead of removing the row locally.
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(String eventName) {
        // Any EventBus post of refreshList reloads the list from page 1.
        if ("refreshList".equals(eventName)) {
            recyclerView.loadData(1);
        }
    }
}
