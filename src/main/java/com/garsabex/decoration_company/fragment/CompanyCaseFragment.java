/*
 * Shows a paged, swipe-refreshable list of decoration cases from the server. getData hands each
 * page straight to the list, every row uses one layout, and onRenderView fills cover image, name,
 * floor area, style, creation time and company. Tapping a row opens the case detail screen,
 * passing the case code.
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
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.CompanycaseDetailsActivity;

import java.util.List;

public class CompanyCaseFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CompanyCaseEntity> {

    private CrosheSwipeRefreshRecyclerView<CompanyCaseEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framgent_company_case,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to find the recycler view before initListener registers this fragment on
        // it.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<CompanyCaseEntity> callBack) {
        RequestServer.companyCase(page, new SimpleHttpCallBack<List<CompanyCaseEntity>>(){
            @Override
            public void onCallBackEntity(boolean httpSuccess, String msg, List<CompanyCaseEntity> data) {
                super.onCallBackEntity(httpSuccess, msg, data);
                // Data goes to the list as received, without checking httpSuccess.
                callBack.loadData(page,data);
            }
        });

    }

    @Override
    public int getItemViewLayout(CompanyCaseEntity obj, int pos, int viewType) {
        // Only one row type exists, so the object and position are not consulted.
        return R.layout.item_company_case;
    }

    @Override
    public void onRenderView(final CompanyCaseEntity obj, int pos, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_logo,obj.getCoverImgUrl(),R.mipmap.logo);
        // The case name is placed in the view with id tv_address.
        holder.setTextView(R.id.tv_address,obj.getName());
        // The formatted area gets the ㎡ unit appended.
        holder.setTextView(R.id.tv_house,NumberUtils.numberFormat(obj.getHouseArea(),"#.##")+"㎡");
        holder.setTextView(R.id.tv_style,"装修风格：" + obj.getDecorationStyle());
        holder.setTextView(R.id.tv_designer_time,"设计时间：" + obj.getCreateTime());
        holder.setTextView(R.id.tv_company_name,obj.getCompanyName());
        // Re-bound on each render so a reused row opens the case it now shows; obj is final so the
        // listener can capture it.
        holder.onClick(R.id.ll_case_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(CompanycaseDetailsActivity.class).
                        putExtra("case_code",obj.getCaseCode()).
                        startActivity();

            }
        });
    }
}
