/*
 * Lists decoration demands for one service city in a swipe-refresh recycler, which calls back into
 * getData for each page and into onRenderView for each row. The type extra selects the mode: 0
 * pages through published orders, and any other value loads the viewed-customer list in a single
 * request. The city starts from the shared HTTP parameters and is replaced when a switch_city
 * event arrives on the event bus, which reloads page 1. Every onResume also reloads page 1.
 * Tapping a row opens ConstructionDetailActivity with that row's demand code.
 */
package com.garsabex.decoration_company.ui.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.OKHttpUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DecoraRequEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

public class DecorationDemandListActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<DecoraRequEntity> {

    public static final String EXTRA_TYPE = "type";

    private CrosheSwipeRefreshRecyclerView<DecoraRequEntity> recyclerView;

    /**
     * Defaults to 0 when the extra is absent; it decides the title, which request is sent and how
     * the results are paged.
     */
    private int type;

    public static final String ACTION_SWITCH_CITY = "switch_city";

    /**
     * Sent with both list requests; it is replaced by the city extra of a switch_city event.
     */
    private String serviceCity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_demand_list);

        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        //注册事件总线
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, type == 0 ? "客户发布的装修" : "查看的客户", false);
        HeadUntils.setTextRight(this, "切换城市", false);

        // Takes the value stored under city in OKHttpUtils' final params as the starting filter.
        serviceCity = (String) OKHttpUtils.getFinalParams("city");
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);

        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // Both modes open the same city picker.
                if (type == 0) {
                    getActivity(ScreenCityActivity.class).startActivity();
                } else {
                    getActivity(ScreenCityActivity.class).startActivity();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after the user returns from a detail
        // screen or the city picker.
        recyclerView.loadData(1);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<DecoraRequEntity> callBack) {
        SimpleHttpCallBack httpCallBack = new SimpleHttpCallBack<List<DecoraRequEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<DecoraRequEntity> data) {
                super.onCallBackEntity(isSuccess, message, data);
                // Type 0 passes the requested page through so the recycler can page. The other
                // mode always reports its whole list as page 1, with the extra flag set to true.
                if (type == 0) {
                    callBack.loadData(page, data);
                } else {
                    callBack.loadData(1, data, true);
                }
            }
        };
        if (type == 0) {
            RequestServer.showMoreOrders(page, serviceCity, httpCallBack);
        } else {
            RequestServer.viewUserList(serviceCity, httpCallBack);
        }
    }

    @Override
    public void onRenderView(final DecoraRequEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_case_name, obj.getVillageName());
        holder.setTextView(R.id.tv_case_address, obj.getAddress());
        holder.setTextView(R.id.tv_case_remark, obj.getHouseDetail());
        holder.setTextView(R.id.tv_case_content, "装修风格：" + obj.getDecorationStyleStr());
        // The budget string is parsed as a double and formatted with the pattern #.## before the
        // ten-thousand-yuan unit is appended.
        holder.setTextView(R.id.tv_budget, "预算：" + NumberUtils.numberFormat(Double.valueOf(obj.getBudgetFee()), "#.##") + "万元");
        holder.setTextView(R.id.tv_time, obj.getReleaseTimne());
        holder.setTextView(R.id.tv_type, obj.getDemandTypeStr());
        // This uses the same three-way plan-time label as the detail screen: type 0 for design,
        // type 3 for construction, and any other type for decoration.
        if (obj.getDemandType() == 0) {
            holder.setTextView(R.id.tv_case_time, "计划设计时间：" + obj.getPlanConstructDate());
        } else if (obj.getDemandType() == 3) {
            holder.setTextView(R.id.tv_case_time, "计划施工时间：" + obj.getPlanConstructDate());
        } else {
            holder.setTextView(R.id.tv_case_time, "计划装修时间：" + obj.getPlanConstructDate());
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ConstructionDetailActivity.class)
                        .putExtra(ConstructionDetailActivity.EXTRA_DEMAND_CODE, obj.getDemandCode())
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(DecoraRequEntity obj, int position, int viewType) {
        return R.layout.item_decoration_demand_list;
    }

    @Override
    public void onDefaultEvent(String aEventType, Intent intent) {
        super.onDefaultEvent(aEventType, intent);
        // Other event types are left to the base class.
        if (ACTION_SWITCH_CITY.equals(aEventType)) {
            serviceCity = intent.getStringExtra("city");
            recyclerView.loadData(1);
        }
    }
}
