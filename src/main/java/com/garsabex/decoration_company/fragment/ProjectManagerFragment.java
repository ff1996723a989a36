/*
 * Shows a paged list of supervisors (WorkmEntity rows) fetched from the server and opens a detail
 * screen for the tapped one. onActivityCreated looks up the recycler view and then registers this
 * fragment as its data listener. After that the recycler calls getData for each page, and
 * getItemViewLayout and onRenderView for each row. The only state the fragment keeps is the
 * recycler view reference.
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
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab4.PmDetailActivity;

import java.util.ArrayList;

/**
 * 项目经理
 */
public class ProjectManagerFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkmEntity> {
    /**
     * Set in initView, so it is null until onActivityCreated has run and nothing may use it before
     * then.
     */
    private CrosheRecyclerView<WorkmEntity> recyclerView;

    public ProjectManagerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_manager, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener, because initListener calls a method on the
        // recycler view that initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<WorkmEntity> )getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {

    }

    @Override
    public int getItemViewLayout(WorkmEntity obj, int position, int viewType) {
        // Every row uses this one layout, whatever the item, position or view type.
        return R.layout.item_post;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<WorkmEntity> callBack) {
        // The second argument is always the fixed value 27. The list gets data only when the
        // request succeeds and returns an entity; otherwise callBack gets an empty page.
        RequestServer.showSupervisionList(page, 27, new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String error, ConstructionMasterEntity entity) {
                super.onCallBackEntity(isSuccess, error, entity);
                if (isSuccess && entity!=null){
                    callBack.loadData(page,entity.getSupervisionList());
                } else {
                    callBack.loadData(page,new ArrayList<WorkmEntity>());
                }
            }
        });
    }

    @Override
    public void onRenderView(final WorkmEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // The photo's corners are rounded by 3 dp converted to pixels, and the logo resource is
        // passed as the fallback image.
        holder.displayCornerImgage(R.id.img_designer_photo,obj.getWorkIconUrl(), DensityUtils.dip2px(3),R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name,obj.getWorkName());
        // The age is wrapped in labels, so a work age of 5 reads 行业年限：5年.
        holder.setTextView(R.id.tv_designer_situation,"行业年限："+obj.getWorkAge()+"年");
        holder.setTextView(R.id.tv_goodat,"擅长："+obj.getSpecialty());
        // The edit and pay controls in the row layout are hidden on every row of this list.
        holder.setVisibility(R.id.ll_modify, View.GONE);
        holder.setVisibility(R.id.tv_pay, View.GONE);
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's supervision code under the extra key code. obj is final so the
                // click listener can still read it after onRenderView returns.
                getActivity(PmDetailActivity.class).putExtra("code",obj.getSupervisionCode()).startActivity();
            }
        });
    }
}
