/*
 * Shows a paged, pull-to-refresh list of company design cases and opens a case's detail screen
 * when a row is tapped. The fragment registers itself as the recycler view's data listener, so the
 * list asks getData for each page, which forwards the server result to the page callback, and then
 * uses getItemViewLayout and onRenderView for each row. No filters or shared state are kept, and
 * every request passes the same fixed second argument 0.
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
import com.garsabex.decoration_company.ui.tab1.marketpromotion.EffectPhotoDetailActivity;

import java.util.List;

/**
 * 设计案列
 */
public class DesignCaseFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CompanyCaseEntity> {

    /**
     * Bound in initView from the inflated layout and null until onActivityCreated runs, so nothing
     * may touch it earlier.
     */
    private CrosheSwipeRefreshRecyclerView<CompanyCaseEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_design_case, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView must fetch the recycler view before initListener attaches
        // this fragment to it.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<CompanyCaseEntity>) getView(R.id.recyclerView);
    }

    private void initData() {


    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }

    @Override
    public int getItemViewLayout(CompanyCaseEntity obj, int position, int viewType) {
        return R.layout.item_company_case;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CompanyCaseEntity> callBack) {
        // The page number is passed through unchanged, and the same page is echoed to
        // callBack.loadData so the list places the rows at that page; the list from the server
        // callback is handed on as it arrives.
        RequestServer.caseDesignList(page, 0, new SimpleHttpCallBack<List<CompanyCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CompanyCaseEntity> companyCaseEntities) {
                super.onCallBackEntity(success, msg, companyCaseEntities);
                callBack.loadData(page, companyCaseEntities);
            }
        });

    }

    @Override
    public void onRenderView(final CompanyCaseEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_logo, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_address, obj.getName());
        // The area is formatted with the pattern #.## before the ㎡ suffix; under DecimalFormat
        // rules an area of 86.5 shows as 86.5㎡ and 120.0 as 120㎡.
        holder.setTextView(R.id.tv_house, NumberUtils.numberFormat(Double.valueOf(obj.getHouseArea()), "#.##") + "㎡");
        holder.setTextView(R.id.tv_style, "装修风格：" + obj.getDecorationStyle());
        holder.setTextView(R.id.tv_designer_time, "设计时间：" + obj.getCreateTime());
        holder.setTextView(R.id.tv_company_name, obj.getCompanyName());
        holder.onClick(R.id.ll_case_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the row's case code under the extra key case_code; obj is
                // final so the listener captures this row's own entity.
                getActivity(EffectPhotoDetailActivity.class).putExtra("case_code", obj.getCaseCode()).startActivity();
            }
        });
    }
}
