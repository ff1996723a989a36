/*
 * Lists the user's "other" applications, one page at a time, filtered by search text and by an
 * applyType value that arrives as a String event on the default EventBus. onActivityCreated
 * registers for events, binds the views, wires the search box and then attaches the list listener.
 * Both a search action and a type event store their value and reload page 1. That reload calls
 * getData, which sends the page, search text and type to the server. Rows are coloured by
 * application state, and applyType decides whether a row shows the state label or the result label
 * with a read marker.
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
import com.garsabex.decoration_company.ui.tab1.jobapply.OtherApprovalActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 其他申请fragment
 */
public class OtherFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ApplyEntity> {

    private EditText et_search;
    private CrosheSwipeRefreshRecyclerView<ApplyEntity> recyclerView;
    /**
     * Search text sent with every page request; it is null until the first search action.
     */
    private String searchResult;
    /**
     * Starts at 0 and is replaced by each String event; it is sent to the server, decides which
     * labels a row shows and goes to the detail screen.
     */
    private int applyType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView has to come first because initData and initListener use et_search and
        // recyclerView.
        initView();
        initData();
        initListener();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheSwipeRefreshRecyclerView<ApplyEntity>) getView(R.id.recyclerView);

    }

    /**
     * 初始化数据
     */
    private void initData() {


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The whole box content becomes the filter, so submitting an empty box clears
                    // the search.
                    searchResult = et_search.getText().toString();
                    recyclerView.loadData(1);

                }


                // Returning false leaves the editor's own handling of the action in place.
                return false;
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }

    @Override
    public void getData(final int page, final PageDataCallBack<ApplyEntity> callBack) {
        // Each call carries the requested page, so the list can append further pages as the user
        // scrolls.
        RequestServer.showMyApplyOther(page, searchResult, applyType, new SimpleHttpCallBack<List<ApplyEntity>>() {

            @Override
            public void onCallBackEntity(boolean isSuccess, String resultCode, List<ApplyEntity> applyEntities) {
                super.onCallBackEntity(isSuccess, resultCode, applyEntities);

                // The page number is passed back unchanged so the list can place the result at the
                // right position.
                callBack.loadData(page, applyEntities);
            }
        });

    }

    @Override
    public void onRenderView(final ApplyEntity entity, int position, int viewType, final CrosheViewHolder holder) {
        holder.displayImage(R.id.cir_head, entity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_date, entity.getOneDay());
        holder.setTextView(R.id.tv_open_time, "申请标题：" + entity.getOtherTitle());
        holder.setTextView(R.id.tv_day, "申请说明：" + entity.getOtherContent());
        holder.setTextView(R.id.tv_name, entity.getCompanyUserName() + "提交的其他申请");
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        TextView tv_result = (TextView) holder.getView(R.id.tv_result);
        TextView tv_unread = (TextView) holder.getView(R.id.tv_unread);

        tv_state.setText(entity.getApplyStateStr());

        tv_result.setText(entity.getApplyStateStr());

        // States 0 to 3 each set one colour on both labels; any other state leaves the colours the
        // recycled views already have.
        switch (entity.getApplyState()) {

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
        // Types 0 and 1 show only the state label. Type 2 shows the result label and the read
        // marker. Any other value leaves visibility as the layout or the previous binding left it.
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
            // The read marker takes its text and colour from the entity's view flag.
            if (entity.isView()) {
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
                // The detail screen receives the other-application code under "contract_code" and
                // the current applyType under "apply_type".
                getActivity(OtherApprovalActivity.class)
                        .putExtra("contract_code", entity.getOtherCode())
                        .putExtra("apply_type", applyType)
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(ApplyEntity entity, int position, int viewType) {
        return R.layout.item_other_apply;
    }

    @Subscribe
    public void onEvent(String obj) {

        // The event string must be a decimal integer: "2" selects type 2, while a non-numeric
        // string makes Integer.valueOf throw NumberFormatException.
        applyType = Integer.valueOf(obj);
        // Reloads from page 1 so that rows already shown are bound again under the new type.
        recyclerView.loadData(1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running for an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
