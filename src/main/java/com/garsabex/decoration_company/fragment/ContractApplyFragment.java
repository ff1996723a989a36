/*
 * Shows a searchable, paged list of contract signing applications and lets the user open one for
 * approval. The search box stores its text when the keyboard search action fires. An integer list
 * filter arrives as a String over EventBus. Each of these stores its value in a field and reloads
 * from page 1, so getData always sends the latest search text and filter to the server. The same
 * filter decides which status labels each row shows and is passed on to the approval screen.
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
import com.garsabex.decoration_company.ui.tab1.jobapply.ContractApprovalActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContractApplyFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ApplyEntity> {

    private EditText et_search;
    private CrosheSwipeRefreshRecyclerView<ApplyEntity> recyclerView;
    private String searchResult;
    /**
     * Stays 0 until the first event arrives, so the first load uses filter 0.
     */
    private int applyType;//list filter, set through EventBus


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contract_apply, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because EventBus rejects a second registration of the same subscriber. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheSwipeRefreshRecyclerView<ApplyEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        // The editor listener is set up here rather than in initListener. It needs et_search, so
        // initView must run first.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Kept in a field because getData, not this listener, sends the text to the
                    // server. It stays in force across later page loads and filter changes until
                    // the next search.
                    searchResult = et_search.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the reload starts.
                return false;
            }
        });
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ApplyEntity> callBack) {
        // Sends the page, the current search text (null before any search) and the filter, plus a
        // fixed 0 as the fourth argument. The success flag is not checked: the list goes to
        // loadData exactly as the callback delivers it.
        RequestServer.showApplyContract(page, searchResult, applyType, 0, new SimpleHttpCallBack<List<ApplyEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ApplyEntity> applyEntities) {
                super.onCallBackEntity(success, msg, applyEntities);
                callBack.loadData(page, applyEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(ApplyEntity obj, int position, int viewType) {
        return R.layout.item_contract_apply;
    }

    @Override
    public void onRenderView(final ApplyEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.cir_head, obj.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_date, obj.getOneDay());
        holder.setTextView(R.id.tv_open_time, "合同编号：" + obj.getContractNo());
        holder.setTextView(R.id.tv_close_time, "合同名称：" + obj.getContractSubjects());
        if (StringUtils.isNotEmpty(obj.getContractSignedTime())) {
            // Cuts at the last colon to drop the seconds, so "12:05:30" shows as "12:05". A value
            // without a colon is shown whole, and an empty or null value skips the setter.
            holder.setTextView(R.id.tv_day, "签订时间：" + (obj.getContractSignedTime().contains(":") ? obj.getContractSignedTime().substring(0, obj.getContractSignedTime().lastIndexOf(":")) : obj.getContractSignedTime()));
        }
        holder.setTextView(R.id.tv_name, obj.getCompanyUserName() + "提交的签订合同");
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        TextView tv_result = (TextView) holder.getView(R.id.tv_result);
        TextView tv_unread = (TextView) holder.getView(R.id.tv_unread);
        // Both labels get the same state text and colour. Which of them is visible is decided by
        // applyType further down.
        tv_state.setText(obj.getApplyStateStr());
        tv_result.setText(obj.getApplyStateStr());
        // States 0 to 3 each get their own colour. Any other state leaves the text colour the view
        // already had.
        switch (obj.getApplyState()) {
            case 0:
                tv_state.setTextColor(Color.parseColor("#e5a34e"));
                tv_result.setTextColor(Color.parseColor("#e5a34e"));
                break;
            case 1:
                tv_state.setTextColor(Color.parseColor("#999999"));
                tv_result.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                tv_state.setTextColor(Color.parseColor("#f3725d"));
                tv_result.setTextColor(Color.parseColor("#f3725d"));
                break;
            case 3:
                tv_state.setTextColor(Color.parseColor("#17c295"));
                tv_result.setTextColor(Color.parseColor("#17c295"));
                break;
        }
        // Filters 0 and 1 show only the state label. Filter 2 shows the result label with a read
        // or unread marker taken from isView. Any other value changes no visibility.
        if (applyType == 0) {
            tv_state.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.GONE);
            tv_unread.setVisibility(View.GONE);
        } else if (applyType == 1) {
            tv_state.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.GONE);
            tv_unread.setVisibility(View.GONE);
        } else if (applyType == 2) {
            tv_state.setVisibility(View.GONE);
            tv_result.setVisibility(View.VISIBLE);
            tv_unread.setVisibility(View.VISIBLE);
            if (obj.isView()) {
                tv_unread.setText("已读");
                tv_unread.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                tv_unread.setText("未读");
                tv_unread.setTextColor(getResources().getColor(R.color.textColor6));
            }
        }
        holder.onClick(R.id.ll_leave_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The approval screen gets the contract id and the filter that was in force when
                // the row was tapped.
                getActivity(ContractApprovalActivity.class)
                        .putExtra("contract_id", obj.getContractId())
                        .putExtra("apply_type", applyType)
                        .startActivity();
            }
        });
    }


    /**
     * Every String posted on the default bus lands here and must be a decimal integer, or
     * Integer.valueOf throws NumberFormatException. The parsed value becomes the filter and the
     * list restarts from page 1.
     */
    @Subscribe
    public void onEvent(String flag) {
        applyType = Integer.valueOf(flag);
        recyclerView.loadData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so filter events stop reaching a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
