/*
 * Shows a paged, swipe-refresh list of material pick requests filtered by two arguments. "state"
 * is sent to the server and decides whether the assigner line is shown. "type" 0 loads the current
 * user's own list, and other values load the general list. Tapping a row opens the detail screen
 * with the state, the inventory code and whether type is non-zero. A "refreshPickListAction"
 * EventBus event reloads page 1, and registration in onActivityCreated is paired with
 * unregistration in onDestroy.
 */
package com.garsabex.decoration_company.fragment;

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
import com.garsabex.decoration_company.entity.PickEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.pick.PicklistDetailsActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PickTypeFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<PickEntity> {

    private CrosheSwipeRefreshRecyclerView<PickEntity> recyclerView;

    /**
     * Sent with every request and forwarded to the detail screen. A value of 0 hides the assigner
     * name on each row.
     */
    private int state;

    /**
     * 0 selects the per-user request; it also sets the detail screen's "isShow" flag.
     */
    private int type;
    public static final String EXTRA_PICK_STATE = "state";

    public static final String EXTRA_TYPE = "type";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_pick_type, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        state = getArguments().getInt(EXTRA_PICK_STATE);
        type = getArguments().getInt(EXTRA_TYPE);
        recyclerView = (CrosheSwipeRefreshRecyclerView<PickEntity>) getView(R.id.recyclerView);

        // The listener is attached only after state and type are read, because getData depends on
        // both.
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }


    @Override
    public int getItemViewLayout(PickEntity item, int position, int viewType) {
        return R.layout.item_pick_type_view;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<PickEntity> dataCallBack) {
        SimpleHttpCallBack<List<PickEntity>> httpCallBack = new SimpleHttpCallBack<List<PickEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<PickEntity> pickEntities) {
                super.onCallBackEntity(success, msg, pickEntities);
                // The list is passed to the pager whether or not the call succeeded.
                dataCallBack.loadData(page, pickEntities);
            }
        };
        if (type == 0) {
            RequestServer.showInventoryListByUserCode(page, state, httpCallBack);
        } else {
            RequestServer.showInventoryList(page, state, httpCallBack);
        }

    }

    @Override
    public void onRenderView(final PickEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_pick_title, obj.getInventoryTitle());
        holder.setTextView(R.id.tv_user_name, "分配人：" + obj.getCompanyUserName());
        // The visibility is set in both branches because recycled rows keep whatever the previous
        // binding left.
        if (state == 0) {
            holder.setVisibility(R.id.tv_user_name, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
        }
        holder.setTextView(R.id.tv_pick_count, "领料总数：" + obj.getNum());
        holder.setTextView(R.id.tv_time, "领料发起时间：" + obj.getCreateTime());
        holder.onClick(R.id.ll_detail_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShow is the opposite of type being 0, so type 1 sends true and type 0 sends
                // false.
                getActivity(PicklistDetailsActivity.class).putExtra("state", state)
                        .putExtra("code", obj.getInventoryCode()).putExtra("isShow", !(type == 0)).startActivity();
            }
        });

    }

    @Subscribe
    public void onEvent(String event) {
        // Reloads from page 1 so the list reflects changes made elsewhere.
        if("refreshPickListAction".equals(event)){
            recyclerView.loadData(1);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
