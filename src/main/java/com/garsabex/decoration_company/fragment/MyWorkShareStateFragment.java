/*
 * Lists the current user's work-share articles in one state, and reloads when other screens post
 * refresh events. The state comes from the fragment arguments. It is used for the page request,
 * for showing the rejection reason, and as an extra for the detail screen. The fragment registers
 * with the default EventBus in onActivityCreated and unregisters in onDestroy, so refresh events
 * arrive only between those two calls.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ArticleEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.mystudy.WorkShareDetailActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWorkShareStateFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ArticleEntity> {

    private CrosheSwipeRefreshRecyclerView<ArticleEntity> recyclerView;
    /**
     * Read from EXTRA_WORK_SHARE_STATE, and 0 when absent. State 3 is the only value that shows
     * the rejection-reason row.
     */
    private int state;
    public static final String EXTRA_WORK_SHARE_STATE = "work_share_state";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_work_share_state, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check prevents a second registration if onActivityCreated runs again,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        state = getArguments().getInt(EXTRA_WORK_SHARE_STATE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<ArticleEntity>) getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ArticleEntity> callBack) {
        // Every page is requested with the fixed true flag and this fragment's state. The returned
        // list is forwarded under the requested page number.
        RequestServer.pageWorkShare(page, true, state, new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ArticleEntity> data) {
                super.onCallBackEntity(success, msg, data);
                callBack.loadData(page, data);
            }
        });
    }

    @Override
    public int getItemViewLayout(ArticleEntity item, int position, int viewType) {
        return R.layout.item_job_share_list;
    }

    @Override
    public void onRenderView(final ArticleEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_article, obj.getCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getTitle());
        holder.setTextView(R.id.tv_describe, "分享人："+obj.getCompanyUserName());
        holder.setTextView(R.id.tv_time, "分享时间："+obj.getCreateTime());
        // The shared row layout's comment-count area is always hidden in this list.
        holder.setVisibility(R.id.ll_comment_count,View.GONE);
        // The reason text is set on every row, but it is visible only when state is 3.
        holder.setVisibility(R.id.tv_reject_reason,state==3?View.VISIBLE:View.GONE);
        holder.setTextView(R.id.tv_reject_reason,"驳回原因："+obj.getStateDesc());

        holder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page_type is always 1. share_id is the article id converted to an int, or 0 when
                // the id is null or empty, so formatToInt never receives an empty string.
                getActivity(WorkShareDetailActivity.class)
                        .putExtra("page_type", 1)
                        .putExtra("share_state", state)
                        .putExtra("share_id", StringUtils.isNotEmpty(obj.getId()) ? NumberUtils.formatToInt(obj.getId()) : 0)
                        .startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String value){
        // Both event strings trigger the same reload from page 1. Any other String posted on the
        // bus is ignored.
        if("refreshShareAction".equals(value)){
            recyclerView.loadData(1);
        }else if ("refreshWorkShareListAction".equals(value)){
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check makes unregistering harmless if registration never happened or was already
        // undone.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
