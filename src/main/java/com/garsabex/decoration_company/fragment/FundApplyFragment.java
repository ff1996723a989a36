/*
 * Shows a searchable, paged list of fund applications from RequestServer.showApplyMoney and opens
 * the approval screen for a tapped row. Every request carries two fields. searchResult is set when
 * the keyboard's search action fires. applyType is set from any String posted on the default
 * EventBus, and that string must parse as an integer. A change to either reloads the list from
 * page 1. onRenderView colours each row by its apply state and shows or hides its status views
 * according to applyType. The fragment subscribes to EventBus from onActivityCreated until
 * onDestroy.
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
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ApplyEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.FundApprovalActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FundApplyFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ApplyEntity> {
    private EditText et_search;
    private CrosheSwipeRefreshRecyclerView<ApplyEntity> recyclerView;
    /**
     * applyType stays 0 until the first event arrives. It chooses the list sent to the server, the
     * status views shown on each row and the type passed to the approval screen.
     */
    private int applyType;
    /**
     * searchResult is null until the first search, so the first requests send null as the search
     * text.
     */
    private String searchResult;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fund_apply, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheSwipeRefreshRecyclerView<ApplyEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        // The listener is installed here instead of in initView, which must already have set
        // et_search.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView _v, int _actionId, KeyEvent _event) {
                if (_actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty field is sent as an empty string, not null, once a search has been
                    // made.
                    searchResult=et_search.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ApplyEntity> callBack) {
        RequestServer.showApplyMoney(page, searchResult, applyType, new SimpleHttpCallBack<List<ApplyEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ApplyEntity> applyEntities) {
                super.onCallBackEntity(success, message, applyEntities);
                // loadData runs whether or not the request succeeded, with the page that was asked
                // for.
                callBack.loadData(page,applyEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(ApplyEntity obj, int position, int type) {
        return R.layout.item_fund_apply;
    }

    @Override
    public void onRenderView(final ApplyEntity obj, int position, int type, CrosheViewHolder holder) {
        // The default head icon stands in when the row has no image.
        holder.displayImage(R.id.cir_head, obj.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_date, obj.getOneDay());
        holder.setTextView(R.id.tv_apply_take, "申请用途："+obj.getApplyUseTypeStr());
        // Keeps the text before the last colon, e.g. "10:30:00" becomes "10:30". Empty values are
        // skipped; a value with no colon is shown whole.
        if (StringUtils.isNotEmpty(obj.getUseYourTime())) {
            holder.setTextView(R.id.tv_open_time, "资金使用时间："+StringUtils.substringBeforeLast(obj.getUseYourTime(), ":"));
        }
        // The amount is formatted with the "#.##" pattern before the yuan suffix is appended.
        holder.setTextView(R.id.tv_close_time, "申请金额："+ NumberUtils.numberFormat(obj.getApplyMoney(), "#.##")+"元");
        holder.setTextView(R.id.tv_name, obj.getCompanyUserName()+"提交的资金申请");
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        TextView tv_result = (TextView) holder.getView(R.id.tv_result);
        TextView tv_unread = (TextView) holder.getView(R.id.tv_unread);

        // Both status views get the same text and colour; the applyType switch below decides which
        // of them is visible.
        tv_state.setText(obj.getApplyStateStr());
        tv_result.setText(obj.getApplyStateStr());
        // status text color by apply state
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

        // which status views are shown depends on the selected list type
        switch(applyType){
            case 0:
                tv_state.setVisibility(View.VISIBLE);
                tv_result.setVisibility(View.GONE);
                tv_unread.setVisibility(View.GONE);
                break;
            case 1:
                tv_state.setVisibility(View.VISIBLE);
                tv_result.setVisibility(View.GONE);
                tv_unread.setVisibility(View.GONE);
                break;
            case 2:
                tv_state.setVisibility(View.GONE);
                tv_result.setVisibility(View.VISIBLE);
                tv_unread.setVisibility(View.VISIBLE);
                //已读/未读标记
                if (obj.isView()) {
                    tv_unread.setText("已读");
                    tv_unread.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tv_unread.setText("未读");
                    tv_unread.setTextColor(getResources().getColor(R.color.textColor6));
                }
                break;
            default:
                break;
        }
        //跳转到详细页
        holder.onClick(R.id.ll_leave_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // applyType is read when the row is clicked, not when it was rendered. The
                // receiving screen must use the keys exactly as spelled, including "mondy_code".
                getActivity(FundApprovalActivity.class)
                        .putExtra("mondy_code",obj.getMoneyCode())
                        .putExtra("apply_type",applyType)
                        .startActivity();
            }
        });
    }
    @Subscribe
    public void onEvent(String code) {
        // Integer.valueOf throws NumberFormatException for text that is not an integer. For
        // example, "2" selects the type-2 list, with the read/unread markers.
        applyType= Integer.valueOf(code);
        recyclerView.loadData(1);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
