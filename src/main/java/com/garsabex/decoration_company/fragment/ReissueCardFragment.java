/*
 * Shows a paged list of card-reissue requests filtered by an apply type, and opens a detail screen
 * for a tapped request. The fragment registers on the default EventBus in onActivityCreated and
 * unregisters in onDestroy. While it is registered, every String event reloads the list from page
 * 1, and any string other than refreshAuditStep also replaces the type. getData sends the page and
 * the current type to the server, and onRenderView fills each row from the returned entities.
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
import com.garsabex.decoration_company.entity.ApplyEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.ReissueCardDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述:申请--补卡申请
 */
public class ReissueCardFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ApplyEntity> {

    /**
     * Apply type sent with each request and to the detail screen; it stays 0 until an event sets
     * it.
     */
    private int type ;
    private CrosheSwipeRefreshRecyclerView<ApplyEntity> recyclerView;
    public ReissueCardFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reissue_card, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard stops a repeated onActivityCreated from registering the same subscriber on the
        // bus twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<ApplyEntity>) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {

    }

    @Override
    public int getItemViewLayout(ApplyEntity obj, int position, int viewType) {
        return R.layout.item_reissue_card;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ApplyEntity> callBack) {
       RequestServer.signCardList(page, type, new SimpleHttpCallBack<List<ApplyEntity>>(){
           @Override
           public void onCallBackEntity(boolean isSuccess, String error, List<ApplyEntity> applyEntities) {
               super.onCallBackEntity(isSuccess, error, applyEntities);
               // The list is handed to the callback as received, whatever isSuccess is.
               callBack.loadData(page,applyEntities);
           }
       });
    }

    @Override
    public void onRenderView(final ApplyEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.cir_head,obj.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_name,obj.getCompanyUserName()+"提交的补卡申请");
        holder.setTextView(R.id.tv_date,obj.getDayStr());
        holder.setTextView(R.id.tv_time,"补卡时间："+obj.getSignTime());
        holder.setTextView(R.id.tv_season,"补卡理由："+obj.getSignRemark());
        holder.setTextView(R.id.tv_state,obj.getStateStr());
        holder.onClick(R.id.ll_leave_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is read when the row is clicked, so the detail screen gets the type that is
                // current at that moment, not when the row was drawn.
                getActivity(ReissueCardDetailActivity.class).putExtra("card_id",obj.getCardId()).putExtra("apply_type",type).startActivity();
            }
        });
    }

    /**
     * No thread mode is given, so EventBus runs this on the thread that posts the event.
     */
    @Subscribe
    public void onEvent(String flag){
        // refreshAuditStep reloads page 1 with the type unchanged. Any other string must be a
        // decimal integer; for example, 2 sets type to 2 before the reload.
        if ("refreshAuditStep".equals(flag)){
            recyclerView.loadData(1);
        }else {
            type = Integer.valueOf(flag);
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery, and the isRegistered check makes the call
        // harmless if registration never happened.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
