/*
 * Shows a paged list of culture entries fetched through RequestServer.showLearning with 2 as its
 * second argument, each row showing a title and cover image. The fragment is its own list data
 * source: the list asks getData for each page, then getItemViewLayout and onRenderView for each
 * row. Tapping a row opens CompanyVIDetailsActivity with the entry's content, id and comment
 * count.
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
import com.garsabex.decoration_company.entity.CultureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.CompanyVIDetailsActivity;

import java.util.List;

public class CompanyVIFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CultureEntity> {
    private CrosheSwipeRefreshRecyclerView<CultureEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_vi, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, since initListener uses the recycler view it binds.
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
    public void getData(final int pageIndex, final PageDataCallBack<CultureEntity> callBack) {
        // Same request as the regime list but with 2 as the second argument, so the two tabs show
        // different entries of the same type.
        RequestServer.showLearning(pageIndex, 2,new SimpleHttpCallBack<List<CultureEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<CultureEntity> data) {
                super.onCallBackEntity(isSuccess, msg, data);
                // The page is handed to the list whether or not the request succeeded.
                callBack.loadData(pageIndex, data);
            }
        });
    }

    @Override
    public int getItemViewLayout(CultureEntity obj, int position, int itemViewType) {
        return R.layout.item_company_culture;
    }

    @Override
    public void onRenderView(final CultureEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_title, obj.getTitle());
        holder.displayImage(R.id.img_cover, obj.getCoverUrl());
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes content, learningId and the comment count as separate extras, where the
                // regime list passes the whole entry.
                getActivity(CompanyVIDetailsActivity.class).putExtra("content", obj.getContent()).putExtra("learningId", obj.getLearningId()).putExtra("count", obj.getCommentNumber()).startActivity();
            }
        });
    }
}
