/*
 * Shows a paged list of leave requests. Which requests appear and how each row looks depend on
 * applyType, a mode number that arrives as a String on the default EventBus. onEvent parses that
 * number, stores it and reloads from page 1. getData then sends the mode and the search keyword to
 * RequestServer.showApplyLeave, and onRenderView uses the mode to pick the row title, the visible
 * status label and whether a read marker shows. Tapping a row opens LeaveApprovalActivity with the
 * leave code and the current applyType.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ApplyEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.LeaveApprovalActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 请假记录
 *
 */
public class LeaveFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ApplyEntity> {


    private CrosheSwipeRefreshRecyclerView<ApplyEntity> recyclerView;
    private EditText et_search;
    private String searchResult;
    /**
     * Stays 0 (pending) until an event sets it; the branches below treat 0, 1 and 2 as separate
     * list modes.
     */
    private int applyType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leave, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);

    }


    private void initData() {
        // Set up here rather than in initListener, but it still needs initView to have assigned
        // et_search first.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reads the keyword and reloads from page 1; returning false lets the editor's
                    // default action run as well.
                    searchResult = et_search.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }


        });
    }


    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }


    @Override
    public void getData(final int page, final PageDataCallBack<ApplyEntity> callBack) {
        // searchResult is null until the first search.
        RequestServer.showApplyLeave(page, searchResult, applyType, new SimpleHttpCallBack<List<ApplyEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<ApplyEntity> obj) {
                super.onCallBackEntity(isSuccess, msg, obj);
                callBack.loadData(page, obj);
            }
        });
    }


    @Override
    public int getItemViewLayout(ApplyEntity o, int position, int viewType) {
        return R.layout.item_leave_content;
    }

    @Override
    public void onRenderView(final ApplyEntity obj, int position, int viewType, CrosheViewHolder viewHolder) {
        viewHolder.displayImage(R.id.cir_head, obj.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
        viewHolder.setTextView(R.id.tv_date, obj.getOneDay());
        viewHolder.setTextView(R.id.tv_leave, "请假事项：" + obj.getLeaveTypeStr());
        if (StringUtils.isNotEmpty(obj.getStartLeaveTime())) {
            // substringBeforeLast drops everything after the last colon, e.g. "09:30:00" becomes
            // "09:30"; a value with no colon is shown whole.
            viewHolder.setTextView(R.id.tv_open_time, "开始时间：" + StringUtils.substringBeforeLast(obj.getStartLeaveTime(), ":"));
        }
        if (StringUtils.isNotEmpty(obj.getEndLeaveTime())) {
            viewHolder.setTextView(R.id.tv_close_time, "结束时间：" + StringUtils.substringBeforeLast(obj.getEndLeaveTime(), ":"));
        }
        viewHolder.setTextView(R.id.tv_day, "请假时长：" + obj.getLeaveDays());

        // The pending and approved lists name the submitter.
        if (applyType == 0 || applyType == 1) {
            viewHolder.setTextView(R.id.tv_name, obj.getCompanyUserName() + "提交的请假");
        } else {
            viewHolder.setTextView(R.id.tv_name, "我发起的请假");
        }

        // The casts require these ids to be TextViews in item_leave_content.
        TextView tvState = (TextView) viewHolder.getView(R.id.tv_state);
        TextView tvResult = (TextView) viewHolder.getView(R.id.tv_result);
        TextView tvRead = (TextView) viewHolder.getView(R.id.tv_unread);

        tvState.setText(obj.getApplyStateStr());
        // Both labels get the same text and colour; the applyType block below decides which one is
        // visible.
        tvResult.setText(obj.getApplyStateStr());

        // States 0 to 3 each get their own colour, and both labels share it; any other state
        // leaves the colours unchanged.
        switch (obj.getApplyState()) {
            case 0:
                tvState.setTextColor(Color.parseColor("#e5a34e"));
                tvResult.setTextColor(Color.parseColor("#e5a34e"));
                break;
            case 1:
                tvState.setTextColor(Color.parseColor("#999999"));
                tvResult.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                tvState.setTextColor(Color.parseColor("#f3725d"));
                tvResult.setTextColor(Color.parseColor("#f3725d"));
                break;
            case 3:
                tvState.setTextColor(Color.parseColor("#17c295"));
                tvResult.setTextColor(Color.parseColor("#17c295"));
                break;
        }

        // For an applyType other than 0, 1 or 2, the visibility of all three labels is left
        // unchanged.
        if (applyType == 0) {//待审批
            tvState.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.GONE);
            tvRead.setVisibility(View.GONE);
        } else if (applyType == 1) {//已审批
            tvState.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.GONE);
            tvRead.setVisibility(View.GONE);
        } else if (applyType == 2) {//我发起的
            tvState.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);
            tvRead.setVisibility(View.VISIBLE);
            // Only mode 2 shows tvRead, and isView decides its text and colour.
            if (obj.isView()) {//已读
                tvRead.setText("已读");
                tvRead.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                tvRead.setText("未读");
                tvRead.setTextColor(getResources().getColor(R.color.textColor6));
            }
        }


        viewHolder.onClick(R.id.ll_leave_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // applyType is read at the moment of the tap, so it reflects the current mode
                // rather than the mode in effect when the row was drawn.
                getActivity(LeaveApprovalActivity.class).putExtra("leave_code", obj.getLeaveCode()).putExtra("apply_type", applyType).startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String str) {
        // Receives every String posted to the default bus; Integer.valueOf throws
        // NumberFormatException for any text that isn't a decimal integer.
        applyType = Integer.valueOf(str);
        recyclerView.loadData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
