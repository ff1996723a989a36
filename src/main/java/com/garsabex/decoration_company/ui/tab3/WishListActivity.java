/*
 * Shows the wishes returned by RequestServer.myDesire in a list, each row showing its content and
 * creation time. Each row's modify area opens ReleaseWishActivity with that wish, and the header's
 * right button opens the same screen with no wish. The recycler view pulls its data and row
 * layouts back through this class as its data listener. A "refreshWishDataAction" string event
 * reloads the list from page 1.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WishListEntiy;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:我的心愿列表
 */

public class WishListActivity extends CrosheBaseSlidingActivity  implements OnCrosheRecyclerDataListener<WishListEntiy> {


    /**
     * Drives the list by calling back into getData, getItemViewLayout and onRenderView for its
     * data and rows.
     */
    private CrosheRecyclerView<WishListEntiy> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        // initView must run before initListener, which dereferences recyclerView, and initData
        // sets up the header before initListener reads HeadUntils.ll_right.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<WishListEntiy>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"发布心愿",false);
        HeadUntils.setTextRight(this,"发布",false);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setNoData("您暂时还没有心愿哦",R.mipmap.icon_no_wish);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right:
                getActivity(ReleaseWishActivity.class).startActivity();
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<WishListEntiy> callBack) {
        RequestServer.myDesire(new SimpleHttpCallBack<List<WishListEntiy>>() {
            @Override
            public void onCallBackEntity(boolean isRequestSuccess, String message, List<WishListEntiy> entity) {
                super.onCallBackEntity(isRequestSuccess, message, entity);
                callBack.loadData(1,entity,true);
            }
        });
    }

    @Override
    public int getItemViewLayout(WishListEntiy entity, int viewType, int position) {
        return R.layout.item_my_wish_list;
    }

    @Override
    public void onRenderView(WishListEntiy entity, int viewType, int position, CrosheViewHolder holder) {
        TextView tv_content= (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(entity.getWishContent());
        holder.setTextView(R.id.tv_time,entity.getCreateTime());
        holder.onClick(R.id.ll_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped wish under the key "data"; the header's publish button opens
                // the same screen without this extra.
                getActivity(ReleaseWishActivity.class).putExtra("data",entity).startActivity();
            }
        });
    }


    @Subscribe
    public void onEvent(String eventAction){
        if ("refreshWishDataAction".equals(eventAction)){
            recyclerView.loadData(1);
        }

    }
}
