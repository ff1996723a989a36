/*
 * Lists the other occupants recorded for one customer's house, whose code arrives in the intent
 * under EXTRA_CUSTOMER_CODE. onCreate reads that code, binds the list, sets the header with a
 * right-hand add action, and then wires the listeners. The list then calls getData, which fetches
 * every member in one request and hands them over as page 1. Each row has a collapsible details
 * block and an edit action that opens the add screen with that entity. The string events
 * "addSuccess" and "deleteSuccess" both reload the list from page 1.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerFamilyEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 房屋入住其他人员信息
 */

public class InfoliveInfoActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CustomerFamilyEntity> {

    public static final String EXTRA_CUSTOMER_CODE = "customer_code";
    private String customerCode;
    private CrosheRecyclerView<CustomerFamilyEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infolive_info);
        // Base-activity flag, set in onCreate before the views are wired; the @Subscribe handler
        // below depends on this activity receiving event-bus strings.
        isEvent = true;
        // Null if the caller passed no code; it is sent to the request unchanged.
        customerCode = getIntent().getStringExtra(EXTRA_CUSTOMER_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "房屋入住其他人员信息", false);
        HeadUntils.setTextRight(this, "添加", false);
    }

    private void initListener() {
        // Must run after initData, which builds the header's right-hand action that this listener
        // is attached to.
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                getActivity(AddliveInfoActivity.class)
                        .startActivity();
                break;
        }
    }

    @Override
    public void getData(int index, PageDataCallBack<CustomerFamilyEntity> callBack) {
        // The request takes no page index, so whatever index is asked for, the full list is
        // reported as page 1, and data is passed on as received whatever the success flag.
        RequestServer.showCustomerFamily(customerCode, new SimpleHttpCallBack<List<CustomerFamilyEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<CustomerFamilyEntity> data) {
                super.onCallBackEntity(success, message, data);
                callBack.loadData(1, data, true);
            }
        });
    }

    @Override
    public void onRenderView(CustomerFamilyEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_name, obj.getFamilyName());
        holder.setTextView(R.id.tv_sex, obj.getFamilySexStr());
        holder.setTextView(R.id.tv_relation, obj.getFamilyRelation());
        holder.setTextView(R.id.tv_relation, obj.getFamilyRelation());
        holder.setTextView(R.id.tv_phone, obj.getFamilyPhone());
        holder.setTextView(R.id.tv_works, obj.getFamilyJob());
        holder.setTextView(R.id.tv_workUnit, obj.getWorkUnits());
        holder.setTextView(R.id.tv_income, obj.getFamilySalary() + "元");
        LinearLayout ll_is_visible = (LinearLayout) holder.getView(R.id.ll_is_visible);
        TextView tv_open_or_close = (TextView) holder.getView(R.id.tv_open_or_close);
        ImageView img_direction = (ImageView) holder.getView(R.id.img_direction);
        // Rows are recycled, so every bind resets the block to collapsed; without this, a reused
        // row would keep the previous item's expanded state.
        ll_is_visible.setVisibility(View.GONE);
        tv_open_or_close.setText("展开");
        img_direction.setRotation(0);
        holder.onClick(R.id.ll_open_or_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current visibility is the only toggle state, so each tap flips between shown
                // and hidden.
                if (ll_is_visible.getVisibility() == View.GONE) {
                    ll_is_visible.setVisibility(View.VISIBLE);
                    tv_open_or_close.setText("收起");
                    img_direction.setRotation(270);
                } else {
                    ll_is_visible.setVisibility(View.GONE);
                    tv_open_or_close.setText("展开");
                    img_direction.setRotation(-270);
                }
            }
        });
        holder.onClick(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole entity under "modify" so the add screen opens prefilled for
                // this member instead of empty.
                getActivity(AddliveInfoActivity.class).putExtra("modify", obj).startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String str) {
        // Both outcomes change the member list, so both reload from the first page.
        if ("addSuccess".equals(str)) {
            recyclerView.loadData(1);
        } else if ("deleteSuccess".equals(str)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public int getItemViewLayout(CustomerFamilyEntity obj, int position, int viewType) {
        // Every row uses the same layout; position and viewType are not used.
        return R.layout.item_into_live;
    }
}
