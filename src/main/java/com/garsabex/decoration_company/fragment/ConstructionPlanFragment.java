/*
 * Lists the construction plan items of one site and reloads them when told to over EventBus. The
 * site code and state type arrive as fragment arguments and are kept in fields. Those fields feed
 * both the server request and the extras sent to the result screen. The recycler view is bound to
 * this fragment and loads page 1 at once, and each load fetches the site's whole plan list in one
 * request. Rows are coloured by plan state, and tapping one opens the completion result screen for
 * that plan.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConSiteEntity;
import com.garsabex.decoration_company.entity.ConstructionItemEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.measure.SiteComplateResultActivity;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class ConstructionPlanFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ConstructionItemEntity> {

    /**
     * Key for both the fragment argument and the extra passed on to the result screen when a row
     * is tapped.
     */
    public static final String EXTRA_SITE_STATE_TYPE = "site_state";
    public static final String EXTRA_SITE_CODE = "code";
    private String siteCode;
    private int siteType;
    private CrosheRecyclerView<ConstructionItemEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_construction_plan, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because EventBus rejects a second registration of the same subscriber. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // getArguments() must be non-null, so the fragment has to be created with an argument
        // bundle. A missing state type reads as 0 and a missing code as null.
        siteType = getArguments().getInt(EXTRA_SITE_STATE_TYPE);
        siteCode = getArguments().getString(EXTRA_SITE_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<ConstructionItemEntity>) getView(R.id.recyclerView);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Starts the first load straight away. The listener has to be set on the line above first
        // so that the request reaches getData.
        recyclerView.loadData(1);
    }

    private void initData() {

    }

    private void initListener() {
    }

    /**
     * Receives every String posted on the default bus. Only the two flags below cause a reload,
     * both restarting from page 1; any other string is ignored.
     */
    @Subscribe
    public void onEvent(String flag) {
        if ("refresh".equals(flag)){
            recyclerView.loadData(1);
        }else if ("editPlanSuccessAction".equals(flag)){
            recyclerView.loadData(1);
        }
    }

    /**
     * The page argument is not sent to the server: each call fetches the whole plan list for the
     * site and delivers it as page 1, with true as the extra loadData argument. On failure or a
     * null body an empty list is delivered instead, so the view still completes its load.
     */
    @Override
    public void getData(final int page, final PageDataCallBack<ConstructionItemEntity> callBack) {
        RequestServer.constructSiteInfo(siteCode, siteType, new SimpleHttpCallBack<ConSiteEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ConSiteEntity consiteEntity) {
                super.onCallBackEntity(success, msg, consiteEntity);
                if (success && consiteEntity != null) {
                    callBack.loadData(1, consiteEntity.getPlanModelList(), true);
                } else {
                    callBack.loadData(1, new ArrayList<ConstructionItemEntity>(), true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(ConstructionItemEntity obj, int position, int viewType) {
        return R.layout.item_construction_plan;
    }

    @Override
    public void onRenderView(final ConstructionItemEntity obj, int position, int viewType, CrosheViewHolder holder) {
        TextView tvStateType = (TextView) holder.getView(R.id.tv_state_type);
        tvStateType.setText(obj.getPlanStateStr());
        // State 0 is grey, 1 is green and anything above 1 takes the theme's primary colour. A
        // negative state keeps whatever background the view already had.
        if (obj.getPlanState() == 0) {
            tvStateType.setBackgroundColor(Color.parseColor("#a1a1a1"));
        } else if (obj.getPlanState() == 1) {
            tvStateType.setBackgroundColor(Color.parseColor("#3ECCA8"));
        } else if (obj.getPlanState() > 1) {
            tvStateType.setBackgroundColor(getColorPrimary());
        }
        // The actual-dates block is shown only for state 2; every other state hides it.
        holder.setVisibility(R.id.ll_actual, obj.getPlanState() == 2 ? View.VISIBLE : View.GONE);
        holder.setTextView(R.id.tv_title, obj.getTypeName());
        holder.setTextView(R.id.tv_question_title, obj.getCheckName());
        holder.setTextView(R.id.tv_question_result, obj.getCheckStateStr());
        // substringBefore keeps the text before the first space, dropping any time part, so "A
        // 08:00:00" becomes "A". A value with no space is shown whole. Empty or null values skip
        // the setter entirely.
        if (StringUtils.isNotEmpty(obj.getPlanBegin()))
            holder.setTextView(R.id.tv_start, "计划开工：" + StringUtils.substringBefore(obj.getPlanBegin(), " "));
        if (StringUtils.isNotEmpty(obj.getPlanFinished()))
            holder.setTextView(R.id.tv_finish, "计划完工：" + StringUtils.substringBefore(obj.getPlanFinished(), " "));
        if (StringUtils.isNotEmpty(obj.getActualBegin()))
            holder.setTextView(R.id.tv_actual_start, "实际开工：" + StringUtils.substringBefore(obj.getActualBegin(), " "));
        if (StringUtils.isNotEmpty(obj.getActualFinished()))
            holder.setTextView(R.id.tv_actual_finish, "实际完工：" + StringUtils.substringBefore(obj.getActualFinished(), " "));
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result screen receives the plan id, the site state type and the site code
                // captured from this fragment's fields.
                getActivity(SiteComplateResultActivity.class)
                        .putExtra("plan_id", obj.getPlanId())
                        .putExtra(EXTRA_SITE_STATE_TYPE, siteType)
                        .putExtra(EXTRA_SITE_STATE_TYPE, siteType)
                        .putExtra("site_code", siteCode)
                        .startActivity();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so the bus stops delivering refresh
        // events to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
