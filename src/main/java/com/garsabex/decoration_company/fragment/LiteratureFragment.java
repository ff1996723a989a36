/*
 * Shows a paged list of study entries fetched with companyStudy and opens
 * LiteratureRequiredActivity for the tapped entry. onActivityCreated binds the recycler view and
 * sets the fragment as its data listener, after which the recycler calls getData for each page and
 * onRenderView for each row. Unlike the library lists, it has no search term and does not use
 * EventBus.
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
import com.garsabex.decoration_company.entity.CollegeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.mystudy.LiteratureRequiredActivity;

import java.util.List;

/**
 * 必修
 */
public class LiteratureFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CollegeEntity> {
    private CrosheSwipeRefreshRecyclerView<CollegeEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_literature, null);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);

    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }

    @Override
    public int getItemViewLayout(CollegeEntity obj, int position, int viewType) {
        return R.layout.item_study_list;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CollegeEntity> callBack) {
        // Every page request passes 0 as the second argument, and the returned list goes back
        // under the requested page number whatever the success flag says.
        RequestServer.companyStudy(page, 0, new SimpleHttpCallBack<List<CollegeEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<CollegeEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final CollegeEntity obj, int position, int viewType, CrosheViewHolder holder) {

        holder.displayImage(R.id.img_article, obj.getCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getTitle());
        // Teacher and creation time are shown after fixed label prefixes.
        holder.setTextView(R.id.tv_describe, "讲师名称：" + obj.getTeacher());
        holder.setTextView(R.id.tv_time, "发布时间：" + obj.getCreateTime());

        holder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole entry object goes to the detail screen under "literature_video", with
                // target_type 0, rather than only an id.
                getActivity(LiteratureRequiredActivity.class).putExtra("literature_video", obj).putExtra("target_type", 0).startActivity();
            }
        });
    }

}
