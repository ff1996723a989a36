/*
 * Shows a paged, pull-to-refresh list of study entries and opens a detail screen for the one
 * tapped. The recycler view calls back into this fragment as its data listener: getData fetches a
 * page from RequestServer.companyStudy, getItemViewLayout picks the row layout, and onRenderView
 * fills each row and wires its click. The listener is attached only after the view lookup in
 * onActivityCreated, so those two steps must keep that order.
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
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CollegeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.mystudy.LiteratureRequiredActivity;

import java.util.List;

public class VideoFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CollegeEntity> {

    private CrosheSwipeRefreshRecyclerView<CollegeEntity>recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener, since initListener calls a method on recyclerView
        // and would hit a null field otherwise.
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
    public int getItemViewLayout(CollegeEntity collegeEntity, int i, int i1) {
        return R.layout.item_study_list;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CollegeEntity> callBack) {
        // The second argument is fixed at 1 for every page that is requested.
        RequestServer.companyStudy(page,1,new SimpleHttpCallBack<List<CollegeEntity>>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CollegeEntity> data) {
                super.onCallBackEntity(success, msg, data);
                // The page number and data are handed back unchanged whether or not success is
                // true, so the list itself decides how to treat a null or empty page.
                callBack.loadData(page,data);
            }
        });
    }

    @Override
    public void onRenderView(final CollegeEntity entity, int i, int i1, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_title,entity.getTitle());
        holder.displayImage(R.id.img_article,entity.getCoverUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_time,"发布时间："+entity.getCreateTime());
        holder.setTextView(R.id.tv_describe,"讲师名称："+entity.getTeacher());
        holder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped entity is passed whole under "literature_video", together with
                // target_type 1.
                getActivity(LiteratureRequiredActivity.class).putExtra("literature_video",entity)
                        .putExtra("target_type",1).startActivity();
            }
        });
    }

}
