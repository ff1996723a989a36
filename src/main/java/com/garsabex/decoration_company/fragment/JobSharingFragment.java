/*
 * Shows a paged list of shared work articles and opens WorkShareDetailActivity for the one tapped.
 * Each page comes from getData, which calls RequestServer.pageWorkShare with fixed arguments. The
 * list has no filters or search, so the page number is the only thing that changes between
 * requests.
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

/**
 * 工作分享列表
 *
 */
public class JobSharingFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ArticleEntity> {


    /**
     * Assigned in initView and wired to this fragment in initListener; onActivityCreated runs
     * both.
     */
    private CrosheSwipeRefreshRecyclerView<ArticleEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_sharing, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Guarded so a repeated onActivityCreated doesn't register twice; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initData();
        initListener();
    }

    private void initView() {

        recyclerView = getView(R.id.recyclerView);

    }


    private void initData() {

    }


    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }



    @Override
    public void getData(final int page, final PageDataCallBack<ArticleEntity> callBack) {
        // The false and -1 arguments are constant, so every page uses the same query.
        RequestServer.pageWorkShare(page,false,-1,new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ArticleEntity> obj) {
                super.onCallBackEntity(success, msg, obj);
                // Hands obj to the list along with its page number, whether or not the request
                // succeeded.
                callBack.loadData(page,obj);
            }
        });
    }


    @Override
    public int getItemViewLayout(ArticleEntity o, int position, int viewType) {
        return R.layout.item_job_share_list;
    }

    @Override
    public void onRenderView(ArticleEntity obj, int position, int viewType, CrosheViewHolder viewHolder) {
        // R.mipmap.logo is the fallback image for the cover.
        viewHolder.displayImage(R.id.img_article,obj.getCoverUrl(),R.mipmap.logo);
        viewHolder.setTextView(R.id.tv_title,obj.getTitle());
        viewHolder.setTextView(R.id.tv_describe,"分享人："+obj.getCompanyUserName());
        viewHolder.setTextView(R.id.tv_time,"发布时间："+obj.getCreateTime());
        viewHolder.setTextView(R.id.tv_count,obj.getCommentCount());
        // This list always hides the reject-reason field of the row layout.
        viewHolder.setVisibility(R.id.tv_reject_reason,View.GONE);

        viewHolder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id is sent as 0; otherwise NumberUtils.formatToInt converts the id
                // string, e.g. "42" gives 42.
                getActivity(WorkShareDetailActivity.class).putExtra("share_id", StringUtils.isNotEmpty(obj.getId()) ? NumberUtils.formatToInt(obj.getId()):0).startActivity();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
