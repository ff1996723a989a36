/*
 * Shows a paged, swipe-refresh list of site problems from the server, filtered by the state and
 * type integers read from the fragment arguments and by an optional search text. The recycler view
 * asks getData for each page and onRenderView for each row. Tapping a row opens one of two detail
 * screens, chosen by type. onDefaultEvent takes a search text meant for this type, stores it in
 * searchResult and reloads from page 1, so every later page request carries the same filter.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SiteProblemEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.measure.AcceptanceProblemDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.InspectProblemDetailsActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class DisposeProblemFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<SiteProblemEntity> {

    /**
     * Argument keys read in onActivityCreated. Both are required, because getArguments() is used
     * without a null check.
     */
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_TYPE = "type";

    private CrosheSwipeRefreshRecyclerView<SiteProblemEntity> recyclerView;
    private int state;
    private int type;
    /**
     * Search text sent with every page request. It starts as null and changes only when a matching
     * search event arrives.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispose_problem, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard stops a second registration if onActivityCreated runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getData sends state and type with every request, so they are read here before the
        // listener is attached.
        state = getArguments().getInt(EXTRA_STATE);
        type = getArguments().getInt(EXTRA_TYPE);

        initView();
        initData();
        initListener();
    }

    private void initData() {
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<SiteProblemEntity> callBack) {
        // The page number comes from the recycler view. The result goes to loadData whatever the
        // status, so on failure the list gets whatever entity the callback received.
        RequestServer.showAllInspectProblem(page, searchResult, state, type, new SimpleHttpCallBack<List<SiteProblemEntity>>() {
            @Override
            public void onCallBackEntity(boolean status, String message, List<SiteProblemEntity> entity) {
                super.onCallBackEntity(status, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public int getItemViewLayout(SiteProblemEntity obj, int position, int itemViewType) {
        return R.layout.item_all_problem;
    }

    @Override
    public void onRenderView(final SiteProblemEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_village_name, obj.getCommunity());
        // Only the part of the inspection time before the first space is shown, so "A B" becomes
        // "A", and a value with no space is shown whole. An empty or null value clears the field,
        // so a recycled row does not keep the previous text.
        if (StringUtils.isNotEmpty(obj.getInspectTime())) {
            holder.setTextView(R.id.tv_time, StringUtils.substringBefore(obj.getInspectTime(), " "));
        } else {
            holder.setTextView(R.id.tv_time, "");
        }
        holder.setTextView(R.id.tv_address, obj.getAddress());
        holder.setTextView(R.id.tv_name, "巡检人：" + obj.getUserName());
        holder.setTextView(R.id.tv_user_name, obj.getCompanyUserName());
        holder.setTextView(R.id.tv_phone, obj.getUserPhone());
        // When the work name is missing, this label reads "null" after the prefix, but the check
        // below hides it in that case.
        holder.setTextView(R.id.tv_tag, "项目经理" + obj.getWorkName());
        if (StringUtils.isEmpty(obj.getWorkName())) {
            holder.setVisibility(R.id.tv_tag, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_tag, View.VISIBLE);
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the inspection details and any other type opens the acceptance
                // details. Both receive the row's problem id under "problem_id".
                if (type == 0)
                    getActivity(InspectProblemDetailsActivity.class).putExtra("problem_id", obj.getProblemId()).startActivity();
                else
                    getActivity(AcceptanceProblemDetailsActivity.class).putExtra("problem_id", obj.getProblemId()).startActivity();
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // The action name ends with this fragment's type, so type 1 listens for
        // "searchResultAction1" and each list reacts only to its own search.
        if (("searchResultAction" + type).equals(action)) {
            searchResult = data.getStringExtra("searchResult");
            // Reloading from page 1 drops the pages that were loaded under the previous search
            // text.
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
